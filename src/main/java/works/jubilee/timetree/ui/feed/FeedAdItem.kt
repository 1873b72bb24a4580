package works.jubilee.timetree.ui.feed

import works.jubilee.timetree.repository.ad.Ad2 as Ad

/**
 * The ad's position is used as its displayAt, so it is ordered by that value.
 */
data class FeedAdItem(val ad: Ad) : FeedItem(ad.position.toLong())
