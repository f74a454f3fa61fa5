/*
 * Marks a stored bean field. name() is the column (default: the field name); pk() marks the
 * auto-increment Long key, which save() fills in.
 */
package net.duohuo.core.db.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";

    boolean pk() default false;
}
