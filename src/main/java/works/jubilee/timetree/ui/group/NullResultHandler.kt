package works.jubilee.timetree.ui.group

import k7.l1_2

internal object NullResultHandler : (l1_2) -> Nothing? {
    /**
     * Discards the result and always yields null, whatever the input.
     */
    override fun invoke(result: l1_2) = null
}
