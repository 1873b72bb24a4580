/*
 * Ignores the ViewModelContext argument and always returns null.
 */
package works.jubilee.timetree.chat.ui

import com.airbnb.mvrx.ViewModelContext

internal object ReturnNullLambda : Function1<ViewModelContext, Nothing?> {
  override fun invoke(it: ViewModelContext): Nothing? = null
}
