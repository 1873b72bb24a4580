package works.jubilee.timetree.ui.publiccalendarsharecard

import com.airbnb.mvrx.ViewModelContext

// Ignores its input and always yields null.
object NullResultFunction : (ViewModelContext) -> Nothing? {

    override fun invoke(it: ViewModelContext): Nothing? = null
}
