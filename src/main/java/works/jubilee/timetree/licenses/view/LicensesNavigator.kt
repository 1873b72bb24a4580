/*
 * Opens LicensesActivity with an explicit intent started from the given context, and serves as the
 * core navigation interface's licenses navigator.
 */
package works.jubilee.timetree.licenses.view

import android.content.Context
import android.content.Intent
import javax.inject.Inject

internal class LicensesNavigator @Inject constructor() : works.jubilee.timetree.core.navigation.LicensesNavigator {

    override fun navigateToLicenses(context: Context) {
        val intent = Intent(context, LicensesActivity::class.java)
        context.startActivity(intent)
    }
}
