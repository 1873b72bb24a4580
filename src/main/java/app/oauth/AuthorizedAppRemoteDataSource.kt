/*
 * Calls the API client to list and revoke the user's authorized OAuth apps, turning the list
 * response into domain objects.
 */
package app.oauth

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.net.TimeTreeApiClient

class AuthorizedAppRemoteDataSource @Inject constructor(
    private val requestService: TimeTreeApiClient
) {

    fun deleteOAuthApp(application: AuthorizedOAuthApp): Completable {
        // ignoreElement drops the response body, so the Completable just completes on success or
        // carries the error.
        return requestService.deleteConnectInstalledOAuthApps(application.id).ignoreElement()
    }

    fun getOAuthApp(): Single<List<AuthorizedOAuthApp>> {
        return requestService.getAuthorizedApplications().map { response ->
            buildList {
                // A missing array or a bad entry throws inside map, which RxJava turns into an
                // error of the returned Single.
                val apps = response.getJSONArray("authorized_applications")
                // Entries keep the order of the JSON array.
                for (i in 0 until apps.length()) {
                    val app = apps.getJSONObject(i)
                    add(AuthorizedAppJsonMapper.fromJson(app))
                }
            }
        }
    }
}
