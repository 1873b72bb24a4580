/*
 * Opens a map location picked by the user, choosing between a chooser sheet, a direct map intent
 * or a store listing. onMapClick remembers the location, then shows MapIntentChooserDialog if the
 * Google Maps place intent resolves. Otherwise it starts a generic map place intent if one
 * resolves, or else opens a market link. The chooser's answer returns through the result listener
 * registered in takeView, and onChooserResult uses the remembered location to start a route or
 * place intent. mapLocation is saved and restored with instance state, so a result that arrives
 * after recreation can still find its location.
 */
package works.jubilee.timetree.ui.common

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import ui.presenter.Presenter
import works.jubilee.timetree.core.navigation.MapChooserNavigation.MapChooserTarget
import works.jubilee.timetree.core.navigation.MapChooserNavigation.MapLocation
import works.jubilee.timetree.util.IntentUtils

class MapLocationPresenter(
    private val activity: FragmentActivity
) : Presenter() {

    /**
     * Last location given to onMapClick, or one restored from saved state. While it is null,
     * chooser results are ignored.
     */
    private var mapLocation: MapLocation? = null

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)

        if (savedInstanceState != null) {
            mapLocation = BundleCompat.getParcelable(savedInstanceState, KEY_MAP_LOCATION, MapLocation::class.java)
        }
    }

    fun onMapClick(mapLocation: MapLocation) {
        this.mapLocation = mapLocation

        val packageManager = activity.packageManager
        val queryFlags =
            PackageManager.MATCH_ALL
        val googleMapIntent =
            IntentUtils.createGoogleMapPlaceIntent(
                activity,
                mapLocation.locationName,
                mapLocation.locationLat,
                mapLocation.locationLon
            )
        val hasGoogleMap = packageManager.queryIntentActivities(googleMapIntent, queryFlags).any()
        // With a Google Maps handler present, the user picks place or route in the sheet. The
        // intent is started later, in onChooserResult.
        if (hasGoogleMap) {
            MapIntentChooserDialog.newInstance(
                mapLocation.locationName, mapLocation.locationLat, mapLocation.locationLon
            ).show(activity.supportFragmentManager, MapIntentChooserDialog::class.java.simpleName)
            return
        }
        val mapIntent =
            IntentUtils.createMapPlaceIntent(
                activity, mapLocation.locationName, mapLocation.locationLat,
                mapLocation.locationLon
            )
        val hasMap =
            packageManager.queryIntentActivities(mapIntent, queryFlags).any()
        if (hasMap) {
            val intent = IntentUtils.createMapPlaceIntent(
                activity, mapLocation.locationName, mapLocation.locationLat,
                mapLocation.locationLon
            )
            activity.startActivity(intent)
            return
        }
        // Reached only when neither map intent resolves: opens the store page for the maps app
        // instead.
        val downloadGmsIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=com.google.android.apps.maps")
        )
        activity.startActivity(downloadGmsIntent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapLocation?.let { outState.putParcelable(KEY_MAP_LOCATION, it) }
    }

    override fun takeView(view: View, savedInstanceState: Bundle?) {
        super.takeView(view, savedInstanceState)
        // The listener is tied to the activity's lifecycle. Results are delivered only while it is
        // at least STARTED, and the listener is cleared when the activity is destroyed.
        activity.supportFragmentManager.setFragmentResultListener(
            MapIntentChooserDialog.REQUEST_KEY, activity
        ) { requestKey, bundle ->
            onChooserResult(requestKey, bundle)
        }
    }

    private fun onChooserResult(requestKey: String, data: Bundle) {
        // A result that arrives with no remembered location is dropped without starting anything.
        val mapLocation = mapLocation ?: return
        // A bundle without EXTRA_TYPE throws IllegalArgumentException rather than being ignored.
        require(data.containsKey(MapIntentChooserDialog.EXTRA_TYPE)) {
            "Bundle has no key ${MapIntentChooserDialog.EXTRA_TYPE}"
        }
        // The typed getSerializable overload is only used above API 33
        val serializable = if (Build.VERSION.SDK_INT > 33) {
            data.getSerializable(MapIntentChooserDialog.EXTRA_TYPE, MapChooserTarget::class.java)
        } else {
            data.getSerializable(MapIntentChooserDialog.EXTRA_TYPE) as? MapChooserTarget
        }
        // Throws if the value is absent. On the older path it also throws if the value is not a
        // MapChooserTarget.
        val value = requireNotNull(serializable)
        val target = (value as? MapChooserTarget)
            ?: error("Wrong type key ${MapIntentChooserDialog.EXTRA_TYPE}")
        // For example, Route opens the route intent for the saved name and coordinates, while
        // Place opens the same place intent the direct path would use.
        val intent = when (target) {
            MapChooserTarget.Route -> IntentUtils.createGoogleMapRouteIntent(
                mapLocation.locationName, mapLocation.locationLat, mapLocation.locationLon
            )
            MapChooserTarget.Place -> IntentUtils.createMapPlaceIntent(
                activity, mapLocation.locationName, mapLocation.locationLat,
                mapLocation.locationLon
            )
        }

        activity.startActivity(intent)
    }

    private companion object {

        private const val KEY_MAP_LOCATION = "map_location"
    }
}
