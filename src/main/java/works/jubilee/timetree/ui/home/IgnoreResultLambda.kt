package works.jubilee.timetree.ui.home

import app.lifecycle.n1_2

object IgnoreResultLambda : (n1_2) -> Nothing? {
  override fun invoke(viewModelContext: n1_2): Nothing? {
    // Ignores its argument and always returns null, whatever it is given.
    return null
  }
}
