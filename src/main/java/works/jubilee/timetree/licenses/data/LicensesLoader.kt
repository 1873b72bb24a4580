/*
 * Loads the bundled licenses.json asset: the text is read on the disk dispatcher, then decoded on
 * the computation dispatcher, each library entry mapped to a License, and the result sorted by
 * artifact. Callers run it by invoking the instance as a suspend function.
 */
package works.jubilee.timetree.licenses.data

import android.content.Context
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import licenses.License
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

internal class LicensesLoader(
    private val context: Context,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend () -> List<License> {
    /**
     * Extra fields in the asset are skipped instead of failing decoding.
     */
    private val jsonConverter: Json = Json { ignoreUnknownKeys = true }

    /**
     * Load all open source licenses from the license asset file.
     *
     * @return licenses sorted by artifact
     */
    override suspend fun invoke(): List<License> {
        val jsonString = withContext(appCoroutineDispatchers.disk) {
            // use closes the reader even when reading throws.
            context.assets.open(LicenseFile).reader().use { reader ->
                reader.readText()
            }
        }
        return withContext(appCoroutineDispatchers.computation) {
            // Only the libraries list of the decoded object is kept.
            val licenses = jsonConverter.decodeFromString<Licenses>(jsonString).libraries
            licenses.map {
                License(
                    artifact = it.artifactId.toArtifactName(),
                    name = it.libraryName,
                    copyright = it.copyrightHolder,
                    license = it.license,
                    licenseUrl = it.licenseUrl,
                    url = it.url,
                )
            }.sortedWith(ArtifactComparator())
        }
    }

    companion object {
        private const val LicenseFile = "licenses.json"
    }
}
