/*
 * Item kinds with integer category codes and a lookup from code to entry.
 */
package app.model

import activities.serialization.EventCategorySerializer
import kotlinx.serialization.Serializable

@Serializable(with = EventCategorySerializer::class)
enum class ItemKind(val category: Int) {
    Schedule(1), Memo(2);

    companion object {
        /**
         * For example, category 2 looks up Memo.
         */
        internal val map = ItemKind.entries.groupBy(ItemKind::category).mapValues { it.value[0] }
    }
}
