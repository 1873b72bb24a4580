/*
 * Hosts the album photo selector Compose screen: createIntent builds the intent that opens this
 * activity, and the screen's back action finishes it.
 */
package works.jubilee.timetree.features.album.ui

import androidx.activity.compose.setContent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.airbnb.mvrx.MavericksView

internal class AlbumPhotoSelectorActivity : AlbumPhotoSelectorActivityBase(), MavericksView {

  companion object {
    fun createIntent(
      context: Context,
    ): Intent {
      return Intent(context, AlbumPhotoSelectorActivity::class.java)
    }
  }

  /**
   * Left empty; the UI comes from setContent, not from this callback.
   */
  override fun invalidate() {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      AlbumPhotoSelectorScreen(
        onBackClick = { finish() },
      )
    }
  }
}
