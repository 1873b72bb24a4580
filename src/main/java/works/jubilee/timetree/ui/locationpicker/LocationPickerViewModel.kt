/*
 * Drives a location picker. Typed text updates the current selection and emits events on
 * `callbacks`, then fetches predictions from the repository. Before the search button is pressed
 * each keystroke loads at once; after that, input passes through a 500 ms debounce with
 * autocomplete on. Each load is a coroutine that cancels the previous one, and failures other than
 * cancellation are dropped without an event. Searches are narrowed to a small box around the most
 * accurate last-known location, built once and cached. `saveLocationHistory` stores the selection
 * stamped with the current time.
 */
package works.jubilee.timetree.ui.locationpicker

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionRepository

class LocationPickerViewModel @Inject constructor(
    application: Application,
    private val locationPredictionRepository: LocationPredictionRepository,
) : AndroidViewModel(application) {

    /**
     * Events for the UI: a new prediction list, or a selection change whose flag is true for a tap
     * on a list row and false for typed or cleared text.
     */
    sealed class Event {
        data class OnLocationPredicateUpdate(val predictions: List<LocationPredictionDomainModel>) : Event()
        data class OnPredictionSelected(
            val prediction: LocationPredictionDomainModel?,
            val fromPredictionList: Boolean
        ) : Event()
    }

    /**
     * A hot subject, so events emitted before a subscriber attaches are lost.
     */
    val callbacks: PublishSubject<Event> = PublishSubject.create()

    private val locationManager = application.getSystemService(LocationManager::class.java)!!
    /**
     * Raw text feed, used only while autocomplete is enabled and debounced in init.
     */
    private val autoCompleteInputStream = PublishSubject.create<String>()
    private val disposables = CompositeDisposable()
    private var disposableGetPrediction: Disposable? = null
    private var predictionJob: Job? = null
    /**
     * Starts false; only onSearchButtonClick sets it, and nothing in this class sets it back to
     * false.
     */
    private var isAutoCompleteEnabled: Boolean = false
    /**
     * Null after the text is cleared, a name-only model after typing, or the tapped prediction
     * after a list selection.
     */
    var selectedPrediction: LocationPredictionDomainModel? = null

    /**
     * Filled on the first successful build and returned from then on, so later location fixes do
     * not move the box.
     */
    private var latLngBoundsCache: LatLngBounds? = null

    /**
     * A value passes only after 500 ms with no newer input, so quickly typing "cafe" triggers one
     * load for "cafe", handled on the main thread.
     */
    init {
        autoCompleteInputStream
            .debounce(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { text ->
                loadPredictionsByName(text)
            }
            .addTo(disposables)
    }

    private fun buildBoundsAroundLocation(): LatLngBounds? {
        // Bails out only when both coarse and fine permission are denied; either one is enough to
        // continue.
        if (ContextCompat.checkSelfPermission(
                getApplication<Application>(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_DENIED &&
            ContextCompat.checkSelfPermission(
                getApplication<Application>(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_DENIED
        ) {
            return null
        }

        val cache = latLngBoundsCache
        if (cache != null) {
            return cache
        }

        // Scans the enabled providers only and keeps the fix with the smallest accuracy radius, so
        // a 20 m GPS fix beats a 500 m network fix. With no fix at all the result is null.
        val locationProviders = locationManager.getProviders(true)
        var bestLocation: Location? = null
        locationProviders.forEach { provider ->
            locationManager.getLastKnownLocation(provider)?.also { location ->
                if (bestLocation == null || location.accuracy < bestLocation!!.accuracy) {
                    bestLocation = location
                }
            }
        }

        bestLocation ?: return null

        // Build LatLngBounds around the location points to use as a filter for searching autocomplete API.
        // It will help to get more accurate search result around the location.
        val northEast = LatLng(
            bestLocation!!.latitude + RADIUS_DEGREES,
            bestLocation!!.longitude + RADIUS_DEGREES
        )
        // With RADIUS_DEGREES 0.01, a fix at 35.0, 139.0 gives a box from 34.99 to 35.01 and
        // 138.99 to 139.01.
        val southWest = LatLng(
            bestLocation!!.latitude - RADIUS_DEGREES,
            bestLocation!!.longitude - RADIUS_DEGREES
        )

        return LatLngBounds.builder()
            .include(northEast)
            .include(southWest)
            .build()
            .also { latLngBoundsCache = it }
    }

    fun isShownSearchButton(): Boolean {
        val isTextChanged = selectedPrediction != null
        return !isAutoCompleteEnabled && isTextChanged
    }

    /**
     * Cancelling the previous job means a slower, older query cannot deliver its list after a
     * newer one.
     */
    fun loadPredictionsByName(text: CharSequence) {
        predictionJob?.cancel()
        predictionJob = viewModelScope.launch {
            val predictions = try {
                locationPredictionRepository.loadByName(
                    text.toString(),
                    buildBoundsAroundLocation(),
                    isAutoCompleteEnabled,
                )
            } catch (ce: CancellationException) {
                // Rethrown so that cancellation by a newer query or by clearing the ViewModel ends
                // the coroutine instead of being swallowed by the generic catch.
                throw ce
            } catch (_: Exception) {
                // Any other failure leaves the shown list unchanged and emits nothing.
                return@launch
            }
            callbacks.onNext(Event.OnLocationPredicateUpdate(predictions))
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposableGetPrediction?.dispose()
        disposables.dispose()
    }

    fun onInputTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        val inputText = text.toString()
        // Empty text clears the selection. Otherwise a name-only model replaces the selection
        // unless its name already equals the text, so echoing a picked prediction's name into the
        // field keeps the picked one with its other fields.
        if (TextUtils.isEmpty(inputText)) {
            selectedPrediction = null
            callbacks.onNext(Event.OnPredictionSelected(null, false))
        } else if (selectedPrediction == null || selectedPrediction?.name != inputText) {
            // when user types a text instead of selecting from autocomplete list,
            // fill the input text as the selected input
            selectedPrediction = LocationPredictionDomainModel(
                name = inputText,
            )
            callbacks.onNext(Event.OnPredictionSelected(selectedPrediction, false))
        }

        // This step runs even for empty text, so clearing the field also starts a load for "".
        if (isAutoCompleteEnabled) {
            autoCompleteInputStream.onNext(inputText)
        } else {
            loadPredictionsByName(inputText)
        }
    }

    fun onPredictionSelected(prediction: LocationPredictionDomainModel) {
        selectedPrediction = prediction
        callbacks.onNext(Event.OnPredictionSelected(prediction, true))
    }

    /**
     * Clears the list, then reruns the current text with autocomplete on. That also hides the
     * search button, because isShownSearchButton requires autocomplete to be off.
     */
    fun onSearchButtonClick() {
        isAutoCompleteEnabled = true
        callbacks.onNext(Event.OnLocationPredicateUpdate(emptyList()))
        selectedPrediction?.let {
            loadPredictionsByName(it.name)
        }
    }

    fun saveLocationHistory() {
        viewModelScope.launch {
            // Does nothing when there is no selection; otherwise it upserts a copy stamped with
            // the current time.
            val prediction = selectedPrediction ?: return@launch
            prediction.copy(
                lastSelectedAt = System.currentTimeMillis()
            ).also {
                locationPredictionRepository.upsert(it)
            }
        }
    }

    companion object {
        /**
         * Half-width, in degrees, of the search box.
         */
        private const val RADIUS_DEGREES = 0.01
    }
}
