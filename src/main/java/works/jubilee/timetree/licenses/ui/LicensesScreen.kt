/*
 * Shows the open-source licenses screen. LicensesScreen wraps LicensesScreenContent in
 * ScreenTheme, and the content puts a Surface and a toolbar with a centered title and a back
 * action around LicensesList. Each callback is handed through unchanged, so the caller decides
 * what back and link clicks do.
 */
package works.jubilee.timetree.licenses.ui

import app.resources4.StringResources as SettingsStringResources
import licenses.License
import androidx.compose.material.Surface
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.composables.ContentWithCenteredTitleToolbar

@Composable
internal fun LicensesScreen(
    licenses: List<License>,
    onNavigationItemClick: () -> Unit,
    onLicensesItemClick: (url: String) -> Unit,
    onLicensesUrlClick: (url: String) -> Unit,
) {
    ScreenTheme {
        LicensesScreenContent(
            licenses = licenses,
            onNavigationItemClick = onNavigationItemClick,
            onLicensesUrlClick = onLicensesUrlClick,
            onLicensesItemClick = onLicensesItemClick,
        )
    }
}

/**
 * Applies no theme itself; LicensesScreen provides ScreenTheme around it.
 */
@Composable
internal fun LicensesScreenContent(
    licenses: List<License>,
    onNavigationItemClick: () -> Unit,
    onLicensesItemClick: (url: String) -> Unit,
    onLicensesUrlClick: (url: String) -> Unit,
) {
    Surface {
        // The title comes from the settings string resources, and the toolbar's back action calls
        // onNavigationItemClick.
        ContentWithCenteredTitleToolbar(
            title = stringResource(SettingsStringResources.settings_oss),
            onBack = onNavigationItemClick,
        ) {
            LicensesList(
                licenses = licenses,
                onLicensesItemClick = onLicensesItemClick,
                onLicensesUrlClick = onLicensesUrlClick,
            )
        }
    }
}
