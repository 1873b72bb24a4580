/*
 * Wraps one FeedPicSuggestItem as a plain read-only holder compared by reference.
 */
package works.jubilee.timetree.constant.eventbus

import works.jubilee.timetree.ui.feed.FeedPicSuggestItem

class EBFeedPicSuggestRefuse(val picSuggestItem: FeedPicSuggestItem)
