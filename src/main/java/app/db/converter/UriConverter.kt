/*
 * Stores a nullable Uri as its string form and parses it back; null stays null.
 */
package app.db.converter

import android.net.Uri

object UriConverter : ColumnConverter<Uri?, String?>(
  column = ::uriToString,
  property = ::stringToUri
)

private fun uriToString(uri: Uri?): String? {
  return uri?.toString()
}

private fun stringToUri(uriStr: String?): Uri? {
  return uriStr?.let { Uri.parse(it) }
}
