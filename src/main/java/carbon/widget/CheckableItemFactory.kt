package carbon.widget

import android.view.ViewGroup
import kotlin.enums.a_2
import s6.s_2

/**
 * Counterpart of ItemFactory for the a_2 type; one shared stateless instance.
 */
internal object CheckableItemFactory : s_2<MenuStrip.a_2> {
    override fun create(parent: ViewGroup): a_2<MenuStrip.a_2> = MenuStrip.c_2(parent)
}
