/*
 * Stores a nullable Uri as its string and parses it back.
 */
package app.column

import android.net.Uri

object UriColumn : ColumnConverter<Uri?, String?>(
    column = { it?.toString() },
    property = { it?.let(Uri::parse) }
)
