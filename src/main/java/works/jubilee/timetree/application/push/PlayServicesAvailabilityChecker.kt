package works.jubilee.timetree.application.push

import android.content.Context

interface PlayServicesAvailabilityChecker {

    /**
     * Checks the availability of the Google Play Services.
     *
     * @param context context used to check the availability and, if it is
     *                an Activity, to show an error dialog box.
     * @return `true` if the Google Play Services is available.
     */
    fun isAvailable(context: Context): Boolean
}
