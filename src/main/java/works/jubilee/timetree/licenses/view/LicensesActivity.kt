/*
 * Hosts the licenses screen in an activity. The Compose content starts with an empty license list,
 * loads the licenses once through the injected query and appends them, which makes the screen
 * recompose. Back finishes the activity, and both link callbacks open the URL with an ACTION_VIEW
 * intent.
 */
package works.jubilee.timetree.licenses.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import javax.inject.Inject
import javax.inject.Provider
import licenses.License
import licenses.LicenseLoader as LicensesQuery
import works.jubilee.timetree.licenses.ui.LicensesScreen

internal class LicensesActivity : BaseLicensesActivity() {

    @Inject
    internal lateinit var licensesQuery: Provider<LicensesQuery>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // remember keeps this list across recompositions, and the screen shows no licenses
            // until the load finishes.
            val licenses = remember { mutableStateListOf<License>() }
            // Keyed on Unit, the load runs when the effect enters composition, not on each
            // recomposition.
            LaunchedEffect(Unit) {
                licenses += licensesQuery.get().invoke()
            }
            LicensesScreen(
                licenses = licenses,
                onNavigationItemClick = { finish() },
                onLicensesItemClick = { url ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                },
                onLicensesUrlClick = { url ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                },
            )
        }
    }
}
