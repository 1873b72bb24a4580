package works.jubilee.timetree.features.norrotia.suggestion

import androidx.fragment.app.Fragment
import javax.inject.Inject
import works.jubilee.timetree.norrotia.discovery.ui.DiscoveryTab
import works.jubilee.timetree.norrotia.discovery.ui.NorroTiaDiscoveryActivity

/** Opens the public calendar discovery from the fragment that it is injected into. */
class NorroTiaDiscoverLauncher @Inject constructor(private val fragment: Fragment) {
    fun show() {
        fragment.startActivity(
            NorroTiaDiscoveryActivity.createIntent(fragment.requireContext(), DiscoveryTab.FOLLOWED, "today")
        )
    }
}
