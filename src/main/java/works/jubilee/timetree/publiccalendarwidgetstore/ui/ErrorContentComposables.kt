/*
 * Keeps fixed composable lambdas that each show one error content with a no-op callback, plus
 * three lambdas that wrap one of those in a Surface.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object ErrorContentComposables {
    /**
     * Using ErrorContentTextButton before its declaration is fine: the name is read only when this
     * lambda runs, after the object has been initialized.
     */
    val ErrorContentSurfaceLambda: @Composable () -> Unit = {
        Surface(content = ErrorContentTextButton)
    }

    val ErrorContentRetryButton: @Composable () -> Unit = {
        UnavailableErrorContent({ doNothing() })
    }

    val ErrorContentCloseButton: @Composable () -> Unit = {
        NotSupportedErrorContent({ doNothing() })
    }

    val ErrorContentSurfaceWrapper:@Composable () -> Unit = {
        Surface(content = ErrorContentRetryButton)
    }

    val ErrorContentSurfaceWithText: @Composable () -> Unit = {
        Surface(content = ErrorContentCloseButton)
    }

    val ErrorContentTextButton: @Composable () -> Unit = {
        UnsupportedClientVersionErrorContent({ doNothing() })
    }

    /**
     * Empty callback handed to every error content, so pressing their action does nothing.
     */
    private fun doNothing() {
    }


}
