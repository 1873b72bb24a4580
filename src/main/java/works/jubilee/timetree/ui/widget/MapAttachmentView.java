/*
 * Shows a non-interactive map thumbnail for a place name and, once the name is resolved, starts
 * the activity built by IntentUtils.createMapIntent when tapped. setLocation does all the work: it
 * stores the text, then either defers, initialises the map, or geocodes the text and moves the
 * camera. onMapReady, onAttachedToWindow and the scroll listener of the nearest RecyclerView
 * ancestor each call setLocation again. The two need… flags remember a call that had to wait.
 * locationFound and locationLoadCompleted record the outcome of the last geocode for performClick.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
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
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;

public class MapAttachmentView extends BaseAttachmentView implements OnMapReadyCallback {

    /**
     * Camera zoom used together with the geocoded point in setLocation's success handler.
     */
    private static final float MAP_ZOOM_LEVEL = 13f;

    /**
     * The geocode subscription in flight. A new geocode replaces it, and detaching disposes it so
     * a late result is not applied.
     */
    private Disposable addressDisposable;
    private GoogleMap googleMap;
    private MapView mapView;
    private ViewGroup mapBackgroundView;
    /**
     * Set to true only by the success handler and reset by setLocation; performClick uses it to
     * choose between starting the map intent and showing a message.
     */
    private boolean locationFound;
    /**
     * Reset to false by every accepted setLocation call; performClick ignores taps while it is
     * false.
     */
    private boolean locationLoadCompleted;
    /**
     * Last non-empty text given to setLocation; every deferred path re-runs setLocation with it.
     */
    private String location;

    // map loading is deferred while the parent RecyclerView is scrolling or the view is detached
    private RecyclerView parentRecyclerView;
    /**
     * Stays idle when there is no RecyclerView ancestor, so in that case setLocation is never
     * deferred for scrolling.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Set when setLocation is called mid-scroll; the scroll listener consumes it on the next
     * return to idle.
     */
    private boolean needSetLocationAfterScrolled = false;
    /**
     * Set when setLocation is called while detached, or when detaching cancels a pending geocode;
     * onAttachedToWindow consumes it.
     */
    private boolean needSetLocationAfterAttached = false;
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            int beforeState = scrollState;
            scrollState = newState;
            // Only a change from a moving state to idle runs the deferred load. For example,
            // SETTLING then IDLE runs setLocation once, and clearing the flag first stops the next
            // idle callback from repeating it.
            if (beforeState != RecyclerView.SCROLL_STATE_IDLE && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                if (needSetLocationAfterScrolled) {
                    needSetLocationAfterScrolled = false;
                    setLocation(location);
                }
            }
        }
    };

    private final Geocoder geocoder;

    public MapAttachmentView(Context context) {
        this(context, null);
    }

    public MapAttachmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapAttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Geocoder results use the default locale as it is at construction time.
        geocoder = new Geocoder(context, Locale.getDefault());

        // Clickable so that taps reach performClick; the MapView inside is made non-clickable in
        // createThumbnailView.
        setClickable(true);
    }

    /**
     * Walks up the parent chain to the nearest RecyclerView. It returns null as soon as a parent
     * is null or is not a ViewGroup.
     */
    private RecyclerView findRecyclerParent(ViewParent viewParent) {
        if (viewParent instanceof RecyclerView) {
            return (RecyclerView) viewParent;
        } else if (viewParent instanceof ViewGroup) {
            return findRecyclerParent(viewParent.getParent());
        }
        return null;
    }

    /**
     * Wraps the blocking Geocoder lookup, limited to one match, in a Single. No match becomes an
     * IllegalArgumentException and an IOException is passed on unchanged; both reach the error
     * handler in setLocation. Nothing runs until the Single is subscribed.
     */
    private Single<Address> geocodeAddress(String addressName) {
        return Single.create((SingleOnSubscribe<Address>) emitter -> {
            try {
                List<Address> addresses = geocoder.getFromLocationName(addressName, 1);
                if (addresses.isEmpty()) {
                    emitter.onError(new IllegalArgumentException("location address not found"));
                } else {
                    emitter.onSuccess(addresses.get(0));
                }
            } catch (IOException e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * Wraps the MapView in a coloured FrameLayout that shows while the map is hidden. The map
     * starts at alpha 0 and non-clickable, so taps go to this view and nothing shows until a
     * geocode succeeds. getMapAsync later leads to onMapReady.
     */
    @Override
    protected View createThumbnailView() {
        GoogleMapOptions options = new GoogleMapOptions().a(true);

        options.mapType(GoogleMap.MAP_TYPE_NORMAL);
        mapView = new MapView(getContext(), options);
        mapView.getMapAsync(this);
        mapView.setAlpha(0f);
        mapView.setClickable(false);
        mapBackgroundView = new FrameLayout(getContext());
        mapBackgroundView.setBackgroundColor(ContextCompat.getColor(getContext(), 2131099806));
        mapBackgroundView.addView(mapView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mapBackgroundView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before setLocation runs so that setLocation takes the geocode branch,
        // not the initialisation branch. If no location was set yet, the empty-text check returns
        // early.
        this.googleMap = googleMap;
        googleMap.b().a(false);
        googleMap.b().b(false);
        googleMap.b().c(false);

        setLocation(location);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The ancestor and its scroll state are read again on every attach. The listener
        // registered here is removed in onDetachedFromWindow.
        parentRecyclerView = findRecyclerParent(getParent());
        scrollState = RecyclerView.SCROLL_STATE_IDLE;
        if (parentRecyclerView != null) {
            scrollState = parentRecyclerView.getScrollState();
            parentRecyclerView.addOnScrollListener(scrollListener);
            // Attached while the list is moving, so loading waits for the listener to see the list
            // become idle.
            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                needSetLocationAfterScrolled = true;
            }
        }
        // A load deferred by detach runs here only when the list is idle. Otherwise the scroll
        // flag set just above covers it.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && needSetLocationAfterAttached) {
            needSetLocationAfterAttached = false;
            setLocation(location);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // A geocode cancelled mid-flight is marked so the location is geocoded again on the next
        // attach.
        if (addressDisposable != null && !addressDisposable.isDisposed()) {
            addressDisposable.dispose();
            needSetLocationAfterAttached = true;
        }
        if (parentRecyclerView != null) {
            // Unregistering keeps the list from calling into a view that is no longer attached.
            parentRecyclerView.removeOnScrollListener(scrollListener);
            parentRecyclerView = null;
        }
    }

    @Override
    public boolean performClick() {
        // super.performClick runs first, so any OnClickListener still fires. The method then
        // returns false and opens nothing while no geocode has completed.
        super.performClick();
        if (!locationLoadCompleted) {
            return false;
        }
        if (locationFound) {
            Intent googleMapIntent = IntentUtils.createMapIntent(location);
            getContext().startActivity(googleMapIntent);
        } else {
            ToastUtils.show(2131624324);
        }

        return true;
    }

    /**
     * Empty or null text is ignored and keeps the previous location. Otherwise the text is stored,
     * the outcome flags are reset and the map is hidden behind its background. Then exactly one
     * branch runs: the detached and scrolling cases only set a flag, an unready map is initialised
     * (onMapReady later calls back here), and a ready map starts the geocode.
     */
    public void setLocation(String location) {
        if (TextUtils.isEmpty(location)) {
            return;
        }

        this.location = location;
        locationLoadCompleted = false;
        locationFound = false;
        mapView.setVisibility(View.INVISIBLE);
        mapBackgroundView.setVisibility(View.VISIBLE);
        if (!ViewCompat.isAttachedToWindow(this)) {
            needSetLocationAfterAttached = true;
        } else if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            needSetLocationAfterScrolled = true;
        } else if (googleMap == null) {
            try {
                // A Resources.NotFoundException thrown here is only logged; the location stays
                // stored for a later call.
                mapView.a((Bundle) null);
            } catch (Resources.NotFoundException e) {
                Logger.error("this error is a instant run issue. rebuild to fix it. see https://issuetracker.google.com/issues/66402372", e);
            }
        } else {
            geocodeAddress(this.location).a(RxUtils.applySingleSchedulers())
                    .doOnSubscribe(disposable -> {
                        // Disposing the previous subscription lets only the latest location's
                        // result reach the handlers.
                        if (addressDisposable != null && !addressDisposable.isDisposed()) {
                            addressDisposable.dispose();
                        }
                        addressDisposable = disposable;
                    })
                    .a(() -> locationLoadCompleted = true)
                    .subscribe(address -> {
                        // The map fades in from alpha 0 over 200 ms, and the camera jumps to the
                        // geocoded point at zoom 13.
                        locationFound = true;
                        mapBackgroundView.setVisibility(View.VISIBLE);
                        mapView.setVisibility(View.VISIBLE);
                        mapView.setAlpha(0f);
                        mapView.animate().alpha(1f).setDuration(200);
                        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());

                        googleMap.a();
                        googleMap.a(CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM_LEVEL));
                    }, throwable -> {
                        // On any geocode error the background is hidden as well. locationFound
                        // stays false, so performClick will not start the map intent.
                        mapBackgroundView.setVisibility(View.GONE);
                        invalidate();
                    });
        }
    }

}
