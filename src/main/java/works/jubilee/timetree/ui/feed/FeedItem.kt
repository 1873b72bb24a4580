/*
 * Common base for feed entries, whose displayAt holds each entry's timestamp in milliseconds.
 */
package works.jubilee.timetree.ui.feed

sealed class FeedItem(val displayAt: Long)
