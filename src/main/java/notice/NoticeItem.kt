/*
 * Immutable notice entry holding a title, a description and a link Uri.
 */
package notice

import android.net.Uri

data class NoticeItem(val title: String, val description: String, val url: Uri)
