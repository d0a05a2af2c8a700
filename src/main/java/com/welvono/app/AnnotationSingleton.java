package com.welvono.app;

import java.lang.annotation.Annotation;

/**
 * Stands in for an instance of the member-less MethodMarker2, so any two instances are
 * interchangeable.
 */
public final class AnnotationSingleton implements MethodMarker2 {
   public static final AnnotationSingleton INSTANCE;

   static {
      INSTANCE = new AnnotationSingleton();
   }

   public final Class<? extends Annotation> annotationType() {
      return MethodMarker2.class;
   }

   /**
    * Equal to any MethodMarker2. The Annotation contract gives a member-less annotation hash 0,
    * which matches.
    */
   public final boolean equals(Object other) {
      return other instanceof MethodMarker2;
   }

   public final int hashCode() {
      return 0;
   }

   public final String toString() {
      StringBuilder builder = Strings2.newBuilderWith("@");
      builder.append(MethodMarker2.class.getName()).append("()");
      return builder.toString();
   }
}
