/*
 * Stamps each value with its emit time and keeps it for ten seconds; a subscriber only gets values
 * stamped at or after the moment it asked.
 */
package works.jubilee.timetree.repository

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit

//一度にnextに流された値を数個接続したタイミングから取得できるreplaySubject
class PublishReplaySubject<T> {

    private val publishSubject: ReplaySubject<Item> = ReplaySubject.createWithTime(10, TimeUnit.SECONDS, Schedulers.computation())

    @Synchronized
    fun observable(runnable: Runnable?): Observable<T> {
        // Taken before the runnable runs, so values it emits straight away through next still pass
        // the filter.
        val seq = System.currentTimeMillis()
        runnable?.run()
        return publishSubject.filter { item ->
            item.seq >= seq
        }.map<T> { item -> item.value }
    }

    @Synchronized
    fun next(new: T) {
        publishSubject.onNext(Item(new))
    }

    internal inner class Item(internal val value: T, internal val seq: Long = System.currentTimeMillis())

}
