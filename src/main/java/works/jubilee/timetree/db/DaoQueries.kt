/*
 * Extension helpers for running raw SQL through greenDAO's Database, called either on a DAO or on
 * the database itself. Every query funnels into rawQueryAndRead, which rejects a select that uses
 * a bare `*` before opening a cursor, runs the read lambda and then closes the cursor. queryList
 * turns the cursor into a list with readList, while querySingle reads only the first row.
 * getCommaSeparatedAllColumns builds the explicit column list meant to replace `*`.
 */
package works.jubilee.timetree.db

import android.database.Cursor
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.database.Database

private val asteriskRegex by lazy {
    // SQL の select 句で * を使用している場合に true
    Regex("select.*(?<!\\()\\*(?!\\)).*from", RegexOption.IGNORE_CASE)
}

@JvmOverloads
fun AbstractDao<*, *>.getCommaSeparatedAllColumns(alias: String? = null): String {
    // joinToString uses ", " by default, so alias "e" with columns _id and title gives "e._id,
    // e.title".
    return allColumns.joinToString { column ->
        if (alias == null) column else "$alias.$column"
    }
}

private fun checkNoAsterisk(query: String) {
    // Cheap exit so the regex only runs on queries that contain a `*` at all.
    if (!query.contains("*")) {
        return
    }

    if (asteriskRegex.containsMatchIn(query)) {
        throw IllegalArgumentException(
            "USE `getCommaSeparatedAllColumns`. " +
                    "すべてのカラムを取得するために `*` を使わないでください。" +
                    "カラムは常に最後に追加されるため、マイグレーション後に readEntity メソッドでのカラム読み取り順と一致しなくなり、レコード取得に失敗します。",
        )
    }
}

private fun <TResult> Database.rawQueryAndRead(
    query: String,
    selectionArgs: Array<String?>?,
    read: (Cursor) -> TResult,
): TResult {
    checkNoAsterisk(query)

    // use closes the cursor even when read throws.
    return rawQuery(query, selectionArgs).use {
        read(it)
    }
}

@JvmOverloads
fun <TEntity, TDao: AbstractDao<*, *>> TDao.queryList(
    query: String,
    selectionArgs: Array<String?>? = null,
    read: (Cursor) -> TEntity,
): List<TEntity> {
    return database.queryList(query, selectionArgs, read)
}

@JvmOverloads
fun <TResult, TDao: AbstractDao<*, *>> TDao.querySingle(
    query: String,
    selectionArgs: Array<String?>? = null,
    read: (Cursor) -> TResult,
): ResultHolder<TResult> {
    return database.querySingle(query, selectionArgs, read)
}

@JvmOverloads
fun <TEntity> Database.queryList(
    query: String,
    selectionArgs: Array<String?>? = null,
    read: (Cursor) -> TEntity,
): List<TEntity> {
    return rawQueryAndRead(query, selectionArgs) { cursor -> cursor.readList(read) }
}

@JvmOverloads
fun <TResult> Database.querySingle(
    query: String,
    selectionArgs: Array<String?>? = null,
    read: (Cursor) -> TResult,
): ResultHolder<TResult> {
    // moveToFirst is false on an empty result, so the holder gets null; any rows after the first
    // are ignored.
    return rawQueryAndRead(query, selectionArgs) { cursor ->
        ResultHolder(if (cursor.moveToFirst()) read(cursor) else null)
    }
}
