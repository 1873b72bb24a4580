/*
 * Persists one boolean flag in a versioned preferences store named custom_photo_picker, and being
 * a singleton gives every injection point the same instance.
 */
package photopicker

import android.app.Application
import androidx.datastore.preferences.core.booleanPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.datastore.VersionedDataStore

@Singleton
class PhotoPickerPreferences @Inject constructor(
  application: Application
) : VersionedDataStore(
  application = application,
  name = "custom_photo_picker",
  version = 1
) {

  companion object {
    private val KEY_PRE_PERMISSION_SHOWN = booleanPreferencesKey("pre_permission_shown")
  }

  override suspend fun migrate(oldVersion: Int, newVersion: Int) = Unit

  suspend fun setPrePermissionShown(requested: Boolean) {
    setValue(KEY_PRE_PERMISSION_SHOWN, requested)
  }

  /**
   * Reads false until the setter has stored a value.
   */
  suspend fun getPrePermissionShown() = getValueOrDefault(KEY_PRE_PERMISSION_SHOWN, false)
}
