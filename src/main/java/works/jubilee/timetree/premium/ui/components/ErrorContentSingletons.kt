/*
 * Holds six Compose content lambdas, each created once, that render error UI with every callback
 * set to a no-op. They form three pairs. In each pair, an outer lambda draws a Surface whose
 * content is an inner lambda, and the inner lambda calls ErrorHelpContent, ErrorContent or
 * ErrorActionContent. Each outer lambda reads its inner lambda from a field only when it is
 * invoked, after the object has finished initializing. Each inner lambda keeps its no-op callback
 * in the composer's slot table, so recomposition reuses the same instance.
 */
package works.jubilee.timetree.premium.ui.components

import works.jubilee.timetree.premium.ui.components.HelpTarget as ErrorHelpType
import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Shared composable lambdas of the error content, each registered under its own group key.
internal object ErrorContentSingletons {
    /**
     * Each field wraps a function object with composableLambdaInstance. The cast lets it be passed
     * where a plain (Composer, Int) -> Unit content slot is expected, as the Surface lambdas do.
     */
    internal val errorDismissHandlerLambda =
        composableLambdaInstance(425417871, false, ErrorDismissHandler) as Function2<Composer, Int, Unit>
    internal val errorDismissSurfaceLambda =
        composableLambdaInstance(627640659, false, ErrorDismissSurface) as Function2<Composer, Int, Unit>
    internal val errorNoOpButtonLambda =
        composableLambdaInstance(886888410, false, ErrorNoOpButton) as Function2<Composer, Int, Unit>
    internal val errorSurfaceWrapperLambda =
        composableLambdaInstance(1170506390, false, ErrorSurfaceWrapper) as Function2<Composer, Int, Unit>
    internal val errorRetryButtonLambda =
        composableLambdaInstance(1608235442, false, ErrorRetryButton) as Function2<Composer, Int, Unit>
    internal val errorRetrySurfaceLambda =
        composableLambdaInstance(1696096374, false, ErrorRetrySurface) as Function2<Composer, Int, Unit>

    /**
     * Renders ErrorHelpContent with a callback that ignores the HelpTarget it receives.
     */
    internal object ErrorDismissHandler : Function2<Composer, Int, Unit> {
        override fun invoke(p1: Composer, p2: Int) {
            // Skip when nothing changed and the composer allows skipping.
            if ((p2 and 3) == 2 && p1.skipping) {
                p1.skipToGroupEnd()
                return
            }
            // Tracing is recorded only while a trace is active. The matching traceEventEnd below
            // checks the same flag.
            if (isTraceInProgress()) {
                traceEventStart(
                    425417871, p2, -1,
                    "works.jubilee.timetree.premium.ui.components.ComposableSingletons\$ErrorContentKt.lambda\$425417871.<anonymous> (ErrorContent.kt:103)"
                )
            }
            // The replace group scopes the remembered slot. On first composition the slot reads
            // Composer.Empty, so a no-op is stored. Later passes return that same instance, which
            // keeps the argument to ErrorHelpContent equal between recompositions.
            p1.startReplaceGroup(1849434622)
            var remembered = p1.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = { _: ErrorHelpType -> }
                p1.updateRememberedValue(remembered)
            }
            val function = remembered as (ErrorHelpType) -> Unit
            p1.endReplaceGroup()
            ErrorHelpContent(function, p1, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Wraps errorDismissHandlerLambda in a Surface, passing null or zero for every Surface
     * argument before the content lambda.
     */
    internal object ErrorDismissSurface : Function2<Composer, Int, Unit> {
        override fun invoke(p1: Composer, p2: Int) {
            // A skipped call leaves the Surface and its content from the previous pass untouched.
            if ((p2 and 3) == 2 && p1.skipping) {
                p1.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    627640659, p2, -1,
                    "works.jubilee.timetree.premium.ui.components.ComposableSingletons\$ErrorContentKt.lambda\$627640659.<anonymous> (ErrorContent.kt:102)"
                )
            }
            // errorDismissHandlerLambda is read here at call time. It is already set, because the
            // object finishes initializing before any of its lambdas can run.
            Surface(null, null, 0L, 0L, null, 0.0f, errorDismissHandlerLambda, p1, 1572864, 63)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Renders ErrorContent with a no-op callback, remembered the same way as in
     * ErrorDismissHandler.
     */
    internal object ErrorNoOpButton : Function2<Composer, Int, Unit> {
        override fun invoke(p1: Composer, p2: Int) {
            if ((p2 and 3) == 2 && p1.skipping) {
                p1.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    886888410, p2, -1,
                    "works.jubilee.timetree.premium.ui.components.ComposableSingletons\$ErrorContentKt.lambda\$886888410.<anonymous> (ErrorContent.kt:113)"
                )
            }
            // On later passes the slot holds the () -> Unit stored on the first pass, which the
            // cast below relies on.
            p1.startReplaceGroup(1849434622)
            var remembered = p1.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = {}
                p1.updateRememberedValue(remembered)
            }
            val function = remembered as () -> Unit
            p1.endReplaceGroup()
            ErrorContent(function, p1, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Hosts errorNoOpButtonLambda inside a Surface built with the same arguments as
     * ErrorDismissSurface.
     */
    internal object ErrorSurfaceWrapper : Function2<Composer, Int, Unit> {
        override fun invoke(p1: Composer, p2: Int) {
            if ((p2 and 3) == 2 && p1.skipping) {
                p1.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    1170506390, p2, -1,
                    "works.jubilee.timetree.premium.ui.components.ComposableSingletons\$ErrorContentKt.lambda\$1170506390.<anonymous> (ErrorContent.kt:112)"
                )
            }
            Surface(null, null, 0L, 0L, null, 0.0f, errorNoOpButtonLambda, p1, 1572864, 63)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Renders ErrorActionContent with a remembered no-op, so triggering its action changes
     * nothing.
     */
    internal object ErrorRetryButton : Function2<Composer, Int, Unit> {
        override fun invoke(p1: Composer, p2: Int) {
            if ((p2 and 3) == 2 && p1.skipping) {
                p1.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    1608235442, p2, -1,
                    "works.jubilee.timetree.premium.ui.components.ComposableSingletons\$ErrorContentKt.lambda\$1608235442.<anonymous> (ErrorContent.kt:123)"
                )
            }
            // Same remembered slot pattern as the other inner lambdas: the no-op is created only
            // when the slot is still Composer.Empty.
            p1.startReplaceGroup(1849434622)
            var remembered = p1.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = {}
                p1.updateRememberedValue(remembered)
            }
            val function = remembered as () -> Unit
            p1.endReplaceGroup()
            ErrorActionContent(function, p1, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Hosts errorRetryButtonLambda inside a Surface, completing the third outer and inner pair.
     */
    internal object ErrorRetrySurface : Function2<Composer, Int, Unit> {
        override fun invoke(p1: Composer, p2: Int) {
            if ((p2 and 3) == 2 && p1.skipping) {
                p1.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    1696096374, p2, -1,
                    "works.jubilee.timetree.premium.ui.components.ComposableSingletons\$ErrorContentKt.lambda\$1696096374.<anonymous> (ErrorContent.kt:122)"
                )
            }
            // Like the other Surface calls, this one reads its content field only when invoked.
            Surface(null, null, 0L, 0L, null, 0.0f, errorRetryButtonLambda, p1, 1572864, 63)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
