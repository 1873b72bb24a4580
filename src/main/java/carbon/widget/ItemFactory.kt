package carbon.widget

import android.view.ViewGroup
import kotlin.enums.a_2
import s6.s_2

/**
 * Stateless, so every ToolStrip shares this one instance.
 */
internal object ItemFactory : s_2<MenuStrip.d_2> {
    override fun create(parent: ViewGroup): a_2<MenuStrip.d_2> = MenuStrip.f_2(parent)
}
