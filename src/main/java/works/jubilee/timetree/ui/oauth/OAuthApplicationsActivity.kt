/*
 * Shows the authorized OAuth applications and lets each one be revoked, with the view model
 * driving every change. onCreate subscribes to the view model's callbacks and sends each ViewEvent
 * to one handler, which replaces the list, redraws one row, asks to confirm a revoke or shows an
 * error. The adapter is built from the first non-empty list and then reused, so later lists are
 * diffed rather than rebound.
 */
package works.jubilee.timetree.ui.oauth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.oauth.AuthorizedOAuthApp
import app.resources4.StringResources
import io.reactivex.rxkotlin.safeSubscribeWith
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.error.showConfirmDestructiveDialog
import works.jubilee.timetree.core.ui.view.setupWithActivity
import works.jubilee.timetree.databinding.ActivityOauthApplicationsBinding
import works.jubilee.timetree.ui.oauth.AuthorizedApplicationsViewModel.ViewEvent

class OAuthApplicationsActivity : OAuthApplicationsActivityBase(LayoutIds.activity_oauth_applications) {
    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, OAuthApplicationsActivity::class.java)
        }
    }

    private val viewModel: AuthorizedApplicationsViewModel by viewModels()
    private val binding: ActivityOauthApplicationsBinding by viewBinding(ActivityOauthApplicationsBinding::bind)
    /**
     * Stays null until the first non-empty list arrives, and row updates that come before then are
     * dropped.
     */
    private var adapter: OAuthApplicationsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setupWithActivity(this)

        viewModel.callbacks.safeSubscribeWith(this) { event ->
            when (event) {
                is ViewEvent.SetApplicationItems -> {
                    showApplications(event.applications)
                }
                is ViewEvent.ConfirmRejectApplication -> {
                    showRevokeConfirmDialog(event.application)
                }
                is ViewEvent.NotifyApplicationItemChanged -> {
                    updateApplicationItem(event.application)
                }
                is ViewEvent.ShowToast -> {
                    showError(event.error)
                }
            }
        }
    }

    private fun showApplications(applications: List<AuthorizedOAuthApp>) {
        // An empty list hides the RecyclerView and shows the empty message, and any adapter that
        // already exists keeps its items.
        if (applications.isNotEmpty()) {
            binding.list.visibility = View.VISIBLE
            binding.emptyMessage.visibility = View.GONE

            // let reads the property once, so the null check and the swap use the same adapter;
            // for example, a first list of 3 builds the adapter, and a later list of 2 is diffed
            // down to 2 rows.
            adapter.let {
                if (it == null) {
                    adapter = OAuthApplicationsAdapter(viewModel, applications)
                    binding.list.adapter = adapter
                } else {
                    it.swapItems(applications)
                }
            }
        } else {
            binding.list.visibility = View.GONE
            binding.emptyMessage.visibility = View.VISIBLE
        }
    }

    private fun updateApplicationItem(application: AuthorizedOAuthApp) {
        adapter?.notifyApplicationItemChanged(application)
    }

    /**
     * Only a positive callback is passed, and it hands the same application back to
     * onRejectConfirmed.
     */
    private fun showRevokeConfirmDialog(application: AuthorizedOAuthApp) {
        showConfirmDestructiveDialog(
            messageResId = StringResources.oauth_applications_revoke_confirm,
            positiveButtonResId = StringResources.oauth_applications_revoke,
            positiveCallback = {
                viewModel.onRejectConfirmed(application)
            }
        )
    }

    /**
     * ShowToast events carry a Throwable, and ErrorDialogs shows it as a toast.
     */
    private fun showError(error: Throwable) {
        ErrorDialogs.showErrorAsToast(this, error)
    }
}
