/*
 * Serializable preset image category with a string ID and a name.
 */
package app.api

import kotlinx.serialization.Serializable

@Serializable
data class AppPresetImageCategoryResponse(
    val id: String,
    val name: String,
)
