/*
 * Declares a check for whether a Uri asks to create an event.
 */
package works.jubilee.timetree.gift.domain

import android.net.Uri

interface EventUriMatcher {
    fun isEventCreateUri(uri: Uri): Boolean
}
