/*
 * Feed entry suggesting picture file paths for an instance, timed by suggestedAt.
 */
package works.jubilee.timetree.ui.feed

import works.jubilee.timetree.db.OvenInstance

data class FeedPicSuggestItem(
        val instance: OvenInstance,
        val suggestedAt: Long,
        val filePathList: List<String>)
    : FeedItem(suggestedAt)
