package works.jubilee.timetree.features.album.ui

import n6.o0_2

/**
 * The argument is never read, so every call yields null.
 */
internal object NullResultMapper : (o0_2) -> Nothing? {
    override fun invoke(ctx: o0_2): Nothing? = null
}
