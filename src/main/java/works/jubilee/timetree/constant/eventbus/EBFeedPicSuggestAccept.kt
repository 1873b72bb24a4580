/*
 * Wraps one FeedPicSuggestItem; with no equals override, instances compare by reference.
 */
package works.jubilee.timetree.constant.eventbus

import works.jubilee.timetree.ui.feed.FeedPicSuggestItem

class EBFeedPicSuggestAccept(val picSuggestItem: FeedPicSuggestItem)
