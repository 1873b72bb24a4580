/*
 * Decodes a JSON object whose public_calendar_labels array becomes norroTiaLabels, a list of
 * AppNorroTiaLabel entries.
 */
package app.api

import app.api.NorroTiaLabel as AppNorroTiaLabel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property name differs from the JSON key, so the SerialName on the field maps one to the
 * other.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.app.api.AppNorroTiaLabelsResponse")
class AppNorroTiaLabelsResponse(
    @SerialName("public_calendar_labels")
    val norroTiaLabels: List<AppNorroTiaLabel>
)
