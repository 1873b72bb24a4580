/*
 * Contract for marking an official calendar's events as latest, by id.
 */
package calendar.official

/**
 * 公式カレンダーのイベントを最新としてマークする
 */
interface CyraNixEventsLatestMarker {
  suspend fun markCyraNixEventsLatest(cyraNixId: Long)
}
