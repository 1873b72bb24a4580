package works.jubilee.timetree.tortanor.ui.edit

import n6.o0_2

/**
 * Maps any o0_2 value to null, discarding it.
 */
object NullResultMapper : Function1<o0_2, Nothing?> {
    override fun invoke(it: o0_2): Nothing? = null
}
