/*
 * Finds the city nearest to the device's last known location and builds the prefecture list with
 * its cities, both as RxJava Singles backed by the city API. getNearestCity turns the fused
 * location client's success and failure callbacks into a Single. It then flatMaps the location
 * into a blocking API call on the io scheduler. getPrefectures fetches all cities in one call and
 * groups them under prefectures. Every API call sends the media id from MediaIdProvider.
 */
package works.jubilee.timetree.repository.weatherlocationsetting

import android.annotation.SuppressLint
import android.location.Location
import cityapi.CityApi
import timber.log.Timber
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import com.google.android.gms.location.FusedLocationProviderClient
import works.jubilee.timetree.api.response.CityResponse
import works.jubilee.timetree.domain.weatherlocationsetting.City
import works.jubilee.timetree.domain.weatherlocationsetting.Prefecture
import works.jubilee.timetree.repository.MediaIdProvider

class WeatherLocationSettingRepository @Inject constructor(
    private val xTimeTreeMediaA: MediaIdProvider,
    private val cityApi: CityApi,
    private val fusedLocationProviderClient: FusedLocationProviderClient
) {
    /**
     * Signals that the location client succeeded but had no last location to give.
     */
    class NearestCityNotFoundException : RuntimeException()

    /**
     * Location permission is not checked here, so the caller must have it granted before
     * subscribing.
     */
    @SuppressLint("MissingPermission")
    fun getNearestCity(): Single<City> = Single
        .create<Location> { emitter -> requestLastLocation(emitter) }
        .flatMap { location -> nearestCityFromLocation(location) }

    @SuppressLint("MissingPermission")
    private fun requestLastLocation(emitter: SingleEmitter<Location>) {
        // The location task is started again on each subscription. A success that carries a null
        // location becomes an error instead of a value.
        fusedLocationProviderClient.lastLocation
            .addOnSuccessListener { location -> onLocationReceived(emitter, location) }
            .addOnFailureListener { e -> onLocationFailed(emitter, e) }
    }

    private fun onLocationReceived(emitter: SingleEmitter<Location>, location: Location?) {
        if (location == null) {
            emitter.onError(NearestCityNotFoundException())
        } else {
            emitter.onSuccess(location)
        }
    }

    private fun onLocationFailed(emitter: SingleEmitter<Location>, e: Exception) {
        emitter.onError(e)
    }

    private fun nearestCityFromLocation(location: Location): Single<City> = Single
        .fromCallable { fetchNearestCity(location) }
        .subscribeOn(Schedulers.io())

    private fun fetchNearestCity(location: Location): City =
        cityApi.getApiCityV1CitiesNearest(
            timeTreeMediaA = xTimeTreeMediaA.value,
            lat = location.latitude.toFloat(),
            lng = location.longitude.toFloat()
        ).let { response -> toCity(response) }

    /**
     * No scheduler is set, so both network calls run on the thread that subscribes.
     */
    fun getPrefectures(): Single<List<Prefecture>> = Single
        .fromCallable { fetchPrefectures() }

    /**
     * The request config is only written to the log and then dropped. The prefectures are built
     * from the getApiCityV1Cities response.
     */
    private fun fetchPrefectures(): List<Prefecture> = cityApi.getApiCityV1CitiesRequestConfig(
        timeTreeMediaA = xTimeTreeMediaA.value
    ).also { request ->
        Timber.tag("CityApi").d("cityApi.getApiCityV1Cities::request: baseUrl=${cityApi.baseUrl}, $request")
    }.let { _ ->
        cityApi.getApiCityV1Cities(
            timeTreeMediaA = xTimeTreeMediaA.value
        ).also { response ->
            Timber.tag("CityApi").d("cityApi.getApiCityV1Cities::response: $response")
        }
    }.let { response ->
        response.cities
            .groupBy { city -> toPrefecture(city) }
            .map { (prefecture, cities) ->
                prefecture.apply { this.cities = cities.map { city -> toCity(city) } }
            }
    }

    /**
     * This is the groupBy key, so cities share a prefecture only when these objects are equal.
     * Groups keep the order in which each prefecture first appears. For example, cities in
     * prefectures A, B, A give [A with two cities, B].
     */
    private fun toPrefecture(city: CityResponse): Prefecture = Prefecture(
        id = city.prefectureCode,
        name = city.prefectureName,
        nameKana = city.prefectureNameKana
    )

    private fun toCity(city: CityResponse): City = City(
        id = city.cityCode,
        name = city.cityName,
        nameKana = city.cityNameKana
    )
}
