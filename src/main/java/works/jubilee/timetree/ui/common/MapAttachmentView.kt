/*
 * Shows a location as a static map thumbnail inside an attachment card, finding coordinates from
 * either given latitude/longitude or a place name via the platform Geocoder. The view built by
 * createView must exist before setLocation, which stores the target and calls updateMapView. That
 * method waits for three things before looking up the address: window attachment, an idle parent
 * RecyclerView scroll, and a ready GoogleMap. The two pending flags remember which wait applies.
 * The attach, scroll-idle and map-ready callbacks each call updateMapView again once their
 * condition clears.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.content.res.Resources
import android.location.Address
import android.location.Geocoder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import designsystem.R
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.rxkotlin.unsafeSubscribeWith
import java.io.IOException
import java.util.Locale
import designsystem.obtainThemeColor
import timber.log.Timber
import works.jubilee.timetree.core.ui.xt.getDpInPx

/**
 * View implementation to show map thumbnail.
 */
class MapAttachmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AttachmentView(
    context,
    attrs,
    defStyleAttr
), OnMapReadyCallback {

    /**
     * Created on first lookup only, using the device's current default locale.
     */
    private val geocoder by lazy { Geocoder(context, Locale.getDefault()) }

    private var location = ""

    private var lat: Double? = null

    private var lon: Double? = null

    /**
     * Set when an update arrives mid-scroll; consumed by scrollListener once scrolling stops.
     */
    private var needSetLocationAfterScrolled = false
    /**
     * Set when an update arrives while detached, or when a lookup is cancelled by detachment;
     * consumed in onAttachedToWindow.
     */
    private var needSetLocationAfterAttached = false
    /**
     * Mirrors the parent RecyclerView's scroll state; treated as idle when there is no
     * RecyclerView ancestor.
     */
    private var scrollState = 0

    private lateinit var mapView: MapView
    private var googleMap: GoogleMap? = null
    private lateinit var mapBackgroundView: RoundedCornerLayout
    private var addressDisposable: Disposable? = null

    init {
        isClickable = true
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val oldState = scrollState
            scrollState = newState
            // Reacts only to the transition into idle, so repeated idle callbacks do not trigger
            // extra lookups.
            if (oldState != RecyclerView.SCROLL_STATE_IDLE && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                if (needSetLocationAfterScrolled) {
                    needSetLocationAfterScrolled = false
                    updateMapView()
                }
            }
        }
    }

    /**
     * Built fresh on each access, so it reads lat, lon and location at subscription time.
     * Coordinates win over the name when both are non-null. An IOException or no match leaves
     * firstOrNull returning null, which makes the Maybe complete empty.
     */
    private val address: Maybe<Address>
        get() =
            Maybe.fromCallable {
                val lat = lat
                val lon = lon
                val result = try {
                    val addresses = if (lat != null && lon != null) {
                        geocoder.getFromLocation(lat, lon, 1)
                    } else {
                        geocoder.getFromLocationName(location, 1)
                    }
                    addresses.orEmpty()
                } catch (e: IOException) {
                    Timber.tag(TAG).e(e, "Error while searching for location")
                    emptyList<Address>()
                }
                result.firstOrNull()
            }

    private val parentRecyclerView: RecyclerView?
        get() = findRecyclerView(parent)

    /**
     * Walks up the parent chain until a RecyclerView is found; any non-ViewGroup parent, or the
     * root, yields null.
     */
    private fun findRecyclerView(parent: ViewParent?): RecyclerView? =
        when (parent) {
            is RecyclerView -> parent
            is ViewGroup -> findRecyclerView(parent.parent)
            else -> null
        }

    private fun updateMapView() {
        if (!ViewCompat.isAttachedToWindow(this)) {
            needSetLocationAfterAttached = true
            return
        } else if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            needSetLocationAfterScrolled = true
            return
        }

        // Without a map yet, onCreate starts the MapView. The lookup is left to onMapReady, which
        // calls this method again.
        if (googleMap == null) {
            try {
                mapView.onCreate(null)
            } catch (e: Resources.NotFoundException) {
                Timber.e(
                    e,
                    "this error is a instant run issue. rebuild to fix it. see https://issuetracker.google.com/issues/66402372"
                )
            }
            return
        }

        // Cancels any in-flight lookup so an older result cannot overwrite the map after the
        // location changed.
        addressDisposable?.takeIf { !it.isDisposed }?.dispose()
        Timber.tag(TAG).d("updateMapView location: $location, lat: $lat, lon: $lon")
        // The fallback is itself empty, so an empty result still ends with neither callback
        // firing; it only logs the miss.
        val maybe = address
            .switchIfEmpty(
                Maybe.empty<Address>()
                    .doOnComplete { Timber.tag(TAG).i("Location address not found") }
            )
        // On failure the whole map area, placeholder included, is removed from layout.
        val onError: (Throwable) -> Unit = {
            Timber.tag(TAG).i(it)
            mapBackgroundView.visibility = GONE
            invalidate()
        }
        val onSuccess: (Address) -> Unit = { address ->
            Timber.tag(TAG).d("address: $address location: $location, lat: $lat, lon: $lon")
            setAddressText(address)

            mapBackgroundView.visibility = View.VISIBLE

            mapView.apply {
                // Fades the map in over 200 ms from the INVISIBLE state that setLocation left it
                // in.
                visibility = VISIBLE
                alpha = 0f
                animate()
                    .alpha(1f)
                    .setDuration(200L)
            }

            val latLng = LatLng(address.latitude, address.longitude)
            googleMap?.apply {
                // Clears earlier content, then centres on the geocoded point at MAP_ZOOM_LEVEL.
                clear()
                moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM_LEVEL))
            }
        }
        // Bind to the view's lifecycle when one is available, otherwise subscribe without it.
        val lifecycleOwner = findViewTreeLifecycleOwner()
        addressDisposable = if (lifecycleOwner != null) {
            // If the lifecycle-bound subscribe returns null, the plain subscribe is used so a
            // disposable is still kept.
            maybe.safeSubscribeWith(lifecycleOwner, onError = onError, onSuccess = onSuccess)
                ?: maybe.unsafeSubscribeWith(onError = onError, onSuccess = onSuccess)
        } else {
            maybe.unsafeSubscribeWith(onError = onError, onSuccess = onSuccess)
        }
    }

    private fun setAddressText(address: Address) {
        setSummaryText(address.getAddressLine(0))
    }

    override fun createView(): View {
        // Lite mode renders the map as a non-interactive image.
        val options = GoogleMapOptions()
            .liteMode(true)
            .mapType(GoogleMap.MAP_TYPE_NORMAL)

        mapView = MapView(context, options).apply {
            getMapAsync(this@MapAttachmentView)
            alpha = 0f
            // Keeps the map from taking clicks, so clicks reach this view, which init makes
            // clickable.
            isClickable = false
        }

        mapBackgroundView = RoundedCornerLayout(context).apply {
            setRoundSize(this@MapAttachmentView.getDpInPx(8))
            setBackgroundColor(context.obtainThemeColor(R.attr.colorSurfaceLight))
            // The -1 values are MATCH_PARENT, so the map fills the rounded container.
            addView(mapView, FrameLayout.LayoutParams(-1, -1))
        }

        return mapBackgroundView
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reset first, so a view with no RecyclerView ancestor counts as idle.
        scrollState = RecyclerView.SCROLL_STATE_IDLE
        parentRecyclerView?.let { recyclerView ->
            scrollState = recyclerView.scrollState
            recyclerView.addOnScrollListener(scrollListener)
            // Attached mid-scroll: the update waits for the scroll to settle instead of running
            // now.
            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                needSetLocationAfterScrolled = true
            }
        }
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && needSetLocationAfterAttached) {
            needSetLocationAfterAttached = false
            updateMapView()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only an unfinished lookup is marked for retry; a completed one is not repeated on
        // reattach.
        if (addressDisposable != null && !addressDisposable!!.isDisposed) {
            addressDisposable?.dispose()
            needSetLocationAfterAttached = true
        }
        parentRecyclerView?.removeOnScrollListener(scrollListener)
    }

    /**
     * Hides map controls, then runs the update that was waiting for the map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings.apply {
            isCompassEnabled = false
            isMyLocationButtonEnabled = false
            isMapToolbarEnabled = false
        }
        updateMapView()
    }

    /**
     * Set location.
     *
     * @param location location.
     * @param lat      latitude.
     * @param lon      longitude.
     */
    fun setLocation(location: String?, lat: Double? = null, lon: Double? = null) {
        Timber.tag(TAG).d("setLocation location: $location, lat: $lat, lon: $lon")
        // Null or empty names are ignored and the previous location stays shown; coordinates are
        // not used alone.
        if (location.isNullOrEmpty()) {
            return
        }
        setTitleText(location)
        this.location = location
        this.lat = lat
        this.lon = lon
        // Until a lookup succeeds, the map stays hidden and only the background shows as a
        // placeholder.
        mapView.visibility = INVISIBLE
        mapBackgroundView.visibility = VISIBLE
        updateMapView()
    }

    companion object {
        private const val TAG = "MapAttachmentView"
        private const val MAP_ZOOM_LEVEL = 13f
    }
}
