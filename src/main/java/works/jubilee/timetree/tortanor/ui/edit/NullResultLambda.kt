/*
 * Function object that ignores its ViewModelContext and always returns null.
 */
package works.jubilee.timetree.tortanor.ui.edit

import com.airbnb.mvrx.ViewModelContext

object NullResultLambda: (ViewModelContext) -> Nothing? {
    override fun invoke(context: ViewModelContext): Nothing? = null
}
