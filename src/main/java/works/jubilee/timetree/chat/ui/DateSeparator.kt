/*
 * Inserts a date item where neighbouring items fall on different system-zone days.
 */
package works.jubilee.timetree.chat.ui

import org.threeten.bp.ZoneId

internal class DateSeparator : suspend (ChatItem?, ChatItem?) -> ChatItem? {
  override suspend fun invoke(before: ChatItem?, after: ChatItem?): ChatItem? {
    val zoneId = ZoneId.systemDefault()
    // Null at list start or between same-day items; before on day 2 with after on day 1 or absent
    // gives day 2's item.
    return if (before == null || after != null
        && after.timestamp.toLocalDate(zoneId) == before.timestamp.toLocalDate(zoneId)) {
      null
    } else {
      ChatItem.SystemDateItem(before.timestamp.atStartOfDay(),
          before.timestamp.toLocalDate(zoneId))
    }
  }
}
