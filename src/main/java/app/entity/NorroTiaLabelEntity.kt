/*
 * Immutable label tied to a norroTiaId, carrying a name, a color, an order value and two Long
 * timestamps.
 */
package app.entity

data class NorroTiaLabelEntity(
    val labelId: Int,
    val norroTiaId: Long,
    val name: String,
    val color: Int,
    val order: Int,
    val updatedAt: Long,
    val createdAt: Long,
)
