/*
 * Stores one boolean agreement flag per country string in a versioned preferences data store. The
 * setter and getter build the same key from the country, so a value written for a country is read
 * back under that country only. A country that was never set reads as false.
 */
package app.agreement

import android.app.Application
import javax.inject.Inject
import javax.inject.Singleton
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import works.jubilee.timetree.core.datastore.VersionedDataStore

@Singleton
class UserAgreementStore @Inject constructor(
  application: Application
) : VersionedDataStore(application, "user_agreement_data_store", 1) {

  suspend fun setAgreementStatus(userAgreement: Boolean, country: String) {
    setValue(country.keyUserAgreement(), userAgreement)
  }

  suspend fun getAgreementStatus(country: String): Boolean {
    val defaultState = false
    // A missing key falls back to false, so a fresh install counts as not agreed.
    return getValueOrDefault(country.keyUserAgreement(), defaultState)
  }

  companion object {
    /**
     * The country fills the placeholder, so "JP" becomes the key "JP_user_agreement".
     */
    private const val USER_AGREEMENT_KEY = "%s_user_agreement"

    /** Per-country preference key for the agreement flag. */
    private fun String.keyUserAgreement(): Preferences.Key<Boolean> {
      return booleanPreferencesKey(USER_AGREEMENT_KEY.format(this))
    }
  }

  @Suppress("UNUSED_PARAMETER")
  override suspend fun migrate(oldVersion: Int, newVersion: Int) {
  }
}
