/*
 * Opens a bundled asset by path and registers an InputStreamProvider wrapping that stream with
 * ProviderRegistry.
 */
package asset

import android.content.Context
import provider.InputStreamProvider
import provider.LoadTask
import provider.ProviderRegistry

class AssetProviderTask(private val context: Context, private val assetPath: String) : LoadTask() {
    override fun loadAndRegister() {
        // Any exception from opening the asset or registering is caught and discarded, so
        // loadAndRegister returns normally either way.
        runCatching {
            // The stream is closed by use as soon as registerProvider returns.
            context.assets.open(assetPath).use {
                ProviderRegistry.registerProvider(InputStreamProvider(it))
            }
        }
    }
}
