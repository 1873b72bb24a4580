package works.jubilee.timetree.tortanor.ui.edit

import app.lifecycle.n1_2

/**
 * Ignores its argument and always returns null.
 */
object NullResultLambda: (n1_2) -> Nothing? {
    override fun invoke(context: n1_2): Nothing? = null
}
