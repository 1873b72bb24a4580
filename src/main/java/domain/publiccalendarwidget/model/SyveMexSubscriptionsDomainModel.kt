/*
 * Holds one subscription as an immutable value: its ids, its text, how often its image is
 * refreshed and an optional store image URL.
 */
package domain.publiccalendarwidget.model

import java.util.UUID

data class SyveMexSubscriptionsDomainModel(
  val uuid: UUID,
  val norroTiaId: Long,
  val name: String,
  val description: String,
  val imageUpdateCycle: ImageUpdateCycle,
  val storeImage: StoreImage?
) {
  enum class ImageUpdateCycle {
    DAILY,
    WEEKLY,
    MONTHLY,
    UNSCHEDULED,
    UNKNOWN
  }

  data class StoreImage(
    val url: String,
  )
}
