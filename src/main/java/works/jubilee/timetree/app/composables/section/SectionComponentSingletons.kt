/*
 * Holds composable lambdas with a RowScope receiver as properties of an object, so code in the
 * module can pass the same lambda instance on every call. Ten of them emit nothing and one shows
 * an end chevron.
 */
package works.jubilee.timetree.app.composables.section

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * An object is created once on first access, so each property below keeps a single value for every
 * caller.
 */
object SectionComponentSingletons {
    /**
     * Each empty lambda still fits a RowScope content parameter, so a caller can fill that slot
     * with nothing drawn.
     */
    internal val `lambda$574207476`: @Composable (RowScope.() -> Unit) = @Composable {  }
    internal val `lambda$1996939493`: @Composable (RowScope.() -> Unit) = @Composable {  }
    internal val `lambda$389124529`: @Composable (RowScope.() -> Unit) = @Composable {  }
    internal val `lambda$-937229352`: @Composable (RowScope.() -> Unit) = @Composable {  }
    internal val `lambda$279255711`: @Composable (RowScope.() -> Unit) = @Composable {  }
    internal val `lambda$-1052135317`: @Composable (RowScope.() -> Unit) = @Composable {  }
    internal val `lambda$-1401452846`: @Composable (RowScope.() -> Unit) = @Composable {  }
    internal val `lambda$-1056640901`: @Composable (RowScope.() -> Unit) = @Composable {  }
    internal val `lambda$1927179489`: @Composable (RowScope.() -> Unit) = @Composable {  }
    internal val `lambda$-551711723`: @Composable (RowScope.() -> Unit) = @Composable {  }
    /**
     * Only this lambda draws anything: it calls endChevron() on the RowScope receiver. The others are
     * empty.
     */
    internal val `lambda$-1539618503`: @Composable (RowScope.() -> Unit) = @Composable {
        endChevron()
    }
}
