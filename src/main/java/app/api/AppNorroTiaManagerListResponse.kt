package app.api

import kotlinx.serialization.Serializable

/**
 * Without SerialName, renaming managers changes the expected JSON key.
 */
@Serializable
data class AppNorroTiaManagerListResponse(
    val managers: List<CyraNixManager>
)
