/*
 * Pairs each navigation icon choice with its drawable resource id.
 */
package works.jubilee.timetree.core.ui.view

import app.res.DrawableResources

enum class NavigationIcon(val resId: Int) {
    Back(DrawableResources.ic_back), Close(DrawableResources.ic_close)
}
