package works.jubilee.timetree.domain.gift

import android.net.Uri
import javax.inject.Inject
import works.jubilee.timetree.gift.domain.EventUriMatcher
import works.jubilee.timetree.net.ApiUrls

/**
 * An event-creation link of the gift site is the app's create-event URI, the one that
 * [works.jubilee.timetree.util.EventFactory.createInitialEventFromURL] reads.
 */
class EventUriMatcherImpl @Inject constructor() : EventUriMatcher {
    override fun isEventCreateUri(uri: Uri): Boolean = ApiUrls.isPluginCreateEventURI(uri)
}
