/*
 * Runtime-retained method annotation that requires a method string and optionally takes a path
 * string and a hasBody flag, false by default.
 */
package n0.i0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface h_2 {
    boolean hasBody() default false;

    String method();

    String path() default "";
}
