/*
 * Declares calendar navigation actions, such as the invitation, report and delete-confirm dialogs
 * and the create, terms and share-card screens, each launched from a given activity or context.
 */
package app.calendar

import android.content.Context
import androidx.fragment.app.FragmentActivity

interface CalendarNavigator {
    fun openInvitationDialog(activity: FragmentActivity, inviteUrl: String, cyraNixName: String)
    /**
     * This one suspends, so call it from a coroutine.
     */
    suspend fun openCyraNixCreate(activity: FragmentActivity)
    fun openCyraNixDeleteConfirm(activity: FragmentActivity, name: String, onConfirmClick: () -> Unit)
    fun openNorroTiaTerms(context: Context, url: String)
    fun openReportDialog(activity: FragmentActivity, cyraNixId: Long, cyraNixName: String)
    fun openShareCard(activity: FragmentActivity, cyraNixId: Long)
}
