/*
 * Wraps the greenDAO session's database so that callers can run work inside one transaction.
 * transaction() does begin, block, commit and end, and end always runs. If the block throws,
 * commit is skipped and the database is not marked successful. Callers using the methods directly
 * must keep the order begin, commit, end.
 */
package app.localimage

import javax.inject.Inject
import javax.inject.Singleton
import org.greenrobot.greendao.database.Database
import works.jubilee.timetree.db.DaoSession

@Singleton
class DbTransactionManager @Inject constructor(
    session: DaoSession
) {

    private val database: Database = session.database

    fun transaction(block: () -> Unit) {
        begin()
        try {
            block()
            commit()
        } finally {
            end()
        }
    }

    fun begin() {
        database.beginTransaction()
    }

    fun commit() {
        database.setTransactionSuccessful()
    }

    fun end() {
        database.endTransaction()
    }
}
