package works.jubilee.timetree.ui.globalsetting

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.ui.platform.ComposeView

import javax.inject.Inject

import kotlin.comparisons.maxOf

import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.util.IntentUtils

class VersionInfoActivity : VersionInfoActivityBase() {

    /**
     * Read in onCreate right after super.onCreate, so injection must be complete by then.
     */
    @Inject
    internal lateinit var applicationInfo: AppInfo

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, VersionInfoActivity::class.java)
        }
    }

    private fun openPlayStore() {
        // Opens the store listing for this app's own package name.
        startActivity(IntentUtils.getPlayStoreIntent(this, applicationInfo.packageName))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val currentVersion = applicationInfo.requireVersionName
        // Show whichever is newer: the latest known version or the required one
        val latestVersion = applicationInfo.latestVersionName?.let {
            // maxOf compares the VersionName values part by part as numbers; with no
            // latestVersionName, the current one is shown as latest.
            maxOf(it, currentVersion)
        } ?: currentVersion

        val composeView = ComposeView(this)
        composeView.setContent {
            VersionInfoScreen(
                currentVersionName = currentVersion,
                latestVersionName = latestVersion,
                onNavigateBack = { finish() },
                onOpenPlayStore = { openPlayStore() }
            )
        }
        setContentView(composeView)
    }
}
