/*
 * Base for two-way mappings between a property type and its stored column type, supplied as
 * lambdas.
 */
package app.db.converter

abstract class ColumnConverter<TProperty, TColumn>(private val column: (TProperty) -> TColumn, private val property: (TColumn) -> TProperty) {
  fun toColumn(property: TProperty): TColumn {
    return column(property)
  }

  fun toProperty(column: TColumn): TProperty {
    return property(column)
  }
}
