/*
 * Wraps home content in a Material 3 modal navigation drawer whose sheet hosts an Android View
 * built by the caller. HomeGlobalDrawer decides whether the drawer exists and styles the sheet.
 * DrawerView bridges the View into Compose. The caller's DrawerState alone drives opening and
 * closing.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.material3.DrawerDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import app.theme.AppTheme
import androidx.compose.foundation.layout.WindowInsetsSides

@Composable
fun DrawerView(
    drawerViewProvider: (Context, WindowInsets) -> View,
    windowInsets: WindowInsets,
    modifier: Modifier = Modifier,
) {
    // The factory runs when this AndroidView is first composed. Insets passed in later
    // recompositions therefore do not reach a View that is already built.
    AndroidView(
        factory = { context ->
            drawerViewProvider(context, windowInsets)
        },
        modifier = modifier.fillMaxSize(),
    )
}

@Composable
fun HomeGlobalDrawer(
    manager: FragmentManager? = null,
    value: WindowWidthSizeClass,
    drawerState: DrawerState,
    drawerViewProvider: ((Context, WindowInsets) -> View)? = null,
    content: @Composable (() -> Unit),
) {
    // With no manager only content is composed, without the drawer around it.
    if (manager != null) {
        // The sheet keeps only the start, end and top insets, so it does not pad the bottom edge.
        ModalNavigationDrawer(
            drawerState = drawerState,
            drawerContent = {
                val drawerInsets = DrawerDefaults.windowInsets
                ModalDrawerSheet(
                    drawerShape = RectangleShape,
                    drawerContainerColor = AppTheme.colors.background,
                    windowInsets = drawerInsets.only(
                        WindowInsetsSides.Start +
                                WindowInsetsSides.End +
                                WindowInsetsSides.Horizontal +
                                WindowInsetsSides.Top
                    ),
                ) {
                    // Without a provider the sheet stays empty but can still be opened.
                    drawerViewProvider?.let {
                        // The View gets the drawer's full default insets, not the trimmed set
                        // applied to the sheet.
                        DrawerView(
                            it,
                            windowInsets = drawerInsets,
                        )
                    }
                }
            },
            content = content
        )
    } else {
        content()
    }
}
