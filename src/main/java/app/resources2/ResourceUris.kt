package app.resources2

import android.net.Uri
import java.util.regex.Pattern

/**
 * Group 1 is the text before the first slash and group 2 is the rest, so "a/b/c" gives "a" and
 * "b/c".
 */
@JvmField
val objectKeyPattern = Pattern.compile("^(.+?)/(.+)$")

/**
 * Checks whether this [Uri] is a resource URI.
 */
val Uri.isResourceUri: Boolean
    get() = (scheme == ANDROID_RESOURCE_SCHEME)

/**
 * Creates a resource [Uri] referring to a resource with [resId].
 */
fun String.toResourceUri(resId: Int): Uri = Uri.parse("$ANDROID_RESOURCE_SCHEME://$this/$resId")

private const val ANDROID_RESOURCE_SCHEME = "android.resource"
