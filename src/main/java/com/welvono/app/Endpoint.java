package com.welvono.app;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime-retained method annotation describing an HTTP endpoint: a required method name, an
 * optional path that defaults to empty, and whether it has a body.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Endpoint {
   boolean hasBody() default false;

   String method();

   String path() default "";
}
