/*
 * Shows a tooltip for one TooltipType when a matching ClickEvent arrives on the default EventBus.
 * takeView subscribes unless the type is already completed, onEvent checks the event and its
 * anchor before building and showing a TooltipPopup, and dropView unsubscribes and clears the
 * showing state. TooltipController tracks showing and completed types, while a companion field
 * holds the popup on screen across all instances.
 */
package works.jubilee.timetree.ui.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import designsystem.obtainThemeColor
import app.calendar4.TooltipType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.account.events.ClickEvent
import dagger.hilt.android.EntryPointAccessors
import ui.presenter.Presenter
import app.res.ThemeColorResources as ColorResources
import timber.log.Timber
import works.jubilee.timetree.core.ui.display.isCompletelyVisible

class TooltipPresenter(
  private val tooltipType: TooltipType,
  private val tooltipBuilder: TooltipPopup.Builder,
  private val reverseColor: Boolean
) : Presenter() {

  /**
   * Resolved lazily through requireContext, so the first use of this or tooltipManager must happen
   * while a context is available; dropView checks getContext before touching it.
   */
  private val entryPoint: TooltipManagerProvider by lazy {
    EntryPointAccessors.fromApplication(requireContext(), TooltipManagerProvider::class.java)
  }
  private val tooltipManager: TooltipController by lazy { entryPoint.tooltipManager() }

  /**
   * Builds the popup builder from the fragment's context and keeps the normal, non-reversed
   * colors.
   */
  constructor(tooltipType: TooltipType, baseFragment: BaseFragment) : this(
    tooltipType, TooltipPopup.Builder(baseFragment.requireContext())
  )

  constructor(tooltipType: TooltipType, tooltipBuilder: TooltipPopup.Builder) : this(
    tooltipType, tooltipBuilder, false
  )

  override fun takeView(view: View, savedInstanceState: Bundle?) {
    super.takeView(view, savedInstanceState)
    if (isTooltipCompleted) {
      Timber.d("Tooltip info: tooltip has been completed. %s", tooltipType)
      return
    }
    EventBus.getDefault().register(this)
  }

  override fun dropView() {
    // コールバックが呼ばれない可能性があるので、ここでも complete する
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
    // isShowingTooltip is shared by every presenter, so this acts on whichever popup is recorded,
    // completing this presenter's type when that popup is flagged to complete on destroy and the
    // type is showOnce.
    isShowingTooltip?.apply {
      if (isCompleteOnDestroy) completeIfOnce()
    }
    if (getContext() != null) {
      if (tooltipManager.isShowing(tooltipType)) {
        isShowingTooltip = null
        tooltipManager.removeShowing(tooltipType)
      }
    }
    super.dropView()
  }

  private fun completeIfOnce() {
    if (tooltipType.showOnce) {
      Timber.d("Tooltip info: completed. %s", tooltipType)
      tooltipManager.complete(tooltipType)
    }
  }

  private val isTooltipCompleted: Boolean
    get() = tooltipManager.isCompleted(tooltipType)

  @Subscribe
  fun onEvent(e: ClickEvent) {
    if (tooltipType != e.tooltipType) {
      return
    }
    if (isTooltipCompleted) {
      Timber.d("Tooltip info: tooltip has been completed. %s", tooltipType)
      return
    }
    // The no-argument check asks whether any type is showing, so no second tooltip is shown while
    // the controller reports one.
    if (tooltipManager.isShowing()) {
      Timber.d("Tooltip info: showing tooltip found.")
      return
    }
    val anchorView = e.anchorView
    if (anchorView == null) {
      Timber.d("Tooltip info: AnchorView is null. %s", tooltipType)
      return
    }
    if (!anchorView.isAttachedToWindow) {
      Timber.d("Tooltip info: AnchorView was not attached. %s", tooltipType)
      return
    }
    if (anchorView.visibility != View.VISIBLE) {
      Timber.d("Tooltip info: Visibility of the AnchorView is not VISIBLE. %s", tooltipType)
      return
    }
    if (anchorView.width == 0 || anchorView.height == 0) {
      Timber.d("Tooltip info: AnchorView width or height is 0. %s", tooltipType)
      return
    }
    if (!anchorView.isCompletelyVisible) {
      Timber.d("Tooltip info: DisplayFrame is not contains AnchorView Rect. %s", tooltipType)
      return
    }
    if (!tooltipManager.isEnabled()) {
      Timber.d("Tooltip info: AppManager#canShowTooltipPopupView flg is false. %s", tooltipType)
      return
    }
    Timber.d("Tooltip info: show tooltip. %s", tooltipType)
    val tooltipColor: Int
    val messageColor: Int
    // Swaps the two theme colors: normally the bubble is brandColor with light text, reversed it
    // is the light color with brand-colored text.
    if (reverseColor) {
      tooltipColor = requireContext().obtainThemeColor(ColorResources.textColorLight)
      messageColor = requireContext().obtainThemeColor(ColorResources.brandColor)
    } else {
      tooltipColor = requireContext().obtainThemeColor(ColorResources.brandColor)
      messageColor = requireContext().obtainThemeColor(ColorResources.textColorLight)
    }
    // Marked as showing before show, so another ClickEvent arriving meanwhile is turned away by
    // the isShowing check above; the dismiss listener undoes this.
    tooltipManager.addShowing(tooltipType)
    val tooltipPopup =
        tooltipBuilder
            .setTooltipColor(tooltipColor)
            .setMessageColor(messageColor)
            .setMessage(tooltipType.messageId)
            .build()
    tooltipPopup.setOnDismissListener {
      completeIfOnce()
      isShowingTooltip = null
      tooltipManager.removeShowing(tooltipType)
    }
    tooltipPopup.show(anchorView)

    isShowingTooltip = tooltipPopup
  }

  interface TooltipManagerProvider {
    fun tooltipManager(): TooltipController
  }

  companion object {
    /**
     * Single static slot for the popup on screen; it keeps view references, hence the lint
     * suppression, and is cleared on dismiss and in dropView when this type is showing.
     */
    @SuppressLint("StaticFieldLeak")
    private var isShowingTooltip: TooltipPopup? = null

    fun showTooltipOnAttached(tooltipType: TooltipType, anchorView: View) {
      if (anchorView.isAttachedToWindow) {
        EventBus.getDefault().post(ClickEvent(tooltipType, anchorView))
        return
      }
      // Post the event once the anchor gets attached
      anchorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
          // Removes itself on the first attach, so the event is posted once even if the view is
          // later detached and attached again.
          anchorView.removeOnAttachStateChangeListener(this)
          EventBus.getDefault().post(ClickEvent(tooltipType, anchorView))
        }

        override fun onViewDetachedFromWindow(v: View) = Unit
      })
    }
  }
}
