/*
 * Stores tooltip state: a display count and a need-to-display flag, both observable as Flows, plus
 * a target-user flag read once.
 */
package calendar.official

import kotlinx.coroutines.flow.Flow

interface TooltipDisplayStore {
  fun flowDisplayCount(): Flow<Int>
  fun flowNeedToDisplayTooltip(): Flow<Boolean>

  suspend fun addDisplayCountByOne()
  suspend fun setNeedToDisplayTooltip(value: Boolean)
  suspend fun isTargetUser(): Boolean
  suspend fun setIsTargetUser(value: Boolean)
}
