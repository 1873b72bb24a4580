/*
 * Supplies ThreeTenBP zone rules by registering a TZDB provider read from an app asset.
 */
package app.asset

import android.content.Context
import org.threeten.bp.zone.TzdbZoneRulesProvider
import org.threeten.bp.zone.ZoneRulesInitializer
import org.threeten.bp.zone.ZoneRulesProvider

class AssetLoadTask(
    private val context: Context,
    private val assetPath: String
) : ZoneRulesInitializer() {
    override fun initializeProviders() {
        // Failures opening or reading the asset are swallowed, so no provider gets registered.
        runCatching {
            context.assets.open(assetPath).use { inputStream ->
                ZoneRulesProvider.registerProvider(TzdbZoneRulesProvider(inputStream))
            }
        }
    }
}
