/*
 * Stand-in for LitePal's DataSupport: a small ORM over Android's SQLite. A stored bean's table is
 * named after its class; its columns are its declared fields, lower-cased, with id as primary key.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

    /** Row id once the bean was saved or loaded; 0 for a new bean. */
    private transient long baseObjId;

    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = tableName(getClass());
        ContentValues values = new ContentValues();
        for (Field f : columnFields(getClass())) {
            if (!"id".equals(columnName(f))) {
                putValue(values, columnName(f), readField(f, this));
            }
        }
        if (baseObjId > 0) {
            db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        long rowId = db.insert(table, null, values);
        if (rowId == -1) {
            return false;
        }
        assignId(this, rowId);
        return true;
    }

    /** Writes the fields that hold a non-default value into row id. */
    public int update(long id) {
        ContentValues values = new ContentValues();
        for (Field f : columnFields(getClass())) {
            Object value = readField(f, this);
            if ("id".equals(columnName(f)) || value == null || Boolean.FALSE.equals(value)
                    || (value instanceof Number && ((Number) value).doubleValue() == 0)) {
                continue;
            }
            putValue(values, columnName(f), value);
        }
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.getDatabase().update(tableName(getClass()), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, null, "id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.mConditions = conditions;
        return query;
    }

    public static ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.mColumns = columns;
        return query;
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return LitePal.getDatabase().update(tableName(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int delete(Class<?> modelClass, long id) {
        return LitePal.getDatabase().delete(tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        return LitePal.getDatabase().delete(tableName(modelClass), where, whereArgs(conditions));
    }

    static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static <T> List<T> query(Class<T> modelClass, String[] columns, String where, String[] args) {
        if (columns != null && !Arrays.asList(columns).contains("id")) {
            columns = Arrays.copyOf(columns, columns.length + 1);
            columns[columns.length - 1] = "id";
        }
        List<T> result = new ArrayList<>();
        List<Field> fields = columnFields(modelClass);
        try (Cursor c = LitePal.getDatabase().query(tableName(modelClass), columns, where, args, null, null, "id")) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T bean = constructor.newInstance();
                for (Field f : fields) {
                    int index = c.getColumnIndex(columnName(f));
                    if (index >= 0) {
                        writeField(f, bean, c, index);
                    }
                }
                if (bean instanceof DataSupport) {
                    ((DataSupport) bean).baseObjId = c.getLong(c.getColumnIndex("id"));
                }
                result.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't build " + modelClass.getName() + " (no-arg constructor needed)", e);
        }
        return result;
    }

    public static String tableName(Class<?> type) {
        return type.getSimpleName().toLowerCase();
    }

    /** The stored fields: declared non-static, non-transient fields of simple types, up to DataSupport. */
    public static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || columnType(f) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    public static String columnName(Field f) {
        return f.getName().toLowerCase();
    }

    /** SQLite type of a field, or null when the field's type is not stored. */
    public static String columnType(Field f) {
        Class<?> t = f.getType();
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "integer";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "real";
        }
        // In LitePal, java.util.Date fields are stored as columns and fields of other model
        // classes are kept as associations. This stub returns null for both, so columnFields skips
        // them and save, update and query never read or write them.
        return null;
    }

    private static Object readField(Field f, Object bean) {
        try {
            return f.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Short) {
            values.put(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else {
            values.put(key, value.toString());
        }
    }

    private static void writeField(Field f, Object bean, Cursor c, int index) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(index)) {
            if (!t.isPrimitive()) {
                f.set(bean, null);
            }
            return;
        }
        if (t == String.class) {
            f.set(bean, c.getString(index));
        } else if (t == int.class || t == Integer.class) {
            f.set(bean, c.getInt(index));
        } else if (t == long.class || t == Long.class) {
            f.set(bean, c.getLong(index));
        } else if (t == short.class || t == Short.class) {
            f.set(bean, c.getShort(index));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(bean, c.getInt(index) != 0);
        } else if (t == double.class || t == Double.class) {
            f.set(bean, c.getDouble(index));
        } else if (t == float.class || t == Float.class) {
            f.set(bean, c.getFloat(index));
        } else if (t == char.class || t == Character.class) {
            String s = c.getString(index);
            if (!s.isEmpty()) {
                f.set(bean, s.charAt(0));
            }
        }
    }

    private static void assignId(DataSupport bean, long rowId) {
        bean.baseObjId = rowId;
        for (Field f : columnFields(bean.getClass())) {
            if ("id".equals(columnName(f))) {
                try {
                    if (f.getType() == int.class || f.getType() == Integer.class) {
                        f.set(bean, (int) rowId);
                    } else if (f.getType() == long.class || f.getType() == Long.class) {
                        f.set(bean, rowId);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
