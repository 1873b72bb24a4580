package works.jubilee.timetree.tortanor.ui.edit

import com.airbnb.mvrx.ViewModelContext

/**
 * Maps any ViewModelContext value to null, discarding it.
 */
object NullResultMapper : Function1<ViewModelContext, Nothing?> {
    override fun invoke(it: ViewModelContext): Nothing? = null
}
