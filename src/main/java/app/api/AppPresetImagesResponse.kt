/*
 * Decodes the images array, each element a category with its URLs.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.data.app.api.AppPresetImagesResponse")
data class AppPresetImagesResponse(
    val images: List<AppPresetImageResponse>
)
