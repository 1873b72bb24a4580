package app.asset

import android.content.Context
import app.provider.LoadTask
import app.provider.ProviderRegistry
import app.provider.StreamProvider

class AssetLoadTask(
    private val context: Context,
    private val assetPath: String
) : LoadTask() {
    override fun load() {
        // Failures such as a missing asset are swallowed, so load never throws.
        runCatching {
            context.assets.open(assetPath).use { inputStream ->
                ProviderRegistry.registerProvider(StreamProvider(inputStream))
            }
        }
    }
}
