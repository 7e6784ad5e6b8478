/*
 * Runtime-retained parameter annotation with an optional string value and an encoding string that
 * is "binary" unless given.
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
public @interface q {
    String encoding() default "binary";

    String value() default "";
}
