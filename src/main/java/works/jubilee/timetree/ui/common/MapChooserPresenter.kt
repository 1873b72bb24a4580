/*
 * Opens a map app for a location the user picked. onMapClick remembers the location, then either
 * shows a chooser dialog, launches a map place intent at once or opens the store listing,
 * depending on which intents resolve on the device. The chooser's answer comes back as a fragment
 * result that takeView subscribes to, and handleMapResult turns it into a place or route intent
 * for the remembered location. The location is saved to and restored from instance state, so a
 * result that arrives after the activity is recreated can still be handled.
 */
package works.jubilee.timetree.ui.common

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import ui.presenter.Presenter
import works.jubilee.timetree.core.core.getEnum
import works.jubilee.timetree.core.navigation.MapChooserNavigation
import works.jubilee.timetree.util.IntentHelper

class MapChooserPresenter(private val activity: FragmentActivity) : Presenter() {

    /**
     * Set only by onMapClick or by restoring state; while it is null, results from the chooser are
     * ignored.
     */
    private var mapLocation: MapChooserNavigation.MapLocation? = null

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        if (savedInstanceState != null) {
            mapLocation = BundleCompat.getParcelable(
                savedInstanceState,
                KEY_MAP_LOCATION,
                MapChooserNavigation.MapLocation::class.java
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapLocation?.let {
            outState.putParcelable(KEY_MAP_LOCATION, it)
        }
    }

    override fun takeView(view: View, savedInstanceState: Bundle?) {
        super.takeView(view, savedInstanceState)
        // The listener is bound to the activity's lifecycle, so results are delivered only while
        // the activity is at least started, and the listener is removed when the activity is
        // destroyed.
        activity.supportFragmentManager.setFragmentResultListener(
            "map_intent_chooser_fragment",
            activity
        ) { requestKey, result ->
            handleMapResult(requestKey, result)
        }
    }

    fun onMapClick(mapLocation: MapChooserNavigation.MapLocation) {
        this.mapLocation = mapLocation
        val pm = activity.packageManager
        // MATCH_ALL counts every matching activity, not just default-category ones, so any app
        // able to handle the Google place intent leads to the chooser dialog.
        if (pm.queryIntentActivities(
                IntentHelper.createGoogleMapPlaceIntent(
                    mapLocation.locationName,
                    mapLocation.locationLat,
                    mapLocation.locationLon
                ),
                PackageManager.MATCH_ALL
            ).any()
        ) {
            MapIntentChooserDialog.newInstance(
                mapLocation.locationName,
                mapLocation.locationLat,
                mapLocation.locationLon
            ).show(
                activity.supportFragmentManager,
                MapIntentChooserDialog::class.java.simpleName
            )
        } else if (pm.queryIntentActivities(
                IntentHelper.createMapPlaceIntent(
                    activity,
                    mapLocation.locationName,
                    mapLocation.locationLat,
                    mapLocation.locationLon
                ),
                PackageManager.MATCH_ALL
            ).any()
        ) {
            activity.startActivity(
                IntentHelper.createMapPlaceIntent(
                    activity,
                    mapLocation.locationName,
                    mapLocation.locationLat,
                    mapLocation.locationLon
                )
            )
        } else {
            // No map app available: open the Google Maps page in the store
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"))
            )
        }
    }

    private fun handleMapResult(requestKey: String, data: Bundle) {
        val mapLocation = mapLocation ?: return
        // A missing type key throws IllegalArgumentException and a null enum value throws from
        // requireNotNull, so a chooser result without a valid target fails loudly instead of
        // opening nothing.
        require(data.containsKey("type")) { "Bundle has no key type" }
        val value = requireNotNull(data.getEnum<MapChooserNavigation.MapChooserTarget>("type"))
        val target = value as? MapChooserNavigation.MapChooserTarget ?: error("Wrong type key type")
        when (target) {
            MapChooserNavigation.MapChooserTarget.Place -> {
                activity.startActivity(
                    IntentHelper.createMapPlaceIntent(
                        activity,
                        mapLocation.locationName,
                        mapLocation.locationLat,
                        mapLocation.locationLon
                    )
                )
            }
            // Route always uses the Google route intent, whereas Place goes through the general
            // map place intent.
            MapChooserNavigation.MapChooserTarget.Route -> {
                activity.startActivity(
                    IntentHelper.createGoogleMapRouteIntent(
                        mapLocation.locationName,
                        mapLocation.locationLat,
                        mapLocation.locationLon
                    )
                )
            }
        }
    }

    companion object {
        private const val KEY_MAP_LOCATION = "map_location"
    }
}
