/*
 * Stores LTV records in one SQLite table, one row per impression id, and reads them back in the
 * order they were first inserted. save and loadAll are synchronized on the object and get the
 * database through database(), which swaps the open helper whenever the engine's context changes.
 * When there is no context, save does nothing and loadAll returns an empty list.
 */
package p.haeg.adapters

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.features.ltv.LtvAd
import com.mibefen.sdk.storage.db.entities.DataConvertorLtvAd

/**
 * Keeps the LTV records in SQLite, one row per impression id, in the column order that
 * [DataConvertorLtvAd] reads. Nothing is stored before MibeFen has a context.
 */
object LtvAdStore {

    private const val TABLE = "ltv_ad"
    private val convertor = DataConvertorLtvAd()
    private var helper: Helper? = null

    @Synchronized
    fun save(ltvAd: LtvAd) {
        val db = database() ?: return
        val values = convertor.toContentValues(ltvAd)
        // An upsert: it updates by impression id first and inserts only when no row matched, so
        // saving a record again replaces its row instead of adding one.
        if (db.update(TABLE, values, "iuuid = ?", arrayOf(ltvAd.imp_id)) == 0) {
            db.insert(TABLE, null, values)
        }
    }

    @Synchronized
    fun loadAll(): List<LtvAd> {
        val db = database() ?: return emptyList()
        return db.query(TABLE, null, null, null, null, null, "id").use { cursor ->
            generateSequence { if (cursor.moveToNext()) convertor.fromCursor(cursor) else null }.toList()
        }
    }

    private fun database(): SQLiteDatabase? {
        val context = MibeFen.getContext() ?: return null
        // A helper is reused only for the identical context; for a new context the old helper is
        // closed before its replacement is stored.
        val current = helper?.takeIf { it.context === context } ?: Helper(context).also {
            helper?.close()
            helper = it
        }
        return current.writableDatabase
    }

    private class Helper(val context: Context) : SQLiteOpenHelper(context, "mibefen_ltv.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, puuid TEXT, iuuid TEXT UNIQUE, " +
                    "padf INTEGER, cid TEXT, me INTEGER, me_ver TEXT, an INTEGER, an_ver TEXT, lt INTEGER, " +
                    "dt INTEGER, ct INTEGER, clicks INTEGER, rev REAL, pr TEXT, blocked_triggers TEXT)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}
