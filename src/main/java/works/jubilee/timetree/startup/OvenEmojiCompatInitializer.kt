/*
 * Sets up EmojiCompat at app startup by building a config from the context, attaching a callback
 * that logs load failures through Timber, and passing that config to EmojiCompat.init. It then
 * defers to the parent initializer's create and declares no startup dependencies.
 */
package works.jubilee.timetree.startup

import android.content.Context

import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.emoji2.text.OpenBackgroundDefaultConfig
import androidx.startup.Initializer

import timber.log.Timber

/**
 * Initializes EmojiCompat with a callback that logs initialization failures.
 */
class OvenEmojiCompatInitializer : EmojiCompatInitializer() {

    private val initCallback = InitCallback()

    override fun create(context: Context): Boolean {
        val config = OpenBackgroundDefaultConfig(context)
        // The callback is registered before EmojiCompat.init, so it is already attached when
        // loading starts.
        config.registerInitCallback(initCallback)
        EmojiCompat.init(config)
        return super.create(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    class InitCallback : EmojiCompat.InitCallback() {
        override fun onFailed(it: Throwable?) {
            Timber.e(it)
        }
    }
}
