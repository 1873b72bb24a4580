package works.jubilee.timetree.app.composables.section

import F.J_2
import androidx.compose.runtime.Composable

/**
 * Each lambda is created once as a val of this object, so every caller shares the same instance.
 */
object SectionComponentSingletons {
    internal val `lambda$574207476`: @Composable (J_2.() -> Unit) = @Composable {  }
    internal val `lambda$1996939493`: @Composable (J_2.() -> Unit) = @Composable {  }
    internal val `lambda$389124529`: @Composable (J_2.() -> Unit) = @Composable {  }
    internal val `lambda$-937229352`: @Composable (J_2.() -> Unit) = @Composable {  }
    internal val `lambda$279255711`: @Composable (J_2.() -> Unit) = @Composable {  }
    internal val `lambda$-1052135317`: @Composable (J_2.() -> Unit) = @Composable {  }
    internal val `lambda$-1401452846`: @Composable (J_2.() -> Unit) = @Composable {  }
    internal val `lambda$-1056640901`: @Composable (J_2.() -> Unit) = @Composable {  }
    internal val `lambda$1927179489`: @Composable (J_2.() -> Unit) = @Composable {  }
    internal val `lambda$-551711723`: @Composable (J_2.() -> Unit) = @Composable {  }
    /**
     * Only this lambda draws anything: it calls endChevron() on the J_2 receiver. The others are
     * empty.
     */
    internal val `lambda$-1539618503`: @Composable (J_2.() -> Unit) = @Composable {
        endChevron()
    }
}
