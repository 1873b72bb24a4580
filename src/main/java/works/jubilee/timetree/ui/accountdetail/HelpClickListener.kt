/*
 * Dialog button listener that opens the help page whose address comes from a string resource, in a
 * Chrome Custom Tab from the given account detail activity.
 */
package works.jubilee.timetree.ui.accountdetail

import android.content.DialogInterface
import app.resources4.StringResources
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs

class HelpClickListener(
    private val activity: AccountDetailActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        launchChromeCustomTabs(activity, activity.getString(StringResources.premium_account_leave_help_url))
    }
}
