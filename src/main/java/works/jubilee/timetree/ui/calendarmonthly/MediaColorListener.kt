/*
 * Sets a media container's background to the primary color of a bitmap in an ImageView added to a
 * watched parent, computing the color off the main thread and applying it on the main thread.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import works.jubilee.timetree.util.BitmapBlurUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Suppresses the lint warning about the Disposable that subscribe returns and this code does not
 * keep.
 */
@SuppressLint("CheckResult")
class MediaColorListener(private val mediaContainer: RelativeLayout) : ViewGroup.OnHierarchyChangeListener {
    /**
     * Children that are not ImageViews, drawables that are not bitmaps, and null bitmaps are
     * skipped, leaving the background unchanged.
     */
    override fun onChildViewAdded(parent: View, child: View) {
        (child as? ImageView)
            ?.drawable
            ?.let { it as? BitmapDrawable }
            ?.bitmap
            ?.let { bitmap ->
                BitmapBlurUtils.getPrimaryColor(bitmap)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { color ->
                        mediaContainer.setBackgroundColor(color)
                    }
            }
    }

    override fun onChildViewRemoved(parent: View, child: View) {}
}
