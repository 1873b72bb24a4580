/*
 * A MenuStrip whose every constructor swaps in ItemFactory and CheckableItemFactory as its item
 * and checkable-item factories. The two shorter constructors also fix the default style attribute
 * to carbon_toolStripStyle.
 */
package carbon.widget

import android.content.Context
import android.util.AttributeSet
import carbon.R

open class ToolStrip : MenuStrip {
    constructor(context: Context) : super(context, null, R.attr.carbon_toolStripStyle) {
        itemFactory = ItemFactory
        checkableItemFactory = CheckableItemFactory
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.carbon_toolStripStyle) {
        itemFactory = ItemFactory
        checkableItemFactory = CheckableItemFactory
    }

    /**
     * Here the caller's defStyle is passed through unchanged, but both factories are still
     * assigned once the MenuStrip constructor has returned.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        itemFactory = ItemFactory
        checkableItemFactory = CheckableItemFactory
    }
}
