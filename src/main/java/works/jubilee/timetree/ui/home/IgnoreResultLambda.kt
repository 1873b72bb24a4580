/*
 * Always returns null and ignores the ViewModelContext; the Nothing? return type allows no other
 * result.
 */
package works.jubilee.timetree.ui.home

import com.airbnb.mvrx.ViewModelContext

object IgnoreResultLambda : (ViewModelContext) -> Nothing? {
  override fun invoke(viewModelContext: ViewModelContext): Nothing? {
    return null
  }
}
