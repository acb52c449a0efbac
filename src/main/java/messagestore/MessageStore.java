/*
 * Saves chat messages in the message table of messages.db, keyed by id, through a SQLiteOpenHelper
 * that creates the table when the database is first opened. updateMessage copies a message's id,
 * type and content into a row and replaces any row with the same id. Each call opens and then
 * closes its own helper. ContextHolder must be initialised before any write.
 */
package messagestore;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.wangjing.utilslibrary.ContextHolder;

/**
 * Chat messages kept in the SQLite database messages.db, one row a message id.
 */
public class MessageStore {
    private static final String DATABASE = "messages.db";

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY, type INTEGER, content TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Writes the message over the stored one with its id, or adds it.
     */
    public static void updateMessage(QfMessage message) {
        ContentValues values = new ContentValues();
        values.put("id", message.getId());
        values.put("type", message.getType());
        values.put("content", message.getContent());
        try (Helper helper = new Helper(ContextHolder.getContext())) {
            // CONFLICT_REPLACE deletes the row whose id clashes and inserts the new one: writing
            // id 5 twice leaves one row with the later content.
            helper.getWritableDatabase().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
