/*
 * Starts EmojiCompat at app startup with the config from OpenBackgroundDefaultConfig, which logs
 * any initialization failure through Timber. It then hands over to the library initializer's own
 * startup work and declares no initializers that must run first.
 */
package works.jubilee.timetree.core.emoji.startup

import android.content.Context
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.emoji2.text.OpenBackgroundDefaultConfig
import timber.log.Timber
import androidx.startup.Initializer

/**
 * Initializes EmojiCompat with a config that logs initialization failures.
 */
internal class OvenEmojiCompatInitializer : EmojiCompatInitializer() {
  override fun create(context: Context): Boolean {
    val config: EmojiCompat.Config = OpenBackgroundDefaultConfig(context)
    config.registerInitCallback(initCallback)
    EmojiCompat.init(config)
    // Runs after init, so the config with the logging callback is set up first.
    return super.create(context)
  }

  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

  private val initCallback = InitCallback()

  internal class InitCallback : EmojiCompat.InitCallback() {
    override fun onFailed(throwable: Throwable?) {
      Timber.e(throwable)
    }
  }
}
