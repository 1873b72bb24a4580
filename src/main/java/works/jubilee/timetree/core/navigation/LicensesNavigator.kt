/*
 * Single-method abstraction for navigating to licenses from a Context.
 */
package works.jubilee.timetree.core.navigation

import android.content.Context

interface LicensesNavigator {
    fun navigateToLicenses(context: Context)
}
