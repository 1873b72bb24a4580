/*
 * Shows a lite-mode map thumbnail for a free-text location inside an attachment card and opens a
 * map screen on click. setLocation is the single entry point: it stores the text, then defers the
 * work until three conditions hold. The view must be attached, its enclosing RecyclerView must
 * have stopped scrolling, and the GoogleMap must have arrived through onMapReady; the callback for
 * each condition calls setLocation again once that condition is met. When all three hold, the text
 * is geocoded into a Single and the first match centres the camera, while a failed lookup hides
 * the map's container. The two needSetLocation flags and scrollState carry a deferred request
 * across these callbacks.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.RxUtils;

public class MapAttachmentView extends BaseAttachmentView implements OnMapReadyCallback {
    /**
     * Fixed zoom used for every camera move in showAddressOnMap.
     */
    private static final float MAP_ZOOM_LEVEL = 13f;

    /**
     * Created once per view with the default locale and used only by resolveAddress to turn the
     * location text into coordinates.
     */
    private final Geocoder geocoder;

    /**
     * Null until onMapReady; setLocation treats null as "map not ready" and calls mapView.onCreate
     * instead of geocoding.
     */
    private GoogleMap googleMap;
    private MapView mapView;
    private ViewGroup mapBackgroundView;
    /**
     * Last non-empty text passed to setLocation; the deferred paths replay it and performClick
     * hands it to the map screen.
     */
    private String location;
    /**
     * Subscription of the geocode in flight, kept so a newer request or a detach can dispose it
     * before it touches the map.
     */
    private Disposable addressDisposable;
    /**
     * Mirrors the parent RecyclerView's scroll state; stays IDLE when there is no RecyclerView
     * ancestor.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private RecyclerView parentRecyclerView;
    /**
     * Set when a request arrives mid-scroll; the scroll listener consumes it on the first change
     * back to IDLE.
     */
    private boolean needSetLocationAfterScrolled = false;
    /**
     * Set when a request arrives before attach or a geocode is cut off by detach;
     * onAttachedToWindow consumes it.
     */
    private boolean needSetLocationAfterAttached = false;

    public MapAttachmentView(Context context) {
        this(context, null);
    }

    public MapAttachmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapAttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        geocoder = new Geocoder(context, Locale.getDefault());
        setClickable(true);
    }

    @Override
    protected View createThumbnailView() {
        // The map starts transparent and unclickable, so taps fall through to this card's
        // performClick and the map only appears after a successful lookup.
        GoogleMapOptions options = new GoogleMapOptions().liteMode(true).mapType(GoogleMap.MAP_TYPE_NORMAL);
        mapView = new MapView(getContext(), options);
        // Asynchronous: onMapReady runs later and is the only place googleMap is assigned.
        mapView.getMapAsync(this);
        mapView.setAlpha(0f);
        mapView.setClickable(false);

        // The map sits in a plain container whose background color shows while the map is
        // invisible or fading in.
        mapBackgroundView = new FrameLayout(getContext());
        mapBackgroundView.setBackgroundColor(ContextCompat.getColor(getContext(), 2131099799));

        mapBackgroundView.addView(mapView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        return mapBackgroundView;
    }

    /**
     * Requires createThumbnailView to have run, since mapView and mapBackgroundView are used
     * directly. Null or empty text is ignored and leaves the previous location and visibility as
     * they were.
     */
    public void setLocation(String location) {
        if (TextUtils.isEmpty(location)) {
            return;
        }
        this.location = location;
        // Hides the old map image at once so a reused card does not show a stale location while
        // the new one resolves.
        mapView.setVisibility(View.INVISIBLE);
        mapBackgroundView.setVisibility(View.VISIBLE);

        // Each early return below records why the request waits, and the matching callback calls
        // setLocation again with the stored text.
        if (!ViewCompat.isAttachedToWindow(this)) {
            needSetLocationAfterAttached = true;
            return;
        }

        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            // We have to wait until scrolling is stopped
            needSetLocationAfterScrolled = true;
            return;
        }

        // With no map yet, onCreate lets the map initialise and onMapReady re-enters setLocation;
        // a NotFoundException from onCreate is only logged.
        if (googleMap == null) {
            try {
                mapView.onCreate(null);
            } catch (Resources.NotFoundException e) {
                Logger.e("this error is a instant run issue. rebuild to fix it. see https://issuetracker.google.com/issues/66402372", e);
            }
            return;
        }

        // Each subscription first disposes the previous one through setAddressDisposable, so only
        // the latest location can move the camera.
        geocodeLocation(this.location)
                .compose(RxUtils.applySingleSchedulers())
                .doOnSubscribe(this::setAddressDisposable)
                .subscribe(this::showAddressOnMap, this::onAddressError);
    }

    private void setAddressDisposable(Disposable disposable) throws Exception {
        if (addressDisposable != null && !addressDisposable.isDisposed()) {
            addressDisposable.dispose();
        }
        addressDisposable = disposable;
    }

    /**
     * Shows the map and fades it from 0 to 1 over 200 ms, then clears earlier overlays and jumps
     * the camera to the address at MAP_ZOOM_LEVEL.
     */
    private void showAddressOnMap(Address address) throws Exception {
        mapBackgroundView.setVisibility(View.VISIBLE);
        mapView.setVisibility(View.VISIBLE);
        mapView.setAlpha(0f);
        mapView.animate().alpha(1f).setDuration(200L);

        LatLng latlng = new LatLng(address.getLatitude(), address.getLongitude());
        googleMap.clear();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, MAP_ZOOM_LEVEL));
    }

    /**
     * On any lookup failure the whole container goes GONE, so the card keeps no empty thumbnail
     * area.
     */
    private void onAddressError(Throwable error) throws Exception {
        mapBackgroundView.setVisibility(View.GONE);
        invalidate();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        IntentUtils.startMapActivity(getContext(), this.location);
        return true;
    }

    /**
     * The lookup runs only on subscription, on whatever scheduler RxUtils.applySingleSchedulers
     * supplies.
     */
    private Single<Address> geocodeLocation(final String location) {
        return Single.create(e -> resolveAddress(location, e));
    }

    /**
     * Asks for at most one match. An empty result becomes an IllegalArgumentException and an
     * IOException is passed on, so both reach onAddressError; Single.create also turns other
     * exceptions thrown here into errors.
     */
    private void resolveAddress(String location, SingleEmitter<Address> e) throws Exception {
        try {
            List<Address> addresses = geocoder.getFromLocationName(location, 1);
            if (addresses.isEmpty()) {
                e.onError(new IllegalArgumentException("location address not found"));
            } else {
                e.onSuccess(addresses.get(0));
            }
        } catch (IOException exception) {
            e.onError(exception);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map first makes the setLocation call below pass its null check and start
        // geocoding.
        this.googleMap = googleMap;

        // Turns off controls that a static thumbnail should not show.
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        // Replays a location set before the map was ready; returns at once if none was set.
        setLocation(this.location);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Looked up again on every attach because a reused view may have a new parent. Example:
        // attaching during a fling reads SETTLING, so the request waits for the listener instead
        // of running now.
        parentRecyclerView = findParentRecyclerView(getParent());
        scrollState = RecyclerView.SCROLL_STATE_IDLE;
        if (parentRecyclerView != null) {
            scrollState = parentRecyclerView.getScrollState();
            parentRecyclerView.addOnScrollListener(scrollListener);

            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                needSetLocationAfterScrolled = true;
            }
        }
        // A pre-attach request runs here only while idle; otherwise needSetLocationAfterScrolled
        // makes the scroll end run it, and needSetLocationAfterAttached stays set.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && needSetLocationAfterAttached) {
            needSetLocationAfterAttached = false;
            setLocation(this.location);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops a pending geocode from touching the map after detach and queues it again for the
        // next attach. The deferral flags are kept so a later attach or scroll end can resume.
        if (addressDisposable != null && !addressDisposable.isDisposed()) {
            addressDisposable.dispose();
            needSetLocationAfterAttached = true;
        }
        // Unregistering stops scroll events reaching a detached view and drops the RecyclerView's
        // reference to the listener.
        if (parentRecyclerView != null) {
            parentRecyclerView.removeOnScrollListener(scrollListener);
            parentRecyclerView = null;
        }
    }

    /**
     * Only a change from non-idle to idle with a pending request replays setLocation; every other
     * change just updates scrollState.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            int oldState = scrollState;
            scrollState = newState;
            if (oldState != RecyclerView.SCROLL_STATE_IDLE && scrollState == RecyclerView.SCROLL_STATE_IDLE
                    && needSetLocationAfterScrolled) {
                needSetLocationAfterScrolled = false;
                setLocation(location);
            }
        }
    };

    // Walks up the view hierarchy to the nearest enclosing RecyclerView
    private RecyclerView findParentRecyclerView(ViewParent viewParent) {
        // Returns null once the chain reaches a parent that is not a ViewGroup.
        if (viewParent instanceof RecyclerView) {
            return (RecyclerView) viewParent;
        } else if (viewParent instanceof ViewGroup) {
            return findParentRecyclerView(viewParent.getParent());
        }
        return null;
    }
}
