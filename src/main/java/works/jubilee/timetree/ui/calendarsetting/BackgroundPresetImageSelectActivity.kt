/*
 * Opens a screen that adds a preset-image selection fragment to the content view, passing it the
 * image-type integer carried in the launching intent.
 */
package works.jubilee.timetree.ui.calendarsetting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlin.jvm.JvmStatic

class BackgroundPresetImageSelectActivity : BackgroundPresetImageSelectActivityBase() {

  companion object {
    private const val EXTRA_IMAGE_TYPE = "image_type"
    val TYPE_IMAGE = ImageSource.Preset.type
    val TYPE_COLOR = ImageSource.Color.type
    @JvmStatic
    fun newIntent(context: Context, imageType: Int = TYPE_IMAGE): Intent {
      return Intent(context, BackgroundPresetImageSelectActivity::class.java)
          .apply {
            putExtra(EXTRA_IMAGE_TYPE, imageType)
          }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs only on first creation; on restore the fragment manager brings back the existing
    // fragment, so adding another would stack a duplicate.
    if (savedInstanceState == null) {
      // A missing extra falls back to TYPE_IMAGE, which is Preset's type 0.
      val fragment = PresetImageSelectFragment.newInstance(intent.getIntExtra(EXTRA_IMAGE_TYPE, TYPE_IMAGE))
      supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }
  }

  /**
   * The type integers are what newIntent puts in the extra; only Preset and Color have companion
   * constants.
   */
  enum class ImageSource(val type: Int) {
    Album(-1),
    Preset(0),
    Color(1)
  }
}
