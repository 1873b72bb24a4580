/*
 * View factory that builds the drawer view through the fragment's drawerViewProvider.
 */
package works.jubilee.timetree.features.home.presentation

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView

private class DrawerViewFactory(
    private val homeFragment: HomeFragment,
    private val composeView: ComposeView,
) : (Context) -> View {
    /**
     * parentContext is ignored; the ComposeView's own context is used instead.
     */
    override fun invoke(
        parentContext: Context,
    ): View {
        return homeFragment.drawerViewProvider(composeView.context)
    }
}
