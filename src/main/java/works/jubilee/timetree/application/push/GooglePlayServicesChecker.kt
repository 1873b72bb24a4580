package works.jubilee.timetree.application.push

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import timber.log.Timber
import works.jubilee.timetree.core.locale.LocaleManager

internal class GooglePlayServicesChecker(
    private val googleApiAvailability: GoogleApiAvailability,
    private val localeManager: LocaleManager,
) : PlayServicesAvailabilityChecker {

    /**
     * Returns true only for SUCCESS and may show a dialog as a side effect.
     */
    override fun isAvailable(context: Context): Boolean {
        // Check that Google Play services is available
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context)
        // If Google Play services is available
        if (resultCode == ConnectionResult.SUCCESS) {
            return true
        }

        // Google Play services was not available for some reason.
        // resultCode holds the error code.
        // Where the user can resolve it (and not in the CN region), offer the resolution dialog.
        if (context !is Activity || !googleApiAvailability.isUserResolvableError(resultCode) || localeManager.isRegionCn) {
            Timber.i("this device is not supported.")
            return false
        }
        // getErrorDialog may return null, so showing is skipped. The result stays false while the
        // user resolves the error.
        val errorDialog = googleApiAvailability.getErrorDialog(context, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
        errorDialog?.show()
        return false
    }

    companion object {
        /**
         * Request code given to the dialog; the Activity sees it in onActivityResult.
         */
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
    }
}
