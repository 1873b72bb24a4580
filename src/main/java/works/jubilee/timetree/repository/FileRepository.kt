/*
 * Passes the image queries straight to FileLocalDataSource, and chains each fetch or save as a
 * Completable followed by a deferred Single, so the second step starts only after the first
 * completes.
 */
package works.jubilee.timetree.repository

import android.net.Uri

import io.reactivex.Single

import java.io.File

import javax.inject.Inject

class FileRepository @Inject constructor(
        private val localDataSource: FileLocalDataSource) {

    fun getAllLocalImages() = localDataSource.getAllImages()
    fun getLocalImages(dateRange: LongRange) = localDataSource.getImagesInDate(dateRange)
    fun fetchGooglePlusImage(uri: Uri, outUri: Uri) =
            localDataSource.delete(outUri)
                    .andThen(Single.defer { localDataSource.fetchFromUri(uri, outUri) })
    fun save(original: File, out: File) =
            localDataSource.copy(original, out)
                    .andThen(Single.defer { localDataSource.saveToContentProvider(out) })
}
