/*
 * Recognises URIs whose scheme is exactly the lowercase word intent and parses them into Intents
 * limited to browsable activities, with the explicit component and selector cleared.
 */
package works.jubilee.timetree.util

import android.content.Intent
import android.net.Uri

fun Uri.isAndroidIntentUrl(): Boolean {
    return scheme == "intent"
}

fun Uri.parseAndroidIntent(): Intent? {
    return if (isAndroidIntentUrl()) {
        Intent.parseUri(toString(), Intent.URI_INTENT_SCHEME).also {
            it.addCategory(Intent.CATEGORY_BROWSABLE)
            it.component = null
            it.selector = null
        }
    } else {
        null
    }
}
