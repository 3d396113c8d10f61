/*
 * Stand-in for LitePal's LitePalSupport (org.litepal.crud), which no registry serves: the base of
 * model classes, whose instances save themselves as rows of their class's table (see Mapping).
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    /** Row id once saved or read, else 0. */
    long baseObjId;

    /** Inserts this model as a new row, or rewrites its row if it already has one. */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = Mapping.table(db, getClass());
        ContentValues values = Mapping.values(this);
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, "id", values);
        if (id == -1) {
            return false;
        }
        Mapping.assignId(this, id);
        return true;
    }

    /**
     * Rewrites every row that matches the conditions (a where clause and its arguments) with this
     * model's values, this model taking the first of their ids; with no match it is saved as a
     * new row.
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        SQLiteDatabase db = LitePal.getDatabase();
        String table = Mapping.table(db, getClass());
        long firstId;
        try (Cursor cursor = db.query(table, new String[]{"id"}, Mapping.where(conditions), Mapping.args(conditions),
                null, null, "id asc", "1")) {
            if (!cursor.moveToFirst()) {
                return save();
            }
            firstId = cursor.getLong(0);
        }
        db.update(table, Mapping.values(this), Mapping.where(conditions), Mapping.args(conditions));
        Mapping.assignId(this, firstId);
        return true;
    }

    /** Writes this model's values into the row with the given id; returns the rows changed. */
    public int update(long id) {
        SQLiteDatabase db = LitePal.getDatabase();
        return db.update(Mapping.table(db, getClass()), Mapping.values(this), "id = ?",
                new String[]{String.valueOf(id)});
    }
}
