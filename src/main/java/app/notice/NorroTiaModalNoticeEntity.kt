/*
 * Holds a modal notice record for kotlinx.serialization, with every timestamp encoded as a string
 * through InstantAsStringSerializer.
 */
package app.notice

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import org.threeten.bp.Instant
import domain.publiccalendarwidget.model.InstantAsStringSerializer

/**
 * SerialName fixes the encoded type name apart from the Kotlin class name; fields given defaults
 * may be absent from input.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.preferencesdatastore.entity.NorroTiaModalNoticeEntity")
data class NorroTiaModalNoticeEntity(
  val id: Long,
  val title: String,
  val description: String? = null,
  val image: String,
  val linkUrl: String? = null,
  val lang: String,
  @Serializable(InstantAsStringSerializer::class)
  val publishAt: Instant,
  @Serializable(InstantAsStringSerializer::class)
  val unpublishAt: Instant? = null,
  @Serializable(InstantAsStringSerializer::class)
  val createdAt: Instant,
  @Serializable(InstantAsStringSerializer::class)
  val updatedAt: Instant
)
