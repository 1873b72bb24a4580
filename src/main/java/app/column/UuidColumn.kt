/*
 * Stores a non-null UUID as text; malformed text makes fromString throw.
 */
package app.column

import java.util.UUID

object UuidColumn : ColumnConverter<UUID, String>(
    column = UUID::toString,
    property = UUID::fromString
)
