/*
 * Stateless singleton function that builds a new HeadlineLayout for each given Context.
 */
package works.jubilee.timetree.features.home.composables

import android.content.Context
import works.jubilee.timetree.components.headline.ui.HeadlineLayout

private object HeadlineViewFactory : (Context) -> HeadlineLayout {
    override fun invoke(context: Context): HeadlineLayout = HeadlineLayout(context)
}
