package works.jubilee.timetree.ui.publiccalendarsharecard

import n6.o0_2

// Ignores its input and always yields null.
object NullResultFunction : (o0_2) -> Nothing? {

    override fun invoke(it: o0_2): Nothing? = null
}
