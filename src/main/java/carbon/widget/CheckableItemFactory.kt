package carbon.widget

import android.view.ViewGroup
import kotlin.enums.EnumEntriesList
import carbon.recycler.RowFactory

/**
 * Counterpart of ItemFactory for the EnumEntriesList type; one shared stateless instance.
 */
internal object CheckableItemFactory : RowFactory<MenuStrip.a_2> {
    override fun create(parent: ViewGroup): EnumEntriesList<MenuStrip.a_2> = MenuStrip.c_2(parent)
}
