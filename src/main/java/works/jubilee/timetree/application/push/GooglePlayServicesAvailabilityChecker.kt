/*
 * Checks whether Google Play services is usable and, when it is not, either shows the library's
 * resolution dialog or only logs a message. The dialog is offered only for an Activity context
 * with a user-resolvable error outside the China region, and every non-success result returns
 * false, even when the dialog is shown.
 */
package works.jubilee.timetree.application.push

import android.app.Activity
import android.content.Context

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import timber.log.Timber

import works.jubilee.timetree.core.locale.LocaleManager

class GooglePlayServicesAvailabilityChecker(
    private val googleApiAvailability: GoogleApiAvailability,
    private val localeManager: LocaleManager
) : PlayServicesAvailabilityChecker {

    override fun isAvailable(context: Context): Boolean {
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context)
        if (resultCode == ConnectionResult.SUCCESS) {
            return true
        }
        // Prompt the user only when the error is resolvable and the region is not China.
        if (context is Activity &&
            googleApiAvailability.isUserResolvableError(resultCode) &&
            !localeManager.isRegionCn) {
            val dialog = googleApiAvailability.getErrorDialog(
                context,
                resultCode,
                PLAY_SERVICES_RESOLUTION_REQUEST
            )
            // getErrorDialog may return null, and in that case nothing is shown.
            dialog?.show()
        } else {
            Timber.i("this device is not supported.")
        }
        return false
    }

    companion object {
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
    }
}
