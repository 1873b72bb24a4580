/*
 * Stores a relation type as its string value, and reads any unknown string back as Other.
 */
package wellalor

import app.db.converter.ColumnConverter
import app.welrolio.WelroLioEntity

internal object EnumValueConverter : ColumnConverter<WelroLioEntity.RelationType, String>({ value: WelroLioEntity.RelationType -> value.value }, { text: String -> WelroLioEntity.RelationType.MAP[text] ?: WelroLioEntity.RelationType.Other })
