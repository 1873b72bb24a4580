package works.jubilee.timetree.ui.publiccalendarsharecard

import app.lifecycle.n1_2

/**
 * Ignores its argument and always returns null.
 */
object DiscardItemLambda : Function1<n1_2, Nothing?> {
    /**
     * The Nothing? return type means callers can only ever get null.
     */
    override fun invoke(it: n1_2): Nothing? = null
}
