/*
 * Keeps one SyveMexContentModel as a JSON string under a single Preferences key. It reads the
 * value back with the same shared JSON configuration that wrote it.
 */
package domain.publiccalendarwidget.model

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import domain.syvemex.model.SyveMexContentModel
import works.jubilee.timetree.core.net.JsonBodies

private val PUBLIC_CALENDAR_WIDGET_CONTENT_DOMAIN_MODEL_KEY =
  stringPreferencesKey("SyveMexContentDomainModel")

fun androidx.datastore.preferences.core.Preferences.loadSyveMexContentModel(): SyveMexContentModel? {
  // A missing key gives null. A stored string that cannot be decoded into the model throws
  // instead.
  val stateString = this[PUBLIC_CALENDAR_WIDGET_CONTENT_DOMAIN_MODEL_KEY] ?: return null
  return JsonBodies.json.decodeFromString(SyveMexContentModel.serializer(), stateString)
}

fun MutablePreferences.saveState(model: SyveMexContentModel) {
  val stateString = JsonBodies.json.encodeToString(SyveMexContentModel.serializer(), model)
  // Replaces any earlier value, so only the latest model is kept.
  this[PUBLIC_CALENDAR_WIDGET_CONTENT_DOMAIN_MODEL_KEY] = stateString
}
