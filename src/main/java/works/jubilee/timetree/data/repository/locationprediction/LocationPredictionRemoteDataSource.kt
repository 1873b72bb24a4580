/*
 * Wraps the Places client to fetch autocomplete predictions and place details, with one
 * autocomplete session token spanning a run of searches. getPredictionsByName creates the token
 * lazily and reuses it on every later search. getPlaceById takes the token and clears it, so the
 * next search opens a new session. The mutex guards these two steps on the token, and both network
 * calls run on the network dispatcher and suspend until the Places task completes.
 */
package works.jubilee.timetree.data.repository.locationprediction

import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationPredictionRemoteDataSource @Inject constructor(
    private val placesClient: PlacesClient,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) {
    // Shared by autocomplete requests and consumed by the following place fetch
    private var sessionToken: AutocompleteSessionToken? = null
    /**
     * Locking makes read-create-store and take-clear atomic, so concurrent searches cannot create
     * two tokens and two fetches cannot both consume the same one.
     */
    private val mutexForSessionToken = Mutex()

    suspend fun getPredictionsByName(
        name: String?,
        latLngBounds: LatLngBounds?,
    ): List<LocationPredictionDomainModel> {
        val newSessionToken = mutexForSessionToken.withLock {
            // A pending token is reused. A new one is created and stored only when no search has
            // happened since the last place fetch.
            sessionToken ?: AutocompleteSessionToken.newInstance().also {
                sessionToken = it
            }
        }
        val request = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(newSessionToken)
            .setQuery(name)
            .apply {
                // Without bounds the query is sent with no location bias.
                if (latLngBounds != null) {
                    setLocationBias(RectangularBounds.newInstance(latLngBounds))
                }
            }.build()
        return withContext(appCoroutineDispatchers.network) {
            // Passing null as the style returns the primary and secondary text without span
            // styling before toString.
            placesClient.findAutocompletePredictions(request).await().autocompletePredictions.map {
                LocationPredictionDomainModel(
                    placeId = it.placeId,
                    name = it.getPrimaryText(null).toString(),
                    address = it.getSecondaryText(null).toString(),
                )
            }
        }
    }

    suspend fun getPlaceById(placeId: String): Place {
        val placeFields = listOf(
            Place.Field.ID,
            Place.Field.LOCATION,
            Place.Field.DISPLAY_NAME,
            Place.Field.FORMATTED_ADDRESS,
        )
        // The token here is null when no search preceded this fetch.
        val currentSessionToken = mutexForSessionToken.withLock {
            val sessionToken = sessionToken
            // Clearing happens before the network call, so the session ends even if the fetch
            // fails.
            this.sessionToken = null
            sessionToken
        }
        val request = FetchPlaceRequest.builder(placeId, placeFields)
            .setSessionToken(currentSessionToken)
            .build()
        return withContext(appCoroutineDispatchers.network) { placesClient.fetchPlace(request).await().place }
    }
}
