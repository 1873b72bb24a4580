/*
 * Data class pairing a FeedPicSuggestItem with a file path, compared by value.
 */
package works.jubilee.timetree.constant.eventbus

import works.jubilee.timetree.ui.feed.FeedPicSuggestItem

data class EBFeedPicSuggestPreview(
    val picSuggestItem: FeedPicSuggestItem,
    val filePath: String
)
