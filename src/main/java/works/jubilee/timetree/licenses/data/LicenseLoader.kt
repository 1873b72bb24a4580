/*
 * Reads the bundled licenses.json asset on the disk dispatcher, then decodes and maps it on the
 * computation dispatcher into License items sorted by artifact name. Because the class itself
 * implements a suspend function type, callers get the list simply by invoking the instance.
 */
package works.jubilee.timetree.licenses.data

import android.content.Context
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import licenses.License
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

/**
 * [assets/licenses.json] からライセンス情報を取得する Ui-Model 変換クラスです。
 *
 */
internal class LicenseLoader(private val context: Context, private val appCoroutineDispatchers: AppCoroutineDispatchers) : suspend () -> List<License> {

    internal val jsonConverter: Json = Json {
        // 定義されていないフィールドがあってもエラーを出さない
        ignoreUnknownKeys = true
    }

    /**
     * [assets/licenses.json] をロードしてパースする
     */
    override suspend operator fun invoke(): List<License> {
        val jsonText = withContext(appCoroutineDispatchers.disk) {
            // The use block closes the reader and the underlying asset stream even if readText
            // throws.
            val json = context.assets.open(LicenseFile).reader().use { it.readText() }
            json
        }
        return withContext(appCoroutineDispatchers.computation) {
            // Decoding errors from malformed JSON propagate to the caller. Sorting uses the
            // converted artifact name from toArtifactName, not the raw artifactId.
            jsonConverter.decodeFromString(LicenseFileData.serializer(), jsonText).libraries
                .map { library ->
                    License(
                        artifact = library.artifactId.toArtifactName(),
                        libraryName = library.libraryName,
                        copyrightHolder = library.copyrightHolder,
                        spdxId = library.license,
                        licenseUrl = library.licenseUrl,
                        url = library.url,
                    )
                }
                .sortedBy { it.artifact }
        }
    }

    companion object {
        /**
         * This path is relative to the assets root.
         */
        private const val LicenseFile = "licenses.json"
    }
}
