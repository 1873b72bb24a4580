/*
 * A function object that maps any ViewModelContext to null, always returning null.
 */
package works.jubilee.timetree.features.album.ui

import com.airbnb.mvrx.ViewModelContext

internal object NullResultMapper : (ViewModelContext) -> Nothing? {
    override fun invoke(ctx: ViewModelContext): Nothing? = null
}
