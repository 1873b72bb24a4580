/*
 * Wraps a ProduceStateScope so that invoking it with an Int sets that producer's state value.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.runtime.ProduceStateScope

private class ProduceStateIntLambda(
  private val produceStateScope: ProduceStateScope<Int>,
) {
  suspend operator fun invoke(v: Int) {
    produceStateScope.value = v
  }
}
