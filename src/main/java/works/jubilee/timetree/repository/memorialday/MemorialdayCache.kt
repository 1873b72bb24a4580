/*
 * Keeps memorial days per holiday country, indexed by day-start unix time in a SparseArray, with
 * one ReentrantLock around every read and write. set builds a country's index once, and later set
 * calls are ignored until del removes it. get with a time looks up one exact key. get without a
 * time flattens every key's list, so a multi-day entry appears once per day it spans. exist tells
 * callers whether set has already run for a country.
 */
package works.jubilee.timetree.repository.memorialday

import android.util.SparseArray
import works.jubilee.timetree.db.Memorialday
import works.jubilee.timetree.domain.usersetting.HolidayCountry
import works.jubilee.timetree.util.TimeTreeDateUtils
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import kotlin.concurrent.withLock

class MemorialdayCache
@Inject constructor()
{
    private val memorialdaysLock = ReentrantLock()
    private val memorialdays = mutableMapOf<HolidayCountry, SparseArray<MutableList<Memorialday>>>()

    fun del(country: HolidayCountry)
    {
        memorialdaysLock.withLock {
            memorialdays.remove(country)
        }
    }

    fun exist(country: HolidayCountry): Boolean
    {
        memorialdaysLock.withLock {
            return memorialdays.containsKey(country)
        }
    }

    fun get(country: HolidayCountry): List<Memorialday>
    {
        memorialdaysLock.withLock {
            // An unknown country gives an empty list rather than null.
            val array = memorialdays[country] ?: return listOf()
            val result = mutableListOf<Memorialday>()
            for (i in 0 until array.size()) {
                // Values come out in ascending key order, because SparseArray keeps its keys
                // sorted.
                result.addAll(array.valueAt(i))
            }
            return result
        }
    }

    fun get(
        country: HolidayCountry,
        unixTime: Int
    ): List<Memorialday>
    {
        memorialdaysLock.withLock {
            // Only an exact key matches, so a time between two day starts returns an empty list.
            return memorialdays[country]?.get(unixTime) ?: emptyList()
        }
    }

    /**
     * @param country HolidayCountry
     * @param memorialdays memorialdays to index under every day they span
     */
    fun set(country: HolidayCountry, memorialdays: List<Memorialday>)
    {
        memorialdaysLock.withLock {
            // The first set wins, so call del before setting again to replace a country's data.
            if (this.memorialdays[country] != null) {
                return
            }
            val array: SparseArray<MutableList<Memorialday>> = SparseArray()
            // A day whose end is two days after its start yields keys start, start+86400 and
            // start+172800, since the range is inclusive; an end before the start yields no key.
            for (day in memorialdays) {
                // one key per day (86400 seconds) from start to end
                for (i in TimeTreeDateUtils.getUnixtime(day.startAt) .. TimeTreeDateUtils.getUnixtime(day.endAt) step 86400) {
                    var times = array[i]
                    if (times == null) {
                        times = mutableListOf()
                        array.put(i, times)
                    }
                    times.add(day)
                }
            }
            // The index is published only once it is fully built, and still under the lock.
            this.memorialdays[country] = array
        }
    }
}
