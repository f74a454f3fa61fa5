/*
 * A small bean store on SQLite. A bean class maps to the table its @Entity names (default: its
 * simple class name) with one column per @Column field; the table is created on first use.
 * save() inserts and fills the auto-increment pk back into the bean, update() and delete(bean)
 * address the row by pk. In where clauses ":field" stands for the column of that bean field, and
 * every "?" is bound from the arguments (never spliced into the SQL). init() opens the database
 * under the given name and version and hands version upgrades to the callback.
 */
package net.duohuo.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.db.ann.Column;
import net.duohuo.core.db.ann.Entity;
import net.duohuo.core.ioc.Ioc;

/**
 * Every operation shares two lazily filled caches: the reflected TableInfo of each bean class, and
 * the set of classes whose CREATE TABLE has already run through this instance.
 */
public class DhDB {

    public interface SQLiteDbUpgradeCallback {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    /**
     * Group 1 is the bare field name. In "x = :userId AND y > 3" it finds ":userId" with group
     * "userId".
     */
    private static final Pattern FIELD_REF = Pattern.compile(":([A-Za-z_][A-Za-z0-9_]*)");

    /**
     * Stays null until init(). db() throws IllegalStateException if a save, update, delete or
     * query comes first.
     */
    private SQLiteOpenHelper helper;
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();
    private final Set<Class<?>> created = new HashSet<>();

    /**
     * Only builds the helper. The file is opened, and onUpgrade run, on the first
     * getWritableDatabase call in db().
     */
    public void init(String dbName, int version, final SQLiteDbUpgradeCallback callback) {
        Context context = Ioc.getApplicationContext();
        helper = new SQLiteOpenHelper(context, dbName, null, version) {
            // A new file stays empty here; each table appears only when db() first meets its bean
            // class.
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are created per bean class on first use
            }

            // SQLiteOpenHelper calls this when the stored version is lower than the one passed to
            // init(). With no callback, the version is raised and no schema change happens.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (callback != null) {
                    callback.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
    }

    /**
     * values() leaves out a null pk, so SQLite picks the next AUTOINCREMENT id; insertOrThrow
     * returns that row id and setPk writes it into the bean. A pk that is already set is inserted
     * as given, and a duplicate makes insertOrThrow throw.
     */
    public void save(Object bean) {
        TableInfo table = table(bean.getClass());
        ContentValues values = table.values(bean);
        long id = db(table).insertOrThrow(table.name, null, values);
        // Without a pk field, the returned row id is dropped.
        if (table.pk != null) {
            table.setPk(bean, id);
        }
    }

    public void update(Object bean) {
        TableInfo table = table(bean.getClass());
        db(table).update(table.name, table.values(bean), table.pkColumn() + "=?", new String[]{table.pkValue(bean)});
    }

    public void delete(Object bean) {
        TableInfo table = table(bean.getClass());
        db(table).delete(table.name, table.pkColumn() + "=?", new String[]{table.pkValue(bean)});
    }

    /**
     * No arguments are bound here, so where must carry its values literally. For example, ":age >
     * 30" becomes "age > 30" for a field age with the default column name.
     */
    public void delete(Class<?> type, String where) {
        TableInfo table = table(type);
        db(table).delete(table.name, table.columns(where), null);
    }

    public <T> List<T> queryList(Class<T> type, String where, Object... args) {
        TableInfo table = table(type);
        // Booleans become "1"/"0" to match how values() stores them; other values use
        // String.valueOf. For example, (":active = ? AND :id > ?", true, 5) binds {"1", "5"}.
        String[] bound = new String[args == null ? 0 : args.length];
        for (int i = 0; i < bound.length; i++) {
            bound[i] = args[i] == null ? null : args[i] instanceof Boolean ? ((Boolean) args[i] ? "1" : "0") : String.valueOf(args[i]);
        }
        List<T> list = new ArrayList<>();
        // " WHERE " is always added, so where must be a full condition. To list every row, pass
        // one that always holds, such as "1=1". Try-with-resources closes the cursor even when
        // read() throws.
        try (Cursor cursor = db(table).rawQuery("SELECT * FROM " + table.name + " WHERE " + table.columns(where), bound)) {
            while (cursor.moveToNext()) {
                list.add(table.read(cursor, type));
            }
        }
        return list;
    }

    /**
     * After the first call, getWritableDatabase returns the same open database, so the cost per
     * call is mostly the created-set check.
     */
    private SQLiteDatabase db(TableInfo table) {
        if (helper == null) {
            throw new IllegalStateException("DhDB used before init()");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Check, DDL and add run under one lock, so two threads meeting a new class do not both
        // run it. If execSQL throws, the class stays unmarked and the next call tries again.
        synchronized (created) {
            if (!created.contains(table.type)) {
                db.execSQL(table.createSql());
                created.add(table.type);
            }
        }
        return db;
    }

    /**
     * The lock makes concurrent first uses of a class share one TableInfo.
     */
    private synchronized TableInfo table(Class<?> type) {
        TableInfo table = tables.get(type);
        if (table == null) {
            table = new TableInfo(type);
            tables.put(type, table);
        }
        return table;
    }

    /** The table of one bean class: its name, its @Column fields and their columns. */
    private static class TableInfo {
        final Class<?> type;
        final String name;
        /**
         * Subclass fields come before superclass fields, each class in its declared order. This
         * order is the column order in createSql.
         */
        final List<Field> fields = new ArrayList<>();
        final Map<String, String> columnOfField = new HashMap<>();
        /**
         * The last pk-marked field found wins. When it is null, save skips the write-back and
         * update and delete(bean) throw.
         */
        Field pk;

        TableInfo(Class<?> type) {
            this.type = type;
            Entity entity = type.getAnnotation(Entity.class);
            // An @Entity with an empty table() also falls back to the simple class name.
            name = entity != null && entity.table().length() > 0 ? entity.table() : type.getSimpleName();
            // Stops before Object. Static fields are skipped even when annotated.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    columnOfField.put(field.getName(), column.name().length() > 0 ? column.name() : field.getName());
                    if (column.pk()) {
                        pk = field;
                    }
                }
            }
        }

        String column(Field field) {
            return columnOfField.get(field.getName());
        }

        String pkColumn() {
            // Throwing here keeps update and delete from building "null=?".
            if (pk == null) {
                throw new IllegalStateException(type.getName() + " has no @Column(pk=true) field");
            }
            return column(pk);
        }

        String pkValue(Object bean) {
            // Called only for its no-pk check; the result is discarded.
            pkColumn();
            try {
                Object value = pk.get(bean);
                if (value == null) {
                    throw new IllegalStateException(type.getSimpleName() + " has not been saved: its pk is null");
                }
                // A Long 7 becomes "7" for the "=?" binding.
                return String.valueOf(value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setPk(Object bean, long id) {
            try {
                Class<?> t = pk.getType();
                // Any other pk type gets the id cast to int, which Field.set accepts for int and
                // Integer fields.
                if (t == Long.class || t == long.class) {
                    pk.set(bean, id);
                } else {
                    pk.set(bean, (int) id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** ":field" references replaced by their column names. */
        String columns(String where) {
            Matcher m = FIELD_REF.matcher(where);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                String column = columnOfField.get(m.group(1));
                // quoteReplacement keeps "$" or "\" in a column name literal. An unknown name only
                // loses its colon: with name mapped to "user_name", ":name = ? AND :foo > ?" gives
                // "user_name = ? AND foo > ?".
                m.appendReplacement(out, Matcher.quoteReplacement(column != null ? column : m.group(1)));
            }
            m.appendTail(out);
            return out.toString();
        }

        String createSql() {
            // IF NOT EXISTS lets this rerun against an existing table, but it never adds columns
            // to one. A field added later must be added in the upgrade callback. For
            // {@Column(pk=true) Long id; @Column String text} in class Note it builds "CREATE
            // TABLE IF NOT EXISTS Note (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT)".
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(column(field)).append(' ').append(sqlType(field.getType()));
                if (field == pk) {
                    sql.append(" PRIMARY KEY AUTOINCREMENT");
                }
            }
            return sql.append(')').toString();
        }

        /** Column values of the bean; a null pk is left out so SQLite assigns one. */
        ContentValues values(Object bean) {
            ContentValues values = new ContentValues();
            try {
                for (Field field : fields) {
                    Object value = field.get(bean);
                    String column = column(field);
                    // A null non-pk value is written as SQL NULL, so update clears that column.
                    if (value == null) {
                        if (field != pk) {
                            values.putNull(column);
                        }
                    } else if (value instanceof Boolean) {
                        values.put(column, (Boolean) value ? 1 : 0);
                    } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                        values.put(column, ((Number) value).intValue());
                    } else if (value instanceof Long) {
                        values.put(column, (Long) value);
                    } else if (value instanceof Float || value instanceof Double) {
                        values.put(column, ((Number) value).doubleValue());
                    } else if (value instanceof byte[]) {
                        values.put(column, (byte[]) value);
                    } else {
                        // read() fills only String, byte[] and the number and boolean types. A
                        // field stored here through toString stays at its constructor value when
                        // read back.
                        values.put(column, value.toString());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        <T> T read(Cursor cursor, Class<T> beanType) {
            try {
                // Needs an accessible no-argument constructor; otherwise the exception is rethrown
                // as IllegalStateException.
                T bean = beanType.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(column(field));
                    // A column missing from the result leaves the field at its constructor value.
                    if (index < 0) {
                        continue;
                    }
                    Class<?> t = field.getType();
                    if (cursor.isNull(index)) {
                        // SQL NULL cannot go into a primitive, so such a field keeps its
                        // constructor value.
                        if (!t.isPrimitive()) {
                            field.set(bean, null);
                        }
                    } else if (t == String.class) {
                        field.set(bean, cursor.getString(index));
                    } else if (t == int.class || t == Integer.class) {
                        field.set(bean, cursor.getInt(index));
                    } else if (t == long.class || t == Long.class) {
                        field.set(bean, cursor.getLong(index));
                    } else if (t == short.class || t == Short.class) {
                        field.set(bean, cursor.getShort(index));
                    } else if (t == byte.class || t == Byte.class) {
                        // The cast keeps only the low 8 bits of the stored int.
                        field.set(bean, (byte) cursor.getInt(index));
                    } else if (t == boolean.class || t == Boolean.class) {
                        // Any non-zero value reads as true, matching the 1/0 written by values().
                        field.set(bean, cursor.getInt(index) != 0);
                    } else if (t == float.class || t == Float.class) {
                        field.set(bean, cursor.getFloat(index));
                    } else if (t == double.class || t == Double.class) {
                        field.set(bean, cursor.getDouble(index));
                    } else if (t == byte[].class) {
                        field.set(bean, cursor.getBlob(index));
                    }
                }
                return bean;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Booleans map to INTEGER because values() writes them as 1 or 0. Every type not listed,
         * String included, becomes TEXT.
         */
        private static String sqlType(Class<?> t) {
            if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                    || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
                return "INTEGER";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            if (t == byte[].class) {
                return "BLOB";
            }
            return "TEXT";
        }
    }
}
