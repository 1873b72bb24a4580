/*
 * Returns null for every ViewModelContext it is given.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import com.airbnb.mvrx.ViewModelContext

object DiscardItemLambda : Function1<ViewModelContext, Nothing?> {
    override fun invoke(it: ViewModelContext): Nothing? = null
}
