/*
 * Navigation calls of the official-calendar screens; each takes the Context or FragmentActivity to
 * open from, and only openCyraNixCreate suspends.
 */
package cyranix

import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * The screens and dialogs that the official-calendar screens open; CyraNixNavigationImpl opens
 * them.
 */
interface CyraNixNavigation {
    fun openInvitationDialog(activity: FragmentActivity, inviteUrl: String, cyraNixName: String)

    fun openLabelEdit(context: Context, norroTiaId: Long)

    suspend fun openCyraNixCreate(context: Context)

    /**
     * onConfirmClick is what runs once the user confirms the deletion.
     */
    fun openCyraNixDeleteConfirm(activity: FragmentActivity, name: String, onConfirmClick: () -> Unit)

    fun openNorroTiaTerms(context: Context, url: String)

    fun openReportDialog(context: Context, cyraNixId: Long, cyraNixName: String)

    fun openShareCard(context: Context, cyraNixId: Long)
}
