/*
 * Stand-in for LitePal's start-up: reads assets/litepal.xml (dbname, version, mappings), opens the
 * SQLite database and makes a table per mapped class, adding columns for new fields.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static SQLiteOpenHelper sHelper;

    public static synchronized void initialize(Context context) {
        String dbName = "litepal";
        int version = 1;
        List<String> mappings = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("dbname".equals(tag)) {
                    dbName = parser.getAttributeValue(null, "value").trim();
                } else if ("version".equals(tag)) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(tag)) {
                    mappings.add(parser.getAttributeValue(null, "class").trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("litepal.xml can't be read", e);
        }
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        SQLiteDatabase db = sHelper.getWritableDatabase();
        // On a version change, LitePal also drops tables whose mapping was removed and columns
        // whose field was removed. This stub's onUpgrade is empty and the loop below only creates
        // missing tables and adds missing columns, so a removed field keeps its column and a
        // removed mapping keeps its table.
        for (String name : mappings) {
            try {
                createOrAlter(db, Class.forName(name, true, context.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("mapped class not found: " + name, e);
            }
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        return sHelper.getWritableDatabase();
    }

    // Creates the class's table if missing, else adds the columns of fields it lacks.
    private static void createOrAlter(SQLiteDatabase db, Class<?> type) {
        String table = DataSupport.tableName(type);
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex).toLowerCase());
            }
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table)
                    .append(" (id integer primary key autoincrement");
            for (java.lang.reflect.Field f : DataSupport.columnFields(type)) {
                String column = DataSupport.columnName(f);
                if (!"id".equals(column)) {
                    sql.append(", ").append(column).append(' ').append(DataSupport.columnType(f));
                }
            }
            db.execSQL(sql.append(')').toString());
        } else {
            for (java.lang.reflect.Field f : DataSupport.columnFields(type)) {
                String column = DataSupport.columnName(f);
                if (!existing.contains(column)) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + DataSupport.columnType(f));
                }
            }
        }
    }
}
