package works.jubilee.timetree.premium.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

/**
 * Cached composable lambdas for LoadingContent.
 */
object LoadingContentComposables {
    /**
     * One shared instance, built once. lambda-2 passes this same val as its Surface content.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        LoadingContent()
    }

    // Shows LoadingContent inside a Surface
    internal val `lambda-2`: @Composable () -> Unit = {
        Surface(content = `lambda-1`)
    }
}
