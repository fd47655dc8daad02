package store

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.util2.AppContext
import com.google.gson.Gson
import message.PushMessage

/**
 * Received push messages, kept in a small database by message id, newest first.
 */
object MessageStore {
    private const val TABLE = "push_message"
    private val gson = Gson()
    /**
     * Made on the first database call and kept for the process.
     */
    private var helper: Helper? = null

    /** Stores the message; false when one with the same id is already stored. */
    @JvmStatic
    fun save(msg: PushMessage): Boolean {
        val values = ContentValues()
        // id is the primary key; CONFLICT_IGNORE gives -1 for a duplicate, so save returns false.
        values.put("id", msg.id)
        values.put("body", gson.toJson(msg))
        values.put("is_read", msg.read)
        // The time of storing, not of sending; it orders getMessages.
        values.put("time", System.currentTimeMillis())
        val db = db(AppContext.getContext())
        return db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1L
    }

    @JvmStatic
    fun getMessages(): List<PushMessage>? {
        val list = ArrayList<PushMessage>()
        // Newest stored first; an empty table gives an empty list.
        db(AppContext.getContext()).query(TABLE, arrayOf("body", "is_read"), null, null, null, null, "time DESC")
            .use { c ->
                while (c.moveToNext()) {
                    val msg = gson.fromJson(c.getString(0), PushMessage::class.java)
                    // The is_read column wins over the JSON body, since markAsRead changes only
                    // the column.
                    msg.read = c.getInt(1)
                    list.add(msg)
                }
            }
        return list
    }

    @JvmStatic
    fun markAsRead(id: String?, ctx: Context) {
        // A null id marks nothing.
        if (id == null) return
        val values = ContentValues()
        values.put("is_read", 1)
        db(ctx).update(TABLE, values, "id = ?", arrayOf(id))
    }

    @Synchronized
    private fun db(ctx: Context): SQLiteDatabase {
        // The application context is kept, so the helper never holds an activity.
        val h = helper ?: Helper(ctx.applicationContext).also { helper = it }
        return h.writableDatabase
    }

    /**
     * Schema version 1; the database file is created on first open.
     */
    private class Helper(ctx: Context) : SQLiteOpenHelper(ctx, "push_message.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $TABLE (id TEXT PRIMARY KEY, body TEXT, is_read INTEGER, time INTEGER)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}
