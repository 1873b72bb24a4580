/*
 * Stateless singleton function that creates a new, empty FrameLayout for each given Context.
 */
package works.jubilee.timetree.features.home.composables

import android.content.Context
import android.widget.FrameLayout

private object FrameLayoutFactory : (Context) -> FrameLayout {
    override fun invoke(context: Context): FrameLayout = FrameLayout(context)
}
