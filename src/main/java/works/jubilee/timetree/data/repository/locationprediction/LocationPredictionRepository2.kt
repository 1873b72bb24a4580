/*
 * Suggests places by combining stored history rows from the DAO with remote autocomplete results,
 * and saves places that get chosen. Entities and domain models convert through the two private
 * mappers. loadByName merges both sources with history first; loadLatLngByPlaceId fetches one
 * place remotely, stores it and returns it.
 */
package works.jubilee.timetree.data.repository.locationprediction

import com.google.android.gms.maps.model.LatLngBounds
import java.util.concurrent.CancellationException
import javax.inject.Inject
import app.entity.LocationPredictionEntity
import works.jubilee.timetree.data.database.dao.GiftNotificationReminderQuery

class LocationPredictionRepository2 @Inject constructor(
    private val locationPredictionDao: GiftNotificationReminderQuery,
    private val remoteDataSource: LocationPredictionRepository,
) {
    // Leading predictions that are already in the history are skipped
    private fun mergePredictions(
        histories: List<LocationPredictionDomainModel>,
        predictions: List<LocationPredictionDomainModel>,
    ): List<LocationPredictionDomainModel> {
        // dropWhile stops at the first prediction whose placeId is not in the history, so
        // histories [A] with predictions [A, B] give [A, B]; all history entries come first, in
        // DAO order.
        return histories + predictions.dropWhile { prediction ->
            histories.any { history -> prediction.placeId.equals(history.placeId) }
        }
    }

    private fun LocationPredictionEntity.toDomainModel() = LocationPredictionDomainModel(
        placeId = placeId,
        lat = lat,
        lon = lon,
        name = name,
        address = address,
        lastSelectedAt = lastSelectedAt,
    )

    private fun LocationPredictionDomainModel.toEntity() = LocationPredictionEntity(
        placeId = placeId,
        lat = lat,
        lon = lon,
        name = name,
        address = address,
        lastSelectedAt = lastSelectedAt,
    )

    suspend fun loadByName(
        name: String,
        latLngBounds: LatLngBounds?,
        isAutoCompleteEnabled: Boolean,
    ): List<LocationPredictionDomainModel> {
        // The remote source is queried only when autocomplete is on; otherwise the result is just
        // the matching history.
        val predictions = if (isAutoCompleteEnabled) {
            remoteDataSource.getPredictionsByName(name, latLngBounds)
        } else emptyList()

        val histories =
            locationPredictionDao.loadByName(name).map { it.toDomainModel() }

        return mergePredictions(histories, predictions)
    }

    suspend fun loadLatLngByPlaceId(placeId: String): LocationPredictionDomainModel? = try {
        val place = remoteDataSource.getPlaceById(placeId)
        // A place without latLng yields null lat and lon, and a null name becomes an empty string.
        val locationPredictionEntity = LocationPredictionDomainModel(
            placeId = place.id,
            lat = place.latLng?.latitude,
            lon = place.latLng?.longitude,
            name = place.name ?: "",
            address = place.address,
        )
        // Storing it here puts the place into the DAO that loadByName reads history from.
        locationPredictionDao.upsert(locationPredictionEntity.toEntity())
        locationPredictionEntity
    } catch (e: CancellationException) {
        // キャンセルは逃がす
        throw e
    } catch (e: Exception) {
        // Any failure of the remote fetch or the upsert gives null instead of throwing; only
        // cancellation propagates.
        null
    }

    suspend fun upsert(prediction: LocationPredictionDomainModel) {
        locationPredictionDao.upsert(prediction.toEntity())
    }
}
