/*
 * Wraps a pair of functions converting a property to its stored column value and back.
 */
package app.column

abstract class ColumnConverter<TProperty, TColumn>(
    private val column: (property: TProperty) -> TColumn,
    private val property: (column: TColumn) -> TProperty
) {
    fun toColumn(property: TProperty): TColumn = column(property)

    fun toProperty(column: TColumn): TProperty = property(column)
}
