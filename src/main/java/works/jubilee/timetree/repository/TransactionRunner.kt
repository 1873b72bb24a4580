/*
 * Wraps the database of the injected greenDAO session in begin, commit and end calls. transaction
 * runs a block and marks success only if the block finishes without throwing, and it ends the
 * transaction in every case.
 */
package works.jubilee.timetree.repository

import javax.inject.Inject
import javax.inject.Singleton
import org.greenrobot.greendao.database.Database
import works.jubilee.timetree.db.DaoSession

@Singleton
class TransactionRunner @Inject constructor(
    session: DaoSession
) {
    private val database: Database = session.database

    fun begin() {
        database.beginTransaction()
    }

    fun commit() {
        database.setTransactionSuccessful()
    }

    fun end() {
        database.endTransaction()
    }

    fun transaction(block: () -> Unit) {
        begin()
        try {
            block()
            // This only flags the transaction as successful. The changes are committed when end()
            // runs, and they are rolled back there if this line was never reached.
            commit()
        } catch (e: Exception) {
            throw e
        } finally {
            end()
        }
    }
}
