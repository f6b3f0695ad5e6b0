/*
 * Stores saved chats and their messages in a SQLite database and reads them back as GroupInfo and
 * MessageDetails lists; messages point to their chat through chat_id. Each query closes its
 * cursor, but the database stays open until the store itself is closed, as its Kotlin callers do
 * with use.
 */
package app.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The database of the saved chats and their messages.
 */
public final class ChatStore extends SQLiteOpenHelper {

    public ChatStore(Context context) {
        // Schema version 1; raising it makes the helper call onUpgrade on existing database files.
        super(context, "chats.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE chats (id INTEGER PRIMARY KEY, title TEXT, subtitle TEXT, image TEXT, timestamp INTEGER)");
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY, chat_id INTEGER, sender TEXT, text TEXT, timestamp INTEGER, flags INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // The chats, newest first
    public ArrayList<GroupInfo> groups() {
        ArrayList<GroupInfo> groups = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT id, title, subtitle, image, timestamp FROM chats ORDER BY timestamp DESC", null)) {
            while (c.moveToNext()) {
                // Column indexes follow the SELECT list order; a NULL image comes back as null.
                groups.add(new GroupInfo(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getLong(4)));
            }
        }
        return groups;
    }

    // The messages of one chat, oldest first
    public ArrayList<MessageDetails> messages(int chatId) {
        ArrayList<MessageDetails> messages = new ArrayList<>();
        // The id is bound as text, and chat_id's integer affinity makes the comparison numeric; an
        // unknown id gives an empty list.
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT sender, text, timestamp, flags FROM messages WHERE chat_id = ? ORDER BY timestamp",
                new String[]{String.valueOf(chatId)})) {
            while (c.moveToNext()) {
                messages.add(new MessageDetails(c.getString(0), c.getString(1), c.getLong(2), c.getInt(3)));
            }
        }
        return messages;
    }
}
