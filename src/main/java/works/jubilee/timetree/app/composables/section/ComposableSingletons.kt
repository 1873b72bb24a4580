/*
 * Holds composable lambdas with a RowScope receiver as single shared instances, so callers reuse
 * one object instead of building a new lambda each time.
 */
package works.jubilee.timetree.app.composables.section

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * SectionComponents で使うコンポーザブルラムダのシングルトン。
 */
internal object ComposableSingletons {
    /**
     * Each of lambda_1 to lambda_8 emits no UI.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = { }
    internal val lambda_2: @Composable RowScope.() -> Unit = { }
    internal val lambda_3: @Composable RowScope.() -> Unit = { }
    internal val lambda_4: @Composable RowScope.() -> Unit = { }
    internal val lambda_5: @Composable RowScope.() -> Unit = { }
    internal val lambda_6: @Composable RowScope.() -> Unit = { }
    internal val lambda_7: @Composable RowScope.() -> Unit = { }
    internal val lambda_8: @Composable RowScope.() -> Unit = { }
    /**
     * The one non-empty lambda places EndChevron in the row.
     */
    internal val lambda_9: @Composable RowScope.() -> Unit = { EndChevron() }
}
