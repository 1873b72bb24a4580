/*
 * Reads column 0 of the cursor's current row as a Long, so the caller must position the cursor
 * first.
 */
package works.jubilee.timetree.repository.event

import android.database.Cursor

fun _ReadFirstLongFromCursor(cursor: Cursor): Long {
    return cursor.getLong(0)
}
