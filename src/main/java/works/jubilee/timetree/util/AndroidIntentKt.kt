package works.jubilee.timetree.util

import android.content.Intent
import android.net.Uri

/**
 * Android Intent URL かどうかを返す
 */
val Uri.isAndroidIntentUrl: Boolean
    get() = scheme == "intent"

/**
 * Android Intent URL をパースして返す
 * @throws URISyntaxException if this is not a valid Android Intent URI
 */
fun Uri.parseAndroidIntent(): Intent? {
    if (!isAndroidIntentUrl) return null
    return Intent.parseUri(toString(), Intent.URI_INTENT_SCHEME).apply {
        // With BROWSABLE added and component and selector cleared, the intent can only resolve to
        // activities that accept browsable implicit intents.
        addCategory(Intent.CATEGORY_BROWSABLE)
        component = null
        selector = null
    }
}
