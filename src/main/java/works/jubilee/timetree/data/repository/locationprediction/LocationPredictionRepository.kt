/*
 * Merges stored location history with remote autocomplete predictions, and saves fetched or
 * selected places to the local DAO. loadByName asks the remote source only when autocomplete is
 * enabled, then reads history by name and puts history entries first. loadLatLngByPlaceId fetches
 * place details, stores them through upsert and returns them. Any failure other than cancellation
 * gives null.
 */
package works.jubilee.timetree.data.repository.locationprediction

import app.entity.LocationPredictionEntity
import com.google.android.gms.maps.model.LatLngBounds
import works.jubilee.timetree.data.database.dao.LocationPredictionDao
import java.util.concurrent.CancellationException
import javax.inject.Inject

class LocationPredictionRepository @Inject constructor(
    private val locationPredictionDao: LocationPredictionDao,
    private val remoteDataSource: LocationPredictionRemoteDataSource
) {
    suspend fun loadByName(
        name: String,
        latLngBounds: LatLngBounds?,
        isAutoCompleteEnabled: Boolean
    ): List<LocationPredictionDomainModel> {
        val predictions = if (isAutoCompleteEnabled) {
            remoteDataSource.getPredictionsByName(name, latLngBounds)
        } else {
            emptyList()
        }
        // History is read after the remote call finishes, so a remote exception here propagates
        // and no history is returned.
        val histories = locationPredictionDao.loadByName(name).map { it.toDomainModel() }

        return mergePredictions(histories, predictions)
    }

    suspend fun loadLatLngByPlaceId(placeId: String): LocationPredictionDomainModel? {
        // Any exception from the remote fetch or the DAO upsert yields null. CancellationException
        // is rethrown so coroutine cancellation still propagates.
        return try {
            val place = remoteDataSource.getPlaceById(placeId)
            // lat and lon stay null when the place has no location. A missing display name becomes
            // an empty string.
            val prediction = LocationPredictionDomainModel(
                placeId = place.id,
                lat = place.location?.latitude,
                lon = place.location?.longitude,
                name = place.displayName ?: "",
                address = place.formattedAddress,
            )
            locationPredictionDao.upsert(prediction.toEntity())
            prediction
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    suspend fun upsert(prediction: LocationPredictionDomainModel) {
        locationPredictionDao.upsert(prediction.toEntity())
    }

    private fun mergePredictions(
        histories: List<LocationPredictionDomainModel>,
        predictions: List<LocationPredictionDomainModel>
    ): List<LocationPredictionDomainModel> {
        // Only leading predictions whose placeId is already in histories are skipped
        var isDeduplicated = false
        // Example: history placeIds {A, B} and predictions [A, C, B]. A is dropped, C is kept and
        // sets the flag, and B is then kept even though it repeats history. The result is history
        // followed by [C, B].
        val filteredPredictions = predictions.filter { prediction ->
            if (isDeduplicated) {
                true
            } else {
                val isDuplicated = histories.any { it.placeId == prediction.placeId }
                isDeduplicated = !isDuplicated
                !isDuplicated
            }
        }

        // History entries always come first, in the order the DAO returned them.
        return histories + filteredPredictions
    }

    /**
     * A field-for-field copy. toEntity maps the same six fields back.
     */
    private fun LocationPredictionEntity.toDomainModel(): LocationPredictionDomainModel {
        return LocationPredictionDomainModel(
            placeId = placeId,
            name = name,
            address = address,
            lat = lat,
            lon = lon,
            lastSelectedAt = lastSelectedAt
        )
    }

    private fun LocationPredictionDomainModel.toEntity(): LocationPredictionEntity {
        return LocationPredictionEntity(
            placeId = placeId,
            name = name,
            address = address,
            lat = lat,
            lon = lon,
            lastSelectedAt = lastSelectedAt
        )
    }
}
