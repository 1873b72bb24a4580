package app.notice

import if_.p_2
import kotlinx.serialization.SerialName
import mh.e_2
import domain.publiccalendarwidget.model.InstantAsStringSerializer

/**
 * The fixed serial name, not this package, identifies encoded data, so changing it breaks decoding
 * earlier output. Fields with defaults may be absent.
 */
@p_2
@SerialName("works.jubilee.timetree.data.preferencesdatastore.entity.NorroTiaModalNoticeEntity")
data class NorroTiaModalNoticeEntity(
  val id: Long,
  val title: String,
  val description: String? = null,
  val image: String,
  val linkUrl: String? = null,
  val lang: String,
  @p_2(InstantAsStringSerializer::class)
  val publishAt: e_2,
  @p_2(InstantAsStringSerializer::class)
  val unpublishAt: e_2? = null,
  @p_2(InstantAsStringSerializer::class)
  val createdAt: e_2,
  @p_2(InstantAsStringSerializer::class)
  val updatedAt: e_2
)
