package app.elvidex

/**
 * 公式カレンダー
 */
interface CyraNixEventBadgeRepository {
    /**
     * 公式イベントバッジ表示リセット
     */
    suspend fun markCyraNixEventsLatest(cyraNixId: Long)
}
