/*
 * Immutable label record with an owner id, name, color, order and timestamps.
 */
package app.calendar.entity

data class NorroTiaLabelEntity(
    val labelId: Int,
    val norroTiaId: Long,
    val name: String,
    val color: Int,
    val order: Int,
    val updatedAt: Long,
    val createdAt: Long,
)
