/*
 * Holds each table as a list of ContentValues rows, keyed by the first path segment of the URI.
 * insert stamps every row with a running _id. query lists only those ids. delete removes the rows
 * that match every equality in its selection. Tests read the same rows back through rows().
 */
package com.ralravel.calendar.festivals;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The system calendar (CalendarContract) as rows per table, enough for the app's inserts, lookups and deletes. */
public class FakeCalendarProvider extends ContentProvider {
    /**
     * Package-private so that tests can inspect stored rows directly; keys are names such as
     * "events" taken from the URI path.
     */
    final Map<String, List<ContentValues>> tables = new HashMap<>();
    /**
     * A single counter is shared by all tables, so ids never repeat across tables; the first
     * insert gets 1.
     */
    private long nextId = 1;

    /**
     * Creates and registers an empty list on first use, so an unknown table reads as empty rather
     * than null.
     */
    List<ContentValues> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // The stored row is a copy with _id added, so the caller's ContentValues is left
        // unchanged.
        row.put("_id", nextId);
        rows(uri.getPathSegments().get(0)).add(row);
        // The id is appended before the counter advances; for example, the first insert into
        // .../events returns .../events/1.
        return ContentUris.withAppendedId(uri, nextId++);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(new String[]{"_id"});
        // Projection, selection, arguments and sort order are all ignored, so every row of the
        // table is returned with its _id only.
        for (ContentValues row : rows(uri.getPathSegments().get(0))) c.addRow(new Object[]{row.getAsLong("_id")});
        return c;
    }

    /** Selections are "a = ? AND b = ? ...". */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // For example, "calendar_id = ? AND title = ?" splits to ["calendar_id", "title"]; the
        // column at position i is compared with args[i].
        String[] cols = selection.split(" = \\?( AND )?");
        return rows(uri.getPathSegments().get(0)).removeIf(row -> {
            // Values are read as strings so that a numeric column can match a string argument; a
            // missing column gives null and the row is kept.
            for (int i = 0; i < cols.length; i++) if (!args[i].equals(row.getAsString(cols[i].trim()))) return false;
            // Reports 1 if any row was removed, not the number of rows removed.
            return true;
        }) ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
