package works.jubilee.timetree.chat.ui

import app.lifecycle.n1_2

/**
 * Returns null for every argument; the Nothing? type allows no other result.
 */
internal object ReturnNullLambda : Function1<n1_2, Nothing?> {
  override fun invoke(it: n1_2): Nothing? = null
}
