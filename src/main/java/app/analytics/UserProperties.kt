/*
 * Turns a list of user properties into a key-to-value map; when two properties share a key, the
 * later one wins.
 */
package app.analytics

fun List<UserProperty>.toMap(): Map<String, Any> =
    this.associate { it.key to it.value }
