package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

// Cursor factory; kind 0 binds a support query's arguments, any other kind delegates to a function.
class a_2(val target: Any, val kind: Int) : SQLiteDatabase.CursorFactory {
    override fun newCursor(database: SQLiteDatabase?, driver: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor? {
        return when (kind) {
            0 -> {
                val self = target as SupportSQLiteQuery
                // Arguments must be bound before the cursor wraps the query; a null query throws
                // here.
                self.bindTo(FrameworkSQLiteProgram(query!!))
                SQLiteCursor(driver, editTable, query)
            }

            else -> {
                // Other kinds hand all four arguments through unchanged, nulls included.
                val self = target as (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> Cursor
                self.invoke(database, driver, editTable, query)
            }
        }
    }
}
