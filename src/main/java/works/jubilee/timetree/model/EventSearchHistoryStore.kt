/*
 * Stores recent search keywords in a greenDAO table, keeping at most MAX_HISTORY_SIZE rows. add
 * first looks for a row with the same keyword. Otherwise it takes the tenth-newest row, or a fresh
 * entity when there are fewer. It then stamps the keyword and the current time and writes the row
 * with insertOrReplace, so reused rows are overwritten in place. delete clears the whole table.
 */
package works.jubilee.timetree.model

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.greenrobot.greendao.query.LazyList
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.EventSearchHistoryDao
import works.jubilee.timetree.db.EventSearchHistory
import works.jubilee.timetree.util.RxSchedulers

/**
 * 最近の検索を永続化するクラス
 */
@Singleton
class EventSearchHistoryStore @Inject constructor(daoSessionProvider: Provider<DaoSession>) {
    // 遅延初期化
    private val dao: EventSearchHistoryDao by lazy {
        // The DaoSession is fetched only on first access, not when the singleton is constructed.
        provideDao(daoSessionProvider)
    }

    /**
     * 検索してきたリストを削除する
     *
     * @return Complete のみ流すCompletable
     */
    fun delete(): Completable {
        // No schedulers are applied, so the deletion runs on whatever thread subscribes.
        return Completable.fromAction { deleteAllEntries() }
    }

    // 既存のを上書きする
    fun add(keyword: String): Completable {
        // For a repeated keyword, its existing row is reused, which moves it to the top of the
        // newest-first order. Single.defer delays the full query until the keyword lookup is
        // empty.
        return findByKeyword(keyword)
            .switchIfEmpty(Single.defer { findEntryBeyondLimit() })
            .compose(RxSchedulers.applySingleSchedulers())
            .flatMapCompletable { prepareAndSave(keyword, it) }
    }

    private fun queryAllSingle(): Single<LazyList<EventSearchHistory>> {
        return Single.fromCallable { queryAllLazy() }
    }

    private fun findByKeyword(keyword: String): Maybe<EventSearchHistory> {
        // fromCallable completes empty when queryByKeyword returns null, which triggers the
        // fallback in add.
        return Maybe.fromCallable { queryByKeyword(keyword) }
    }

    // すでに10件以上登録している場合は、一番古いものを遅延評価で返す
    private fun findEntryBeyondLimit(): SingleSource<EventSearchHistory> {
        // Sorted newest first, skipping 9 yields the 10th entry. With 10 rows that is the oldest;
        // with fewer, the default is a fresh EventSearchHistory.
        return queryAllSingle().toObservable()
            .flatMapIterable { list -> list.asIterable() }
            .skip((MAX_HISTORY_SIZE - 1).toLong())
            .first(EventSearchHistory())
    }

    /**
     * Mutates the given entity. A row loaded from the DAO is written back over itself, while a new
     * entity adds a row.
     */
    private fun prepareAndSave(keyword: String, eventSearchHistory: EventSearchHistory): CompletableSource {
        return insertEntry(
            eventSearchHistory.apply {
                this.keyword = keyword
                createdAt = System.currentTimeMillis()
            }
        )
    }

    private fun insertEntry(eventSearchHistory: EventSearchHistory): Completable {
        return Completable.fromAction { insertOrReplaceEntry(eventSearchHistory) }
    }

    private fun queryAllLazy(): LazyList<EventSearchHistory> {
        return dao.queryBuilder()
            .orderDesc(EventSearchHistoryDao.Properties.CreatedAt)
            .listLazy()
    }

    /**
     * greenDAO's unique returns null for no match and throws if more than one row matches.
     */
    private fun queryByKeyword(keyword: String): EventSearchHistory? {
        return dao.queryBuilder()
            .where(EventSearchHistoryDao.Properties.Keyword.eq(keyword))
            .unique()
    }

    private fun insertOrReplaceEntry(eventSearchHistory: EventSearchHistory) {
        dao.insertOrReplace(eventSearchHistory)
    }

    private fun deleteAllEntries() {
        dao.deleteAll()
    }

    companion object {
        /**
         * Adding to a full history overwrites the oldest row instead of growing past this count.
         */
        private const val MAX_HISTORY_SIZE = 10

        private fun provideDao(daoSessionProvider: Provider<DaoSession>): EventSearchHistoryDao {
            return daoSessionProvider.get().eventSearchHistoryDao
        }
    }
}
