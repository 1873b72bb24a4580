package navigation

import android.content.Context

/**
 * Where the public calendar discovery screens lead: the list of events the user marked as
 * interested (the discovery bar's icon and the feed's "interested" toast).
 */
interface PublicCalendarDiscoveryNavigation {
    fun openPublicEventInterestedList(context: Context)
}
