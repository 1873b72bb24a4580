/*
 * Holds the support-version data read from the JSON key android, decoded as AppSupportVersion.
 */
package app.api

import app.api.NorroTiaSupportVersionResponse as AppSupportVersion
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As a data class, two instances are equal when their android values are equal.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.app.api.AppNorroTiaSupportVersionResponse")
data class AppNorroTiaSupportVersionResponse(
    val android: AppSupportVersion
)
