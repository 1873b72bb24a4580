/*
 * Keeps one PublicCalendarWidgetSettingModel as a JSON string in Preferences. It mirrors the
 * content-model storage but uses its own key, so both models can sit in the same store.
 */
package domain.publiccalendarwidget.model

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import works.jubilee.timetree.core.net.JsonBodies
import works.jubilee.timetree.domain.publiccalendarwidget.model.PublicCalendarWidgetSettingModel

/**
 * Must differ from the content model's key, or each save would overwrite the other model.
 */
private val PUBLIC_CALENDAR_WIDGET_SETTING_MODEL_KEY =
  stringPreferencesKey("SyveMexSettingDomainModel")

fun androidx.datastore.preferences.core.Preferences.loadSyveMexSettingModel(): PublicCalendarWidgetSettingModel? {
  val stateString = this[PUBLIC_CALENDAR_WIDGET_SETTING_MODEL_KEY] ?: return null
  return JsonBodies.json.decodeFromString(PublicCalendarWidgetSettingModel.serializer(), stateString)
}

/**
 * Overloads the content model's saveState, and the compiler chooses by argument type. Loading
 * still needs the separately named loadSyveMexSettingModel.
 */
fun MutablePreferences.saveState(model: PublicCalendarWidgetSettingModel) {
  val stateString = JsonBodies.json.encodeToString(PublicCalendarWidgetSettingModel.serializer(), model)
  this[PUBLIC_CALENDAR_WIDGET_SETTING_MODEL_KEY] = stateString
}
