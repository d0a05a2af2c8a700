package com.welvono.app;

import java.lang.annotation.Annotation;
import retrofit2.SkipCallbackExecutor;

/**
 * Stands in for an instance of the member-less SkipCallbackExecutor, so any two instances are
 * interchangeable.
 */
public final class AnnotationSingleton implements SkipCallbackExecutor {
   public static final AnnotationSingleton INSTANCE;

   static {
      INSTANCE = new AnnotationSingleton();
   }

   public final Class<? extends Annotation> annotationType() {
      return SkipCallbackExecutor.class;
   }

   /**
    * Equal to any SkipCallbackExecutor. The Annotation contract gives a member-less annotation hash 0,
    * which matches.
    */
   public final boolean equals(Object other) {
      return other instanceof SkipCallbackExecutor;
   }

   public final int hashCode() {
      return 0;
   }

   public final String toString() {
      StringBuilder builder = Strings2.newBuilderWith("@");
      builder.append(SkipCallbackExecutor.class.getName()).append("()");
      return builder.toString();
   }
}
