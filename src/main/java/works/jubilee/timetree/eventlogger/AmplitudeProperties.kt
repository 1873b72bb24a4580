package works.jubilee.timetree.eventlogger

import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import org.json.JSONObject
import works.jubilee.timetree.core.core.partitionByNullValue
import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger.AmplitudeProperties

// Extra properties with a null value are unset; all others are set along with the allowed properties.
fun AmplitudeClient.updateProperties(
    amplitudeProperties: AmplitudeProperties,
    properties: Map<String, Any?>,
    extraProperties: Map<String, Any?> = emptyMap()
) {
    val (unset, set) = extraProperties.partitionByNullValue()

    // Only keys listed in amplitudeProperties pass, but the non-null extra values are added
    // afterwards. They skip that filter and override any same-named key.
    val allowedProperties = properties.filterKeys { amplitudeProperties.contains(it) }.toMutableMap()
    allowedProperties += set
    setUserProperties(JSONObject(allowedProperties))

    val identify = Identify()
    // The identify call is sent even when there is nothing to unset.
    unset.forEach { identify.unset(it.key) }

    this.identify(identify)
}
