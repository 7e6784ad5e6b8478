/*
 * Documented parameter annotation kept at runtime, requiring a string value, with an encoded flag
 * defaulting to false.
 */
package n0.i0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface t {
    boolean encoded() default false;

    String value();
}
