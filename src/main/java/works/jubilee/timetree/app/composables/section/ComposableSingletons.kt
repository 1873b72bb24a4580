package works.jubilee.timetree.app.composables.section

import ui.layout.f0_2
import androidx.compose.runtime.Composable

/**
 * SectionComponents で使うコンポーザブルラムダのシングルトン。
 */
internal object ComposableSingletons {
    /**
     * Lambdas 1 to 8 draw nothing, and each val keeps one shared instance for every use.
     */
    internal val lambda_1: @Composable f0_2.() -> Unit = { }
    internal val lambda_2: @Composable f0_2.() -> Unit = { }
    internal val lambda_3: @Composable f0_2.() -> Unit = { }
    internal val lambda_4: @Composable f0_2.() -> Unit = { }
    internal val lambda_5: @Composable f0_2.() -> Unit = { }
    internal val lambda_6: @Composable f0_2.() -> Unit = { }
    internal val lambda_7: @Composable f0_2.() -> Unit = { }
    internal val lambda_8: @Composable f0_2.() -> Unit = { }
    /**
     * This is the only lambda that draws anything, an end chevron.
     */
    internal val lambda_9: @Composable f0_2.() -> Unit = { EndChevron() }
}
