/*
 * Marks a String field that is filled from the launching Intent's extras: under name() when given,
 * otherwise under the field name or, when that key is absent, its snake_case form; a null or empty
 * value becomes def(). The shipped X$$Proxy classes do this in code; ProxyTool reads the
 * annotation itself for classes that have no proxy, hence runtime retention.
 */
package net.duohuo.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Extra {
    String name() default "";

    String def() default "";
}
