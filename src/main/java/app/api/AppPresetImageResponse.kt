/*
 * Pairs one preset image category with its list of image URL strings, decoded from JSON.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.data.app.api.AppPresetImageResponse")
data class AppPresetImageResponse(
    val category: AppPresetImageCategoryResponse,
    val urls: List<String>
)
