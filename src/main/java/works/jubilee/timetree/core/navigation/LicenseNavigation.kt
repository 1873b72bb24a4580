/*
 * Declares a single entry point that opens the licenses screen from a Context.
 */
package works.jubilee.timetree.core.navigation

import android.content.Context

interface LicenseNavigation {
    fun navigateToLicenses(context: Context)
}
