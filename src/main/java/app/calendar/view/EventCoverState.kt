/*
 * Holds the observable state of an event cover as StateFlows: its color, its images, its text
 * fields and whether an image is shown, plus the height bounds it may resize between. init binds
 * the state to an event id and starts a fresh CompositeDisposable. resume re-runs init with the
 * stored id. onDestroy disposes it and recycles the bitmaps.
 */
package app.calendar.view

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow

class EventCoverState{

  val color = MutableStateFlow(0)
  val animationIn = MutableStateFlow(true)
  val showImage = MutableStateFlow(false)
  @JvmField var maxHeight: Float = 0f
  @JvmField var minHeight: Float = 0f
  val image = MutableStateFlow<Drawable?>(null)
  val blurImage = MutableStateFlow<Drawable?>(null)
  val month = MutableStateFlow<String?>(null)
  val day = MutableStateFlow<String?>(null)
  val title = MutableStateFlow<String?>(null)
  val term = MutableStateFlow<String?>(null)
  val location = MutableStateFlow<String?>(null)
  private var id = 0L
  private var compositeDisposable: CompositeDisposable? = null
  private var fixedCover = false

  /**
   * Resizing is allowed only while an image is shown.
   */
  val isResizable get() = showImage.value

  /**
   * Room left to grow, e.g. maxHeight 300 and height 200 give 100; 0 if not resizable or both
   * bounds are equal.
   */
  fun getEnlargeHeight(height: Float): Float {
    return if (isResizable && minHeight != maxHeight) {
      maxHeight - height
    } else {
      0f
    }
  }

  /**
   * Amount above minHeight, e.g. height 200 and minHeight 120 give 80; same zero cases as
   * getEnlargeHeight.
   */
  fun getReduceHeight(height: Float): Float {
    return if (isResizable && minHeight != maxHeight) {
      height - minHeight
    } else {
      0f
    }
  }

  fun init(id: Long, fixedCover: Boolean) {
    // Images are cleared only when the id changes, so re-initialising the same event keeps them.
    if (this.id != id) {
      image.value = null
      blurImage.value = null
    }
    this.id = id
    this.fixedCover = fixedCover
    // The previous container is disposed first so its subscriptions don't outlive a re-init.
    compositeDisposable?.dispose()
    compositeDisposable = CompositeDisposable()
  }

  fun onDestroy() {
    compositeDisposable?.dispose()
    if (image.value != null) {
      (image.value as BitmapDrawable).bitmap.recycle()
      image.value = null
    }
    if (blurImage.value != null) {
      (blurImage.value as BitmapDrawable).bitmap.recycle()
      blurImage.value = null
    }
  }

  fun resume() {
    init(id, fixedCover)
  }

}
