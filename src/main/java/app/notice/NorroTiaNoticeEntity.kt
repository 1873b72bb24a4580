/*
 * Holds one notice's message, image, link, language and publish, unpublish, creation and update
 * times as a kotlinx.serialization value, with every timestamp encoded through
 * InstantAsStringSerializer.
 */
package app.notice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant
import domain.publiccalendarwidget.model.InstantAsStringSerializer

/**
 * The explicit SerialName fixes the serialized type name, so renaming or moving this class leaves
 * the name recorded in encoded data unchanged.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.preferencesdatastore.entity.NorroTiaNoticeEntity")
data class NorroTiaNoticeEntity(
    val id: Long,
    val message: String?,
    val image: String?,
    val linkUrl: String?,
    val lang: String,
    @Serializable(with = InstantAsStringSerializer::class)
    val publishAt: Instant,
    @Serializable(with = InstantAsStringSerializer::class)
    val unpublishAt: Instant?,
    @Serializable(with = InstantAsStringSerializer::class)
    val createdAt: Instant,
    @Serializable(with = InstantAsStringSerializer::class)
    val updatedAt: Instant
)
