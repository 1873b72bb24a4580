/*
 * Builds a MenuStrip.f_2 for the given parent ViewGroup as the RowFactory for MenuStrip.Item,
 * using one shared stateless instance.
 */
package carbon.widget

import android.view.ViewGroup
import carbon.recycler.RowFactory

internal object ItemFactory : RowFactory<carbon.widget.MenuStrip.Item> {
    override fun create(parent: ViewGroup) = MenuStrip.f_2(parent)
}
