/*
 * Shows the installed and latest app versions in a view-binding layout inside the screen theme,
 * and highlights the latest version in red when the installed one is older. VersionInfoScreen
 * inflates the binding, then sets up the toolbar's back action, sets both version texts, picks
 * colors by comparing the two versions, and sends taps on the latest-version title or value to the
 * store callback.
 */
package works.jubilee.timetree.ui.globalsetting

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.content.ContextCompat
import app.resources4.StringResources
import app.res.ColorResources as ColorRes
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.databinding.VersionInfoBinding as ActivityVersionInfoBinding
import works.jubilee.timetree.type.VersionName

@Composable
fun VersionInfoScreen(
    currentVersionName: VersionName,
    latestVersionName: VersionName,
    onNavigateBack: () -> Unit,
    onOpenPlayStore: () -> Unit,
) = ScreenTheme {
    AndroidViewBinding(ActivityVersionInfoBinding::inflate) {
        setupToolbar(onNavigateBack)
        bindVersionTexts(currentVersionName, latestVersionName)
        bindVersionColors(currentVersionName, latestVersionName)
        bindClickListeners(onOpenPlayStore)
    }
}

/**
 * Both the title and the value open the store, so either one is a tap target.
 */
private fun ActivityVersionInfoBinding.bindClickListeners(onOpenPlayStore: () -> Unit) {
    latestVersionTitle.setOnClickListener {
        onOpenPlayStore()
    }
    latestVersion.setOnClickListener {
        onOpenPlayStore()
    }
}

private fun ActivityVersionInfoBinding.setupToolbar(onNavigateBack: () ->  Unit) {
    // In the layout editor preview the context is not an activity, so setup stops before the cast
    // below.
    if (root.isInEditMode) {
        return
    }
    val activity = root.context as ComponentActivity
    toolbar.toolbar.setupWithActivity(activity, StringResources.settings_version)
    toolbar.toolbar.setNavigationOnClickListener {
        onNavigateBack()
    }
}

private fun ActivityVersionInfoBinding.bindVersionTexts(
    currentVersionName: VersionName,
    latestVersionName: VersionName
) {
    currentVersion.text = currentVersionName.toString()
    latestVersion.text = latestVersionName.toString()
}

private fun ActivityVersionInfoBinding.bindVersionColors(
    currentVersionName: VersionName,
    latestVersionName: VersionName
) {
    val context = root.context
    // With VersionName ordering, a current version older than the latest turns the title and value
    // red, and an equal or newer one uses the primary and secondary text colors.
    val titleColor = if (currentVersionName < latestVersionName) {
        ContextCompat.getColor(context, ColorRes.text_red)
    } else {
        ContextCompat.getColor(context, ColorRes.text_primary)
    }
    val versionColor = if (currentVersionName < latestVersionName) {
        ContextCompat.getColor(context, ColorRes.text_red)
    } else {
        ContextCompat.getColor(context, ColorRes.text_secondary)
    }
    latestVersionTitle.setTextColor(titleColor)
    latestVersion.setTextColor(versionColor)
}
