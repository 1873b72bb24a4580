/*
 * Paging separator marking where adjacent items cross the read timestamp.
 */
package works.jubilee.timetree.chat.ui

import works.jubilee.timetree.type.MicroTimestamp

internal class ReadMarkerSeparator(private val readMeTimestamp: MicroTimestamp)
  : suspend (ChatItem?, ChatItem?) -> ChatItem? {
  override suspend fun invoke(before: ChatItem?, after: ChatItem?): ChatItem? {
    // E.g. read at 100: before 150, after 100 gives a marker stamped 150; list ends never get one.
    return if (before != null && after != null && before.timestamp > readMeTimestamp
        && after.timestamp <= readMeTimestamp) {
      ChatItem.SystemNewItem(before.timestamp)
    } else {
      null
    }
  }
}
