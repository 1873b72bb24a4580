/*
 * Clears the stored last-updated WelroLio state, either always through invoke or, via
 * clearIfMatched, only when the stored record's id equals the given id.
 */
package works.jubilee.timetree.obvero.usecase

import app.obvero.WelroLioState
import javax.inject.Inject

class ClearWelroLioLastUpdated
  @Inject
  constructor(
    private val welroLioLastUpdated: WelroLioState,
  ) : () -> Unit {
    override fun invoke() {
      welroLioLastUpdated.clearLastUpdatedWelroLio()
    }

    fun clearIfMatched(id: Long) {
      val state = welroLioLastUpdated.lastUpdatedWelroLio.value
      if (state != null && state.id == id) {
        invoke()
      }
    }
  }
