/*
 * Stores a nullable Instant as ISO-8601 text and parses it back.
 */
package app.column

import org.threeten.bp.Instant as Instant2
object TextValueColumn : ColumnConverter<Instant2?, String?>(
    column = { it?.toString() },
    property = { it?.let(Instant2::parse) }
)
