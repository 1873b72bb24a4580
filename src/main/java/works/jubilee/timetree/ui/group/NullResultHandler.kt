/*
 * Function object that takes a view model context and always returns null.
 */
package works.jubilee.timetree.ui.group

import com.airbnb.mvrx.ViewModelContext

internal object NullResultHandler : (ViewModelContext) -> Nothing? {
    override fun invoke(result: ViewModelContext) = null
}
