/*
 * Base of the settings beans (AppPreference, UserPreference): every public instance field of
 * type String, int, long, boolean, float or double is one entry of a SharedPreferences file named
 * after the class. load() reads the stored values over the field defaults (the container calls it
 * once when it creates the singleton, since subclass initialisers run after this constructor);
 * commit() writes all fields; reset() puts back the defaults the subclass declares and writes them.
 */
package net.duohuo.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.ioc.Ioc;

/**
 * Subclasses need a public no-argument constructor, because reset() builds a fresh instance with
 * getClass().newInstance() to read the declared defaults.
 */
public class Preference {

    public Preference load() {
        SharedPreferences prefs = prefs();
        try {
            for (Field field : fields()) {
                String key = field.getName();
                // A key with no stored entry leaves the field at its initialiser value.
                if (!prefs.contains(key)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(this, prefs.getString(key, null));
                } else if (type == int.class) {
                    field.setInt(this, prefs.getInt(key, 0));
                } else if (type == long.class) {
                    field.setLong(this, prefs.getLong(key, 0));
                } else if (type == boolean.class) {
                    field.setBoolean(this, prefs.getBoolean(key, false));
                } else if (type == float.class) {
                    field.setFloat(this, prefs.getFloat(key, 0));
                } else {
                    // fields() admits only the six listed types, so this last branch is double;
                    // SharedPreferences has no double entry, so commit() stores the 64-bit pattern
                    // as a long and this turns it back, e.g. 0.5 is stored as 4602678819172646912
                    // and read back as 0.5.
                    field.setDouble(this, Double.longBitsToDouble(prefs.getLong(key, 0)));
                }
            }
        } catch (IllegalAccessException e) {
            // The reflection errors become an unchecked exception, so callers need no try block.
            throw new IllegalStateException(e);
        }
        return this;
    }

    public void commit() {
        // Every admitted field is written, changed or not, through one editor, so the whole bean
        // is stored together.
        SharedPreferences.Editor editor = prefs().edit();
        try {
            for (Field field : fields()) {
                String key = field.getName();
                Class<?> type = field.getType();
                if (type == String.class) {
                    editor.putString(key, (String) field.get(this));
                } else if (type == int.class) {
                    editor.putInt(key, field.getInt(this));
                } else if (type == long.class) {
                    editor.putLong(key, field.getLong(this));
                } else if (type == boolean.class) {
                    editor.putBoolean(key, field.getBoolean(this));
                } else if (type == float.class) {
                    editor.putFloat(key, field.getFloat(this));
                } else {
                    editor.putLong(key, Double.doubleToLongBits(field.getDouble(this)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so a load() right after already sees the new values.
        editor.apply();
    }

    public void reset() {
        try {
            // The fresh instance holds only the subclass's field initialisers, because load() is
            // not run on it; its values are copied field by field, then commit() stores them.
            Preference defaults = getClass().newInstance();
            for (Field field : fields()) {
                field.set(this, field.get(defaults));
            }
        } catch (InstantiationException | IllegalAccessException e) {
            // Thrown when the subclass is abstract or has no accessible no-argument constructor.
            throw new IllegalStateException(e);
        }
        commit();
    }

    private SharedPreferences prefs() {
        // Each subclass gets its own file, named by its fully qualified class name, so two
        // settings beans never share keys.
        return Ioc.getApplicationContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    private List<Field> fields() {
        List<Field> fields = new ArrayList<>();
        // getFields() returns public fields, inherited ones included; each field's name is its
        // preference key.
        for (Field field : getClass().getFields()) {
            int modifiers = field.getModifiers();
            Class<?> type = field.getType();
            // Static and final fields are left out, and so are fields of any other type, such as
            // Integer, lists or nested objects.
            if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                    && (type == String.class || type == int.class || type == long.class || type == boolean.class
                    || type == float.class || type == double.class)) {
                fields.add(field);
            }
        }
        return fields;
    }
}
