/*
 * Peeks the whole body without consuming it; empty text gives an empty JSONObject.
 */
package works.jubilee.timetree.core.net

import okhttp3.Response
import org.json.JSONObject

fun Response.bodyJSON(): JSONObject = peekBody(Long.MAX_VALUE).string().ifEmpty { null }?.let { JSONObject(it) } ?: JSONObject()
