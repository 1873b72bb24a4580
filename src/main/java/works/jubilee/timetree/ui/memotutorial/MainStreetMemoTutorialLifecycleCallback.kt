/*
 * Runs a step-by-step memo tutorial over a calendar fragment, keeping its progress in
 * appManager.memoTutorialStatus so an unfinished step is shown again the next time the screen
 * resumes. onCreate starts the tutorial only from the LunchFromLauncherCount5 status, and onResume
 * or an MS_MENU_MEMO_CLOSED event calls resumeTutorial, which picks the step to show from the
 * status. Each step moves the status forward, then hands control on through a fragment result, a
 * spotlight click or a tooltip dismissal. isTutorialShowing stops a step from opening twice,
 * finishTutorial sets Completed, reloads data and turns popups back on, and onDestroy unregisters
 * from EventBus and cancels pending retries.
 */
package works.jubilee.timetree.ui.memotutorial

import android.app.Activity
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.LocalDate
import java.util.concurrent.TimeUnit
import events.CalendarEvent
import events.LoadCalendarEvent
import events.LoadMemoEvent
import events.ReloadMemoEvent
import works.jubilee.timetree.ColorIds
import app.resource.DimensionRes as DimenIds
import works.jubilee.timetree.IdResources
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.chat.ui.ChatDisplayState
import works.jubilee.timetree.constant.CalendarPeriod
import works.jubilee.timetree.constant.TooltipType
import works.jubilee.timetree.core.keyboard.xt.KeyboardUtils
import works.jubilee.timetree.spotlightview.SpotlightView
import works.jubilee.timetree.ui.calendar.MainStreetActivity
import works.jubilee.timetree.core.composables.Tooltip
import works.jubilee.timetree.ui.group.CalendarFragment
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.postMain
import works.jubilee.timetree.util.setFragmentResultListenerToChild

/**
 * The tooltip colors are used for every tooltip this observer shows, and appManager holds the
 * tutorial status and popup flags shared with the rest of the app.
 */
class MainStreetMemoTutorialLifecycleCallback(
    private val calendarFragment: CalendarFragment,
    private val calendarId: Long,
    @ColorInt private val colorTooltipBackground: Int,
    @ColorInt private val colorTooltipMessage: Int,
    private val appManager: AppManager,
    private val chatDisplayState: ChatDisplayState
) : DefaultLifecycleObserver {

    /**
     * チュートリアル実行中かどうかを制御するフラグ
     * チュートリアル中は重複で起動してしまう可能性があるフローを制御するためのもの
     */
    private var isTutorialShowing = false

    /**
     * Holds the delayed retries scheduled by showPreviewTutorial; disposing it in onDestroy stops
     * a pending retry from touching a destroyed fragment.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // This registration is paired with the unregister in onDestroy and lets onEvent receive
        // memo menu events.
        EventBus.getDefault().register(this)

        // Any other status is left unchanged, so a tutorial already in progress is picked up from
        // its saved step in onResume.
        if (shouldStartTutorial()) {
            // チュートリアル表示中、すべてのアラートイベントをとめる
            appManager.canShowTooltipPopupView = false
            appManager.canShowMainStreetPopupView = false
            // ShowDescription makes the next resumeTutorial open the description sheet.
            appManager.memoTutorialStatus = MemoTutorialStatus.ShowDescription
        }
    }

    private fun shouldStartTutorial(): Boolean {
        return appManager.memoTutorialStatus == MemoTutorialStatus.LunchFromLauncherCount5
    }

    /**
     * チュートリアルの説明ダイアログ
     */
    private fun showDescriptionSheet() {
        // The flag set here is cleared by the fragment result listener registered in onResume, not
        // by this method.
        if (isTutorialShowing) return

        isTutorialShowing = true

        // The sheet is shown through the child fragment manager with the same request key that
        // onResume listens for on the child.
        MemoTutorialBottomSheetFragment.newInstance(REQUEST_KEY_MEMO_TUTORIAL_START)
            .show(
                calendarFragment.childFragmentManager,
                "memoTutorialBottomSheetFragment"
            )
    }

    /**
     * トップメニューのメモを指すステップ
     */
    private fun showMenuTutorial() {
        if (isTutorialShowing) return

        // If the menu memo button can't be found, the tutorial is marked Completed at once instead
        // of waiting.
        val anchorView: View = calendarFragment.findMenuMemoButton() ?: run {
            // 開けない場合は終了する
            finishTutorial()
            return
        }

        calendarFragment.scrollToMenu()

        isTutorialShowing = true

        val spotlightView = SpotlightView(calendarFragment.requireContext()) {
            setTargetViews(listOf(anchorView))
            borderColor = ContextCompat.getColor(context, ColorIds.transparent)
            setOnClickListener(
                object : SpotlightView.SpotlightClickListener {
                    override fun onClick(spotlightView: SpotlightView, view: View) {
                        KeyboardUtils.hideKeyboard(calendarFragment)

                        // The status is advanced before the event is posted, so if the screen
                        // resumes before the memo screen reports back, resumeTutorial reposts the
                        // selection.
                        appManager.memoTutorialStatus = MemoTutorialStatus.ShowCreateTutorial

                        spotlightView.dismiss((calendarFragment.activity as Activity).window)

                        isTutorialShowing = false

                        postMemoSelected()
                    }
                }
            )
        }

        spotlightView.show((calendarFragment.activity as Activity).window)

        calendarFragment.layoutInflater
            .inflate(LayoutIds.view_memo_tutorial_next, spotlightView, true)
        calendarFragment.layoutInflater
            .inflate(
                LayoutIds.view_ms_tutorial_dummy_background,
                calendarFragment.contentContainer,
                true
            )
        // touch_guard is looked up after the dummy background has been inflated into
        // contentContainer.
        calendarFragment.requireView().findViewById<View>(IdResources.touch_guard).setOnClickListener {
            onTouchGuardClick(it)
        }

        // Dismissing the tooltip calls spotlightView.click(), which ties the tooltip closing to
        // the spotlight step.
        showTooltip(
            type = TooltipType.MEMO_TUTORIAL_MENU,
            view = spotlightView.targetViews.first()
        ) {
            spotlightView.click()
        }
    }

    // touch_guard に触れた際の処理
    private fun onTouchGuardClick(view: View) {
        // While a tutorial status is active, taps on the guard do nothing; otherwise the tapped
        // guard view removes itself from contentContainer.
        if (appManager.memoTutorialStatus.isShowTutorial()) {
            // コーチマークが表示されている
        } else {
            calendarFragment.contentContainer.removeView(view)
        }
    }

    /**
     * メモプレビュー を説明する
     */
    private fun showPreviewTutorial(retryCount: Int = 0) {
        // Returning here schedules no retry, so a call made while another step is open is dropped.
        if (isTutorialShowing) return

        // Memo items may not exist yet, so this retries every 500 ms: calls with retryCount 0 to 3
        // each schedule the next one, and the call with retryCount 4 ends the tutorial, after four
        // retries and 2000 ms of delay.
        val anchorViews: List<View> = calendarFragment.getMemoItems().takeIf { it.isNotEmpty() } ?: run {
            if (retryCount > 3) {
                finishTutorial()
            } else {
                // リトライ
                Completable.complete()
                    .delay(500, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.applyCompletableSchedulers())
                    .subscribe {
                        showPreviewTutorial(retryCount + 1)
                    }
                    .addTo(disposables)
            }
            return
        }

        calendarFragment.scrollToMemoPreview()

        isTutorialShowing = true

        val spotlightView = SpotlightView(calendarFragment.requireContext()) {
            setTargetViews(anchorViews)
            spotlightMode = SpotlightView.SpotlightMode.Each
            borderColor = ContextCompat.getColor(context, ColorIds.transparent)
            borderRadius = context.resources.getDimension(DimenIds.radius_16dp)
            setOnClickListener(
                object : SpotlightView.SpotlightClickListener {
                    override fun onClick(spotlightView: SpotlightView, view: View) {
                        spotlightView.dismiss((calendarFragment.activity as Activity).window)
                        finishTutorial()
                    }
                }
            )
        }

        spotlightView.show((calendarFragment.activity as Activity).window)

        calendarFragment.layoutInflater
            .inflate(LayoutIds.view_event_tutorial_next, spotlightView, true)

        // For ShowListTutorial the spotlight is shown with no tooltip, and only its click ends the
        // tutorial.
        when (appManager.memoTutorialStatus) {
            MemoTutorialStatus.ShowPreviewTutorial -> {
                // プレビューの表示を説明し、その後メモオブジェクトの説明を表示するように誘導
                showTooltip(type = TooltipType.MEMO_TUTORIAL_PREVIEW, view = spotlightView.targetViews.first()) {
                    // Saving ShowMoveTutorial before the second tooltip means a resume at this
                    // point shows only the move tooltip.
                    appManager.memoTutorialStatus = MemoTutorialStatus.ShowMoveTutorial
                    // Preview Seen
                    // 自動的に次の処理に移行する
                    showTooltip(type = TooltipType.MEMO_TUTORIAL_MOVE, view = spotlightView.targetViews.first()) {
                        spotlightView.click()
                    }
                }
            }
            MemoTutorialStatus.ShowMoveTutorial -> {
                showTooltip(type = TooltipType.MEMO_TUTORIAL_MOVE, view = spotlightView.targetViews.first()) {
                    spotlightView.click()
                }
            }
            else -> {}
        }
    }

    /**
     * Each tooltip is placed above the given view and takes its text from type.messageId; the only
     * way steps are chained through it is onDismiss.
     */
    private fun showTooltip(type: TooltipType, view: View, onDismiss: () -> Unit) {
        Tooltip.Builder(calendarFragment.requireContext())
            .setAbove(true)
            .setTooltipColor(colorTooltipBackground)
            .setMessage(type.messageId)
            .setMessageColor(colorTooltipMessage)
            .build()
            .apply {
                setOnDismissListener {
                    onDismiss.invoke()
                }
            }
            .show(view)
    }

    private fun finishTutorial() {
        KeyboardUtils.hideKeyboard(calendarFragment)

        // Completed makes shouldStartTutorial false and sends resumeTutorial to its else branch,
        // so no step runs again.
        appManager.memoTutorialStatus = MemoTutorialStatus.Completed

        // 再読み込み
        val today = LocalDate.now(appManager.dateTimeZone)
        EventBus.getDefault().postMain(LoadCalendarEvent(today, CalendarPeriod.MONTHLY))
        EventBus.getDefault().postMain(LoadMemoEvent(today, CalendarPeriod.MONTHLY))
        EventBus.getDefault().postMain(ReloadMemoEvent(calendarId))

        // トップへ移動
        calendarFragment.scrollTop()
        calendarFragment.reloadMemo()

        // These flags turn back on the popups that onCreate turned off.
        appManager.canShowTooltipPopupView = true
        appManager.canShowMainStreetPopupView = true

        // Clearing the flag last lets a later step or a new tutorial start without being blocked.
        isTutorialShowing = false
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Resume
        resumeTutorial()

        // フラグメントリザルトリスナー（ダイアログボタンの結果）
        calendarFragment.setFragmentResultListenerToChild(
            REQUEST_KEY_MEMO_TUTORIAL_START
        ) { _, _ ->
            isTutorialShowing = false
            appManager.memoTutorialStatus = MemoTutorialStatus.ShowMenuTutorial
            showMenuTutorial()
        }
    }

    private fun postMemoSelected() {
        EventBus.getDefault().post(CalendarEvent.MS_MENU_MEMO_SELECTED)
    }

    @Subscribe
    fun onEvent(event: CalendarEvent?) {
        // Other CalendarEvent values and null are ignored.
        if (event == CalendarEvent.MS_MENU_MEMO_CLOSED) {
            resumeTutorial()
        }
    }

    private fun resumeTutorial() {
        val mainStreetActivity = calendarFragment.requireActivity() as MainStreetActivity
        // While chat is visible or the initial dialog is open, no step starts; it is tried again
        // on the next resume or memo-closed event.
        if (!chatDisplayState.isChatVisible() && !mainStreetActivity.initialDialogStatus.isShown) {
            if (appManager.memoTutorialStatus.isShowTutorial()) {
                // Memos are reloaded for every active tutorial status before the step is chosen.
                EventBus.getDefault().post(ReloadMemoEvent(calendarId))
                calendarFragment.reloadMemo()
            }

            when (appManager.memoTutorialStatus) {
                MemoTutorialStatus.ShowDescription -> {
                    showDescriptionSheet()
                }
                MemoTutorialStatus.ShowMenuTutorial -> {
                    showMenuTutorial()
                }
                // ShowCreateTutorial means the memo menu step was already reached, so the
                // selection event is posted again.
                MemoTutorialStatus.ShowCreateTutorial -> {
                    postMemoSelected()
                }
                MemoTutorialStatus.ShowListTutorial, MemoTutorialStatus.ShowPreviewTutorial, MemoTutorialStatus.ShowMoveTutorial-> {
                    showPreviewTutorial()
                }
                else -> {}
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
        disposables.dispose()

        // チュートリアル中でなければ Tooltip とポップアップの表示を戻す
        if (!appManager.memoTutorialStatus.isShowTutorial()) {
            appManager.canShowTooltipPopupView = true
            appManager.canShowMainStreetPopupView = true
        }
    }

    companion object {
        /**
         * The same key is passed to the sheet in showDescriptionSheet and used by the result
         * listener in onResume.
         */
        private const val REQUEST_KEY_MEMO_TUTORIAL_START = "memo_tutorial_start"
    }
}
