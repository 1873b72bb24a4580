package carbon.widget

import android.view.ViewGroup
import carbon.recycler.RowFactory

/**
 * Counterpart of ItemFactory for the MenuStrip.a_2 type; one shared stateless instance.
 */
internal object CheckableItemFactory : RowFactory<MenuStrip.a_2> {
    override fun create(parent: ViewGroup) = MenuStrip.c_2(parent)
}
