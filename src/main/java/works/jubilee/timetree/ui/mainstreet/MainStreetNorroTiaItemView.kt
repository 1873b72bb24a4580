/*
 * Shows one LatestPublicEvent as a feed card: a name, an icon loaded in the background, a nested
 * list of its latest events, an optional sub title and a "more" button. `bind` fills the card and
 * routes clicks to subjects on the shared MainStreetViewModel. While the view is attached, it
 * listens to scrolling of the enclosing RecyclerView. The first time the card becomes more than
 * half visible, it logs analytics, sends a page view, records impressions and moves feed badge
 * timestamps forward. `unbind` cancels pending work so the view can be reused, and `bind` must run
 * before any scroll reaches the listener.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import analytics.ActivityEvents
import analytics.AnalyticsLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.ui.dimen.Dimens
import app.resources4.StringResources
import works.jubilee.timetree.constant.DisplayedLocation
import works.jubilee.timetree.constant.LatestPublicEvent
import works.jubilee.timetree.constant.PublicEventImpressionLog
import works.jubilee.timetree.databinding.MainStreetNorroTiaItemBinding
import works.jubilee.timetree.util.BitmapBlurUtils
import works.jubilee.timetree.util.RxSchedulers

class MainStreetNorroTiaItemView @JvmOverloads constructor(
  val viewModel: MainStreetViewModel,
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : MainStreetItemView(context, attrs, defStyleAttr) {

  /**
   * Passing `true` attaches the inflated layout as a child of this view.
   */
  private val binding = MainStreetNorroTiaItemBinding.inflate(LayoutInflater.from(context), this, true)
  /**
   * Shared with the nested adapter and holding the icon load and page view calls; `clear` in
   * `unbind` cancels them but keeps the container usable for the next `bind`.
   */
  private val disposables = CompositeDisposable()
  /**
   * Read by the scroll listener, so a scroll before the first `bind` would throw
   * UninitializedPropertyAccessException.
   */
  private lateinit var latestPublicEvent: LatestPublicEvent

  init {
    binding.lifecycleOwner = this.findViewTreeLifecycleOwner()
    binding.list.apply {
      adapter = MainStreetLatestPublicEventAdapter(context, disposables).apply {
        setOnItemClicked { publicEvent ->
          viewModel.onPublicEventClick.onNext(MainStreetViewModel.PublicEventClickEvent(publicEvent))
        }
      }
    }
  }

  fun bind(latestPublicEvent: LatestPublicEvent) {
    this.latestPublicEvent = latestPublicEvent

    binding.viewModel = viewModel
    (binding.list.adapter as MainStreetLatestPublicEventAdapter).apply {
      // Each bind replaces the whole item list, so a full `notifyDataSetChanged` is used rather
      // than item-level updates.
      items = latestPublicEvent.latestEvents.map { MainStreetLatestPublicEventItem(context, it) }.toMutableList()
      notifyDataSetChanged()
    }

    binding.norroTiaName.text = latestPublicEvent.norroTia.name

    latestPublicEvent.norroTia.getIconUrl(context).let { icon ->
      BitmapBlurUtils.loadImageDrawable(
        context,
        icon,
        context.resources.getDimensionPixelSize(Dimens.main_street_event_activity_profile_small_size),
        context.resources.getDimensionPixelSize(Dimens.main_street_event_activity_profile_small_size),
        1
      )
        .compose(RxSchedulers.applyMaybeSchedulers())
        .subscribe { drawable -> setIconDrawable(drawable) }
        .addTo(disposables)
    }

    // The sub title is written only for calendarId -20L, and `unbind` resets it to empty so a
    // recycled view doesn't keep an earlier card's text.
    latestPublicEvent
      .takeIf { it.calendarId == -20L }
      ?.let { event ->
        var subText = context.resources.getString(
          StringResources.main_street_feed_item_public_calendar_sub_title,
          event.calendars[0].displayName
        )
        // `lastIndex` is size minus one, so it counts the calendars after the first. With 3
        // calendars it is 2 and the second string is appended; with 1 calendar it is 0 and nothing
        // is added.
        val otherCalendarCount = event.calendars.lastIndex
        if (otherCalendarCount > 0) {
          subText += context.resources.getString(
            StringResources.main_street_feed_item_public_calendar_sub_title_2,
            otherCalendarCount.toString()
          )
        }

        binding.subText.text = subText
      }

    binding.more.setOnClickListener { emitMoreClick(latestPublicEvent, it) }
  }

  private fun setIconDrawable(drawable: Drawable?) {
    binding.icon.background = drawable
  }

  private fun emitMoreClick(latestPublicEvent: LatestPublicEvent, view: View) {
    viewModel.onPublicEventMoreClick.onNext(
      MainStreetViewModel.PublicEventMoreClickEvent(
        latestPublicEvent.norroTia
      )
    )
  }

  // Walks up the view hierarchy to the nearest enclosing RecyclerView
  private fun findParentRecyclerView(viewParent: ViewParent = parent): RecyclerView? {
    // Each ViewGroup step recurses to its own parent; any non-ViewGroup parent (such as the view
    // root) or null ends the walk with null.
    return when (viewParent) {
      is RecyclerView -> viewParent
      is ViewGroup -> findParentRecyclerView(viewParent.parent)
      else -> null
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The listener is registered only while attached and removed on detach, so it doesn't stay on
    // a parent list the view has left.
    this.parentRecyclerView = findParentRecyclerView(parent)
    this.parentRecyclerView?.addOnScrollListener(parentOnScrollListener)
  }

  private var parentRecyclerView: RecyclerView? = null
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    this.parentRecyclerView?.removeOnScrollListener(parentOnScrollListener)
    this.parentRecyclerView = null
  }

  private val parentOnScrollListener = object : RecyclerView.OnScrollListener() {
    // `isVisible` works as a latch: above half visible sets it, below a tenth clears it, and
    // values in between keep the previous state, so each new appearance fires once.
    private var isVisible = false
    private val listLocation = IntArray(2)
    private val itemLocation = IntArray(2)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      // Purely horizontal scroll events leave visibility unchanged in this vertical check.
      if (dy == 0) return

      parentRecyclerView?.let { parent ->

        parent.getLocationInWindow(listLocation)
        getLocationInWindow(itemLocation)

        // RecyclerViewの可視領域
        val listTop = listLocation[1]
        val listBottom = listTop + parent.height
        // 子のViewの位置
        val itemTop = itemLocation[1]
        val itemBottom = itemTop + height
        // 交差の領域を求める
        val inter: Float = (listBottom.coerceAtMost(itemBottom) - listTop.coerceAtLeast(itemTop)).toFloat()

        if (inter / height > 0.5f) {
          // 表示されたと判断される
          if (!isVisible) {
            //見えた
            isVisible = true

            // The card counts as new when its latest creation time is after the badge time stored
            // for the view model's calendar.
            val isNewFeed = latestPublicEvent.latestCreatedAt > viewModel.eventActivityRepository.getFeedBadgeSince(viewModel.calendarId)

            if (isNewFeed) {
              AnalyticsLogger.log(
                ActivityEvents.FeedItemLog(
                  latestPublicEvent.latestEvents.size.toLong(),
                  ActivityEvents.FeedItemLog.BadgeState.New,
                  latestPublicEvent.norroTia.id
                )
              )
            } else {
              AnalyticsLogger.log(
                ActivityEvents.FeedItemLog(
                  latestPublicEvent.latestEvents.size.toLong(),
                  ActivityEvents.FeedItemLog.BadgeState.Past,
                  latestPublicEvent.norroTia.id
                )
              )
            }

            // This call is subscribed without handlers and is tracked in `disposables`, so
            // `unbind` cancels it if it hasn't finished.
            viewModel.norroTiaRepository.pv(latestPublicEvent.norroTia.id)
              .compose(RxSchedulers.applyCompletableSchedulers())
              .subscribe().addTo(disposables)

            // インプレッションの記録
            latestPublicEvent.latestEvents
              .map { publicEvent ->
                PublicEventImpressionLog(
                  publicEvent.id,
                  DisplayedLocation.FeedNew,
                  System.currentTimeMillis()
                )
              }
              .forEach { log ->
                if (viewModel.publicEventRepository.getPublicEventsImpressionLogs().none { it.publicEventId == log.publicEventId && it.displayedLocation == log.displayedLocation }) {
                  viewModel.publicEventRepository.addPublicEventsImpression(log)
                }
              }

            // 含まれるカレンダーの既読まで付けておく
            latestPublicEvent.calendars.forEach { ovenCalendar ->
              if (latestPublicEvent.latestCreatedAt > viewModel.eventActivityRepository.getFeedBadgeSince(ovenCalendar.id.toLong())) {
                // Each calendar's badge time only moves forward, never back to an older value.
                viewModel.eventActivityRepository.setFeedBadgeSince(ovenCalendar.id.toLong(), latestPublicEvent.latestCreatedAt)
              }
            }
          }
        } else if (inter / height < 0.1f) {
          /// 非表示
          isVisible = false
        }
      }
    }
  }

  fun unbind() {
    disposables.clear()

    (binding.list.adapter as MainStreetLatestPublicEventAdapter).apply {
      items.clear()
    }
    binding.subText.text = ""
  }
}
