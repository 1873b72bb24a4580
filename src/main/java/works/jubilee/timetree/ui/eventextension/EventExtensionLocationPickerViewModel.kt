/*
 * Backs a location search box. Typed text from the saved input is pushed into a subject,
 * debounced, and sent to the prediction repository with an optional box around the device's last
 * known location. Results reach the UI through callbacks as OnLocationListUpdate, and each new
 * query disposes the previous one. A chosen place is stamped and upserted on the io scheduler.
 */
package works.jubilee.timetree.ui.eventextension

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import works.jubilee.timetree.data.repository.LocationPredictionRepository
import works.jubilee.timetree.db.LocationPrediction
import works.jubilee.timetree.ui.common.BaseViewModel
import works.jubilee.timetree.util.applySingleSchedulers
import works.jubilee.timetree.util.safeDispose

/**
 * Location picker view model
 *
 * */
class EventExtensionLocationPickerViewModel(
        private val context: Context,
        private val locationPredictionRepository: LocationPredictionRepository,
        private val savedStateHandle: SavedStateHandle
) : BaseViewModel(savedStateHandle) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var getPredictionJob: Disposable? = null
    /**
     * Read from and written to saved state under EXTRA_LOCATION_NAME, so the typed name survives
     * recreation.
     */
    val input: MutableLiveData<String> = savedStateHandle.getLiveData(EXTRA_LOCATION_NAME)
    val inputFlow: PublishSubject<String> = PublishSubject.create()
    val callbacks: PublishSubject<LocationPickerCallback> = PublishSubject.create()
    /**
     * Filled once per view model; later searches reuse it even if the device has moved.
     */
    private var latLngBoundsCache: LatLngBounds? = null

    companion object {
        /**
         * Half-width of the search box in degrees; a fix at (35.0, 139.0) gives corners (35.01,
         * 139.01) and (34.99, 138.99).
         */
        private const val RADIUS_DEGREES = 0.01
        const val EXTRA_LOCATION_NAME = "location_name"
    }

    private val disposables = CompositeDisposable()

    private val inputObserver = Observer<String> {
        // Nulls are dropped because an RxJava PublishSubject rejects null items.
        if (it != null) {
            this.inputFlow.onNext(it)
        }
    }

    init {
        // Emits only after 500 ms without new input, so typing three letters quickly triggers one
        // search rather than three.
        inputFlow
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe { loadPredictionsByName(it) }
                .addTo(disposables)
        this.input.observeForever(inputObserver)
    }

    @SuppressLint("MissingPermission")
    private fun getBoundsAroundLocation(): LatLngBounds? {
        // Without fine location permission the search runs with null bounds; this check also backs
        // the lint suppression above.
        if (ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            return null
        }
        // Checked after the permission test, so revoking permission yields null even when bounds
        // are cached.
        if (latLngBoundsCache != null) {
            return latLngBoundsCache!!
        }
        // Uses the last known fixes from enabled providers and keeps the one with the smallest
        // accuracy value. Returns null when no provider has a fix, and the result is not cached.
        val location = locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .minBy { it.accuracy } ?: return null
        val latLng1 = LatLng(location.latitude + RADIUS_DEGREES, location.longitude + RADIUS_DEGREES)
        val latLng2 = LatLng(location.latitude - RADIUS_DEGREES, location.longitude - RADIUS_DEGREES)
        val bounds = LatLngBounds.builder().include(latLng1).include(latLng2).build()
        latLngBoundsCache = bounds
        return bounds
    }

    /**
     * ユーザー入力から検索した候補の場所のリストを取得する
     *
     * @param name ユーザーが検索欄に入力した場所の名前
     * */
    private fun loadPredictionsByName(name: String) {
        // Disposing first keeps a slower, older response from replacing the list for a newer
        // query.
        getPredictionJob?.let { safeDispose(it) }
        // The empty error handler means a failed search leaves the shown list unchanged.
        getPredictionJob = locationPredictionRepository.loadByName(name, getBoundsAroundLocation())
                .compose(applySingleSchedulers())
                .subscribe({ locationList ->
                    callbacks.onNext(LocationPickerCallback.OnLocationListUpdate(locationList))
                }, { })
    }

    override fun onCleared() {
        super.onCleared()
        // observeForever has no lifecycle, so the observer is removed by hand; disposing
        // disposables ends the debounce so no search starts later.
        input.removeObserver(inputObserver)
        getPredictionJob?.let { safeDispose(it) }
        disposables.dispose()
    }

    fun saveLocationHistory(selectedLocation: LocationPrediction?) {
        selectedLocation ?: return
        // Defer runs the timestamp and upsert at subscription on the io thread; the call is not
        // kept in disposables, so it may finish after onCleared.
        Completable.defer {
                    selectedLocation.apply { lastSelectedAt = System.currentTimeMillis() }
                    locationPredictionRepository.upsert(selectedLocation)
                }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    sealed class LocationPickerCallback {
        data class OnLocationSelect(val locationPrediction: LocationPrediction) : LocationPickerCallback()
        data class OnLocationListUpdate(val locationList: List<LocationPrediction>) : LocationPickerCallback()
        object LocationPickerDismiss : LocationPickerCallback()
    }

}
