/*
 * One schema step of a DbUpgradeChain. Subclasses declare the schema version they bring the
 * database to in their own field "int version = N;" (read by the chain); doUpgrade migrates from
 * curVersion and calls chain.next() to let the later steps run.
 */
package net.duohuo.core.db;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public abstract class DbUpgradeHandler {

    int version;

    public abstract void doUpgrade(SQLiteDatabase db, int curVersion, DbUpgradeChain chain);

    /** The version this step upgrades to: the nearest "version" field from the subclass up. */
    int targetVersion() {
        for (Class<?> type = getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField("version");
                field.setAccessible(true);
                return field.getInt(this);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return version;
    }
}
