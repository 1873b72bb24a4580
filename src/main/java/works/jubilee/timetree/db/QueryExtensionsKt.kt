/*
 * Runs raw SQL through greenDAO's Database, rejecting queries that select columns with a bare `*`,
 * and passes the open cursor to a caller-supplied reader before closing it. The DAO overloads
 * delegate to the database versions, list queries hand the cursor to readList, and single queries
 * read only the first row into a ResultHolder.
 */
package works.jubilee.timetree.db

import android.database.Cursor
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.database.Database

/**
 * Matches a `*` between select and from that is not wrapped in parentheses, so `count(*)` passes
 * while `select * from` and `select t.* from` are rejected.
 */
private val asterisk by lazy { Regex("select.*(?<!\\()\\*(?!\\)).*from", RegexOption.IGNORE_CASE) }

// Rejects queries that select columns with `*`.
private fun requireNoStarSelect(query: String) {
    // The cheap contains check skips the regex when no `*` appears.
    require(!(query.contains("*") && asterisk.containsMatchIn(query))) {
        "USE `getCommaSeparatedAllColumns`. すべてのカラムを取得するために `*` を使わないでください。カラムは常に最後に追加されるため、マイグレーション後に readEntity メソッドでのカラム読み取り順と一致しなくなり、レコード取得に失敗します。"
    }
}

// Runs the raw query and closes the cursor once it has been read.
private fun <TResult> Database.rawQueryAndRead(
    query: String,
    selectionArgs: Array<String>?,
    read: (Cursor) -> TResult
): TResult {
    requireNoStarSelect(query)
    // `use` closes the cursor even when read throws.
    return rawQuery(query, selectionArgs).use(read)
}

@JvmOverloads
fun AbstractDao<*, *>.getCommaSeparatedAllColumns(alias: String? = null): String {
    // Columns A and B with alias "t" give "t.A, t.B".
    return allColumns.joinToString { if (alias == null) it else "$alias.$it" }
}

@JvmOverloads
fun <TEntity, TDao : AbstractDao<*, *>> TDao.queryList(
    query: String,
    selectionArgs: Array<String>? = null,
    read: (Cursor) -> TEntity
): List<TEntity> {
    return database.queryList(query, selectionArgs, read)
}

@JvmOverloads
fun <TResult, TDao : AbstractDao<*, *>> TDao.querySingle(
    query: String,
    selectionArgs: Array<String>? = null,
    read: (Cursor) -> TResult
): ResultHolder<TResult> {
    return database.querySingle(query, selectionArgs, read)
}

@JvmOverloads
fun <TEntity> Database.queryList(
    query: String,
    selectionArgs: Array<String>? = null,
    read: (Cursor) -> TEntity
): List<TEntity> = rawQueryAndRead(query, selectionArgs) { cursor ->
    cursor.readList(read)
}

@JvmOverloads
fun <TResult> Database.querySingle(
    query: String,
    selectionArgs: Array<String>? = null,
    read: (Cursor) -> TResult
): ResultHolder<TResult> =
    rawQueryAndRead(query, selectionArgs) { cursor ->
        ResultHolder(
            if (cursor.moveToFirst()) read(cursor) else null
        )
    }
