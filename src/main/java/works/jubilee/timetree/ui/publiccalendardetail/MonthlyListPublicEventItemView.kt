/*
 * A list item that logs one impression through its view model once the item has been fully visible
 * inside its enclosing RecyclerView on a one-second tick. When attached, it walks up its parents
 * to find that RecyclerView and a ViewPager2. If the pager shows page 0, the timer waits until
 * page 1 is selected; otherwise it starts at once. A lifecycle observer stops the timer on pause
 * and restarts it on resume. Detaching clears the found parents, the callbacks and the timer. bind
 * must run before attachment, because starting the timer reads the lateinit viewModel.
 */
package works.jubilee.timetree.ui.publiccalendardetail

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import works.jubilee.timetree.LayoutRes
import works.jubilee.timetree.databinding.ViewMonthlyListPublicEventItemBinding

class MonthlyListPublicEventItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding: ViewMonthlyListPublicEventItemBinding = DataBindingUtil.inflate<ViewMonthlyListPublicEventItemBinding>(
        LayoutInflater.from(context),
        LayoutRes.view_monthly_list_public_event_item,
        this,
        true
    )

    /**
     * Set only by bind; reading it earlier throws UninitializedPropertyAccessException, and both
     * the timer start and each tick read it.
     */
    lateinit var viewModel: MonthlyListPublicEventViewModel

    private var parentRecyclerView: RecyclerView? = null
    private var viewPager: ViewPager2? = null
    private var disposable: Disposable? = null
    /**
     * A cold stream, so each subscribe starts a fresh one-second interval. Ticks are posted to the
     * main looper so that the view geometry and the view model are touched on the UI thread. The
     * first tick comes after 1000 ms, by which time disposable already holds this subscription.
     */
    private val impressionTimer: Observable<Long> =
        Observable.interval(1000, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.from { command -> Handler(Looper.getMainLooper()).post(command) })
            .doOnNext {
            // Ticks while the item is not fully shown do nothing, so logging waits until a later
            // tick finds the item in view.
            if (isVisibleInRecycler()) {
                viewModel.log()
                // Disposing here ends the subscription after its first logging tick, so each
                // started timer logs at most once.
                if (disposable != null && disposable?.isDisposed == false) {
                    disposable?.dispose()
                }
            }
        }

    init {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Recurses upward and returns the nearest RecyclerView ancestor. It returns null once a parent
     * is no longer a ViewGroup, such as the view root.
     */
    private fun findRecyclerView(viewParent: ViewParent): RecyclerView? {
        return when (viewParent) {
            is RecyclerView -> viewParent
            is ViewGroup -> findRecyclerView(viewParent.parent)
            else -> null
        }
    }

    private fun findViewPager(viewParent: ViewParent): ViewPager2? {
        return when (viewParent) {
            is ViewPager2 -> viewParent
            is ViewGroup -> findViewPager(viewParent.parent)
            else -> null
        }
    }

    /**
     * Requires the whole item height inside the RecyclerView's window bounds. For example, with
     * the list at top 200 and height 1000 (bottom 1200), an item at top 1100 and height 150
     * (bottom 1250) shows 1200 - 1100 = 100 < 150, which gives false.
     */
    private fun isVisibleInRecycler(): Boolean {
        val recyclerView = parentRecyclerView ?: return false
        val recyclerLocation = IntArray(2)
        val itemLocation = IntArray(2)
        recyclerView.getLocationInWindow(recyclerLocation)
        getLocationInWindow(itemLocation)
        val recyclerViewTop = recyclerLocation[1]
        val recyclerViewBottom = recyclerViewTop + recyclerView.height
        val itemViewTop = itemLocation[1] // y : 上
        val itemViewBottom = itemViewTop + this.height
        val shownHeight =
            min(recyclerViewBottom, itemViewBottom) - max(recyclerViewTop, itemViewTop)
        return if (shownHeight < this.height) {
            false
        } else {
            val left: Int = itemLocation[0]
            left >= 0 && left < (recyclerView.width)
        }
    }

    /**
     * Skipped once the view model reports a log. Any running subscription is disposed first, so no
     * two intervals run at once.
     */
    private fun startImpressionTimer() {
        if (!viewModel.isLogExists()) {
            stopImpressionTimer()
            disposable = impressionTimer.subscribe()
        }
    }

    private fun stopImpressionTimer() {
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
        }
    }

    /**
     * Starts the timer whenever page 1 is selected. The callback stays registered until detach, so
     * each later return to page 1 calls startImpressionTimer again.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (position == 1) {
                startImpressionTimer()
            }
        }
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            stopImpressionTimer()
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            // Restarts only a timer that had been started and then disposed. With disposable still
            // null, a timer that was never started is not started by resume.
            if (disposable is Disposable && disposable!!.isDisposed) {
                startImpressionTimer()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        parentRecyclerView = findRecyclerView(parent)
        viewPager = findViewPager(parent)
        // The elvis operator binds before ==, so with no ViewPager2 ancestor the left side is 0.
        // In that case only the null-safe registration runs, and no timer starts here.
        if (viewPager?.currentItem ?: 0 == 0) {
            viewPager?.registerOnPageChangeCallback(pageChangeCallback)
        } else {
            startImpressionTimer()
        }
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        parentRecyclerView = null
        viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager = null
        stopImpressionTimer()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(lifecycleObserver)
    }

    fun bind(viewModel: MonthlyListPublicEventViewModel) {
        this.viewModel = viewModel
    }
}
