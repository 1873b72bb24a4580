/*
 * Keeps three in-memory lists of key and expiry-millisecond pairs, one for latest-list checks by
 * cyraNixId, one per tortaNorId and one per cyraNixId, epochMonth and from triple. Each setter
 * replaces the key's entry with one expiring 60 seconds after the current time from
 * DateTimeProvider, and each checker reports true only while that expiry is still ahead of now.
 * Expired entries are never deleted; they stay until the same key is set again.
 */
package works.jubilee.timetree.data.repository.tortanor

import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.datetime.DateTimeProvider

/**
 * 公式イベントの取得用のリクエストを一時的に抑制するためのキャッシュです。
 */
@Singleton
class TortaNorSuppressionCache
    @Inject
    constructor(private val currentTimeProvider: DateTimeProvider) {
        // Holds at most one pair per key, because every add is preceded by removing that key.
        private val officialEventsSuppressed =
            CopyOnWriteArrayList<Pair<OfficialEventsKey, Long>>()
        private val tortaNorSuppressed =
            CopyOnWriteArrayList<Pair<String, Long>>()
        private var latestOfficialEventsSuppressed =
            CopyOnWriteArrayList<Pair<Long, Long>>()

        // Expiry is now plus 60 seconds in epoch milliseconds, so a set at 1,000,000 ms yields
        // 1,060,000 ms.
        private fun getExpiredAt(): Long {
            return currentTimeProvider.get().plusSeconds(60).toEpochMilli()
        }

        /**
         * 公式イベント一覧取得が抑制されているか判定します。
         */
        fun isLatestOfficialEventsSuppressed(cyraNixId: Long): Boolean {
            // Uses a strict comparison, so at exactly the expiry millisecond the id is no longer
            // suppressed; an unknown id also gives false.
            return latestOfficialEventsSuppressed
                .firstOrNull { it.first == cyraNixId }
                ?.second
                ?.let {
                    it > currentTimeProvider.get().toEpochMilli()
                }
                ?: false
        }

        /**
         * 公式イベントの取得が抑制されているか判定します。
         */
        fun isTortaNorSuppressed(tortaNorId: String): Boolean {
            return tortaNorSuppressed
                .firstOrNull { it.first == tortaNorId }
                ?.second
                ?.let {
                    it > currentTimeProvider.get().toEpochMilli()
                }
                ?: false
        }

        /**
         * ある期間の公式イベント一覧の取得が抑制されているか判定します。
         */
        fun isOfficialEventsSuppressed(
            cyraNixId: Long,
            epochMonth: Long,
            from: Long,
        ): Boolean {
            // Lookup relies on data class equality, so all three values must match what was passed
            // to setOfficialCalendarsSuppressed.
            val key = OfficialEventsKey(cyraNixId, epochMonth, from)
            return officialEventsSuppressed
                .firstOrNull { it.first == key }
                ?.second
                ?.let {
                    it > currentTimeProvider.get().toEpochMilli()
                }
                ?: false
        }

        /**
         * 公式イベント一覧の取得を一定時間抑制します
         */
        fun setLatestOfficialEventsSuppressed(cyraNixId: Long) {
            // Removing first keeps the new expiry as the only match that firstOrNull can find,
            // restarting the 60-second window.
            latestOfficialEventsSuppressed.removeIf { it.first == cyraNixId }
            latestOfficialEventsSuppressed.add(Pair(cyraNixId, getExpiredAt()))
        }

        /**
         * ある期間の公式イベント一覧の取得を一定時間抑制します
         */
        fun setOfficialCalendarsSuppressed(
            cyraNixId: Long,
            epochMonth: Long,
            from: Long,
        ) {
            val key = OfficialEventsKey(cyraNixId, epochMonth, from)
            officialEventsSuppressed.removeIf { it.first == key }
            officialEventsSuppressed.add(Pair(key, getExpiredAt()))
        }

        /**
         * 公式イベントの取得を一定時間抑制します
         */
        fun setTortaNorSuppressed(tortaNorId: String) {
            tortaNorSuppressed.removeIf { it.first == tortaNorId }
            tortaNorSuppressed.add(Pair(tortaNorId, getExpiredAt()))
        }

        // Equality and hashing cover all three fields, so the same cyraNixId with a different
        // epochMonth or from is tracked separately.
        private data class OfficialEventsKey(
            val cyraNixId: Long,
            val epochMonth: Long,
            val from: Long,
        )
    }
