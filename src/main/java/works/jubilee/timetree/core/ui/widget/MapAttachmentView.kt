/*
 * Shows a location attachment as a lite-mode map thumbnail inside a rounded background, resolving
 * a place name or coordinates to an address with the platform Geocoder. setLocation stores the
 * target and calls updateMapView. That call is put off through two flags while the view is
 * detached or its parent RecyclerView is scrolling, and onAttachedToWindow or the scroll listener
 * runs it again once both conditions clear. If no GoogleMap exists yet, it calls mapView.onCreate
 * instead, and onMapReady later stores the map and runs the update again. A found address fills
 * the summary text, fades the map in and centers the camera, while an error hides the map
 * background.
 */
package works.jubilee.timetree.core.ui.widget

import android.content.Context
import android.content.res.Resources
import android.location.Address
import android.location.Geocoder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.res.ThemeColorResources as ColorResources
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.ui.display.dpInPx
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.rxkotlin.unsafeSubscribeWith
import timber.log.Timber
import java.io.IOException
import java.util.Locale

/**
 * setLocation and the result handlers use the lateinit mapView and mapBackgroundView, so
 * createThumbnailView must have run before either is reached.
 */
class MapAttachmentView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AttachmentView(context, attrs, defStyleAttr), OnMapReadyCallback {
    companion object {
        private const val TAG = "MapAttachmentView"
        private const val MAP_ZOOM_LEVEL = 13f
    }

    init {
        isClickable = true
    }

    private lateinit var mapView: MapView

    private lateinit var mapBackgroundView: RoundedCornerLayout

    // The lookup runs only when the returned Maybe is subscribed, and it reads the current fields
    // at that moment rather than when the Maybe is built.
    private fun getAddress(): Maybe<Address> {
        return Maybe.fromCallable {
            // Copying the mutable properties into locals lets the null check smart-cast them and
            // keeps both values from the same moment.
            val lat = this.lat
            val lon = this.lon

            // Reverse geocode when coordinates are known, otherwise look up the location name
            val addresses =
                try {
                    if (lat != null && lon != null) {
                        geocoder.getFromLocation(lat, lon, 1)
                    } else {
                        // Only a non-empty name reaches this point, because setLocation returns
                        // early on null or empty input.
                        geocoder.getFromLocationName(location, 1)
                    }.orEmpty()
                } catch (e: IOException) {
                    Timber.tag(TAG).e(e, "Error while searching for location")
                    emptyList()
                }
            if (addresses.isEmpty()) {
                // A null from fromCallable makes the Maybe complete empty. With at most one result
                // requested, index 0 is the only candidate.
                null
            } else {
                addresses[0]
            }
        }
    }

    private fun updateMapView() {
        // The update is recorded rather than lost; onAttachedToWindow replays it once the view is
        // attached and the list is idle.
        if (!isAttachedToWindow) {
            needSetLocationAfterAttached = true
            return
        }
        // Geocoding and map work are held back while the list scrolls; the scroll listener reruns
        // this once the state returns to idle.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            needSetLocationAfterScrolled = true
            return
        }

        val googleMap = this.googleMap
        if (googleMap != null) {
            // Cancelling the earlier lookup keeps a slower, older result from overwriting the map
            // after setLocation has changed the target.
            addressDisposable?.run {
                if (!isDisposed) {
                    dispose()
                }
            }
            Timber.tag(TAG).d("updateMapView location: $location, lat: $lat, lon: $lon")
            val address =
                getAddress()
                    .switchIfEmpty(
                        Maybe.fromAction<Address> {
                            Timber.tag(TAG).i("Location address not found")
                        }
                    )
            // Bind the subscription to the view's lifecycle when one is available
            val lifecycleOwner = findViewTreeLifecycleOwner()
            addressDisposable =
                if (lifecycleOwner != null) {
                    // When safeSubscribeWith yields null, the subscription falls back to one not
                    // tied to the lifecycle owner.
                    address.safeSubscribeWith(lifecycleOwner, onError = ::showAddressError, onSuccess = ::showAddressResult)
                        ?: address.unsafeSubscribeWith(onError = ::showAddressError, onSuccess = ::showAddressResult)
                } else {
                    address.unsafeSubscribeWith(onError = ::showAddressError, onSuccess = ::showAddressResult)
                }
        } else {
            try {
                // The map is not ready yet; once onMapReady fires, it stores the map and calls
                // this method again to do the lookup.
                mapView.onCreate(null)
            } catch (e: Resources.NotFoundException) {
                Timber.e(e, "this error is a instant run issue. rebuild to fix it." + " see https://issuetracker.google.com/issues/66402372")
            }
        }
    }

    private fun showAddressError(error: Throwable) {
        Timber.tag(TAG).i(error)
        // Hiding the background also removes the map thumbnail it contains.
        mapBackgroundView.visibility = GONE

        invalidate()
    }

    private fun showAddressResult(address: Address) {
        Timber.tag(TAG).d("address: $address location: $location, lat: $lat, lon: $lon")
        setAddressText(address)

        mapBackgroundView.visibility = VISIBLE
        mapView.run {
            visibility = VISIBLE
            // The map starts fully transparent and fades to opaque over 200 ms each time a result
            // arrives.
            alpha = 0f
            animate()
                .alpha(1f)
                .setDuration(200)
        }

        val latLng = LatLng(address.latitude, address.longitude)
        googleMap?.run {
            // Anything drawn for an earlier address is cleared before the camera jumps to the new
            // point at zoom level 13.
            clear()
            val camera = CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM_LEVEL)
            moveCamera(camera)
        }
    }

    private fun setAddressText(address: Address) {
        setSummaryText(address.getAddressLine(0))
    }

    // Walks up the ancestors and stops at the first RecyclerView, or returns null at the first
    // parent that is not a ViewGroup.
    private fun findRecyclerView(parent: ViewParent?): RecyclerView? =
        when (parent) {
            is RecyclerView -> parent
            is ViewGroup -> findRecyclerView(parent.parent)
            else -> null
        }

    private val geocoder: Geocoder by lazy { Geocoder(context, Locale.getDefault()) }

    override fun createThumbnailView(): View {
        val mapOptions =
            GoogleMapOptions()
                .liteMode(true)
                .mapType(GoogleMap.MAP_TYPE_NORMAL)

        mapView =
            MapView(context, mapOptions).apply {
                // This view is the OnMapReadyCallback, so onMapReady receives the map that later
                // calls reuse.
                getMapAsync(this@MapAttachmentView)
                alpha = 0f
                isClickable = false
            }

        mapBackgroundView =
            RoundedCornerLayout(context).apply {
                setRoundSize(with(this@MapAttachmentView) { 8.dpInPx })
                setBackgroundColor(context.obtainThemeColor(ColorResources.colorSurfaceLight))

                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                addView(mapView, params)
            }

        return mapBackgroundView
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val recyclerView = parentRecyclerView
        // The state is reset first so a view with no RecyclerView ancestor counts as idle;
        // otherwise the list's actual state is copied.
        scrollState = RecyclerView.SCROLL_STATE_IDLE
        recyclerView?.run {
            this@MapAttachmentView.scrollState = getScrollState()
            addOnScrollListener(scrollListener)

            // Attaching during a scroll marks the update for the scroll listener to run when the
            // list stops.
            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                needSetLocationAfterScrolled = true
            }
        }

        // The flag is cleared before the call so that a new deferral inside updateMapView can set
        // it again.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && needSetLocationAfterAttached) {
            needSetLocationAfterAttached = false
            updateMapView()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only a lookup still in flight at detach is flagged to run again on the next attach.
        addressDisposable?.run {
            if (!isDisposed) {
                dispose()
                needSetLocationAfterAttached = true
            }
        }

        parentRecyclerView?.run {
            removeOnScrollListener(scrollListener)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.run {
            uiSettings.isCompassEnabled = false
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isMapToolbarEnabled = false
        }

        // Runs the lookup that was skipped while the map was missing, using whatever location is
        // stored at this point.
        updateMapView()
    }

    private var googleMap: GoogleMap? = null
    private var location: String = ""
    private var lat: Double? = null
    private var lon: Double? = null
    private var addressDisposable: Disposable? = null
    private var needSetLocationAfterAttached = false
    private var needSetLocationAfterScrolled = false

    private val parentRecyclerView: RecyclerView?
        get() = findRecyclerView(parent)

    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE

    fun setLocation(
        location: String?,
        lat: Double? = null,
        lon: Double? = null
    ) {
        Timber.tag(TAG).d("setLocation location: $location, lat: $lat, lon: $lon")
        // Null or empty input leaves the previous title, location and map untouched.
        if (location.isNullOrEmpty()) {
            return
        }

        setTitleText(location)

        this.location = location
        this.lat = lat
        this.lon = lon

        // The map stays hidden behind the visible background until showAddressResult fades it in.
        mapView.visibility = INVISIBLE
        mapBackgroundView.visibility = VISIBLE

        updateMapView()
    }

    // Map updates requested while the parent list scrolls are deferred until it is idle
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                val lastState = scrollState
                scrollState = newState
                // Only a change from a non-idle state to idle triggers the deferred update, so
                // repeated idle callbacks do nothing.
                if (lastState != RecyclerView.SCROLL_STATE_IDLE &&
                    scrollState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    if (needSetLocationAfterScrolled) {
                        needSetLocationAfterScrolled = false
                        updateMapView()
                    }
                }
            }
        }
}
