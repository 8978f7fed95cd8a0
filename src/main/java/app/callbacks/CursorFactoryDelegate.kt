/*
 * Lets a Kotlin function serve as an SQLiteDatabase cursor factory: each newCursor call passes its
 * four arguments unchanged to the function held in target and returns that function's cursor.
 */
package app.callbacks

import android.database.Cursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

// Cursor factory; every kind delegates to a function.
class CursorFactoryDelegate(val target: Any, val kind: Int) : SQLiteDatabase.CursorFactory {
    override fun newCursor(database: SQLiteDatabase?, driver: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor? {
        return when (kind) {
            else -> {
                // Every kind reaches this cast, so a target of another type throws
                // ClassCastException when the first cursor is requested.
                val factory = target as (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> Cursor
                factory.invoke(database, driver, editTable, query)
            }
        }
    }
}
