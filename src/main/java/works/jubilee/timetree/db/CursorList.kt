/*
 * Maps each cursor row through read into a list; an empty cursor yields an empty list.
 */
package works.jubilee.timetree.db

import android.database.Cursor

fun <T> Cursor.readList(
    read: Cursor.() -> T
): List<T> {
    val list = buildList {
        if (this@readList.moveToFirst()) {
            do {
                add(this@readList.read())
            } while (this@readList.moveToNext())
        }
    }

    return list
}
