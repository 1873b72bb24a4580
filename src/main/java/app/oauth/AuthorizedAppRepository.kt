/*
 * Thin repository that forwards loading and deleting authorized OAuth apps to the remote data
 * source, with no caching or transformation.
 */
package app.oauth

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class AuthorizedAppRepository @Inject constructor(
    private val remoteDataSource: AuthorizedAppRemoteDataSource
) {
    fun loadAuthorizedApplications(): Single<List<AuthorizedOAuthApp>> {
        return remoteDataSource.getOAuthApp()
    }

    fun deleteAuthorizedApplication(application: AuthorizedOAuthApp): Completable {
        return remoteDataSource.deleteOAuthApp(application)
    }
}
