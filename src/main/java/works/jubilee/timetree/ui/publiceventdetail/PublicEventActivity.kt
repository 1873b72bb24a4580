/*
 * Shows one public event: a view model loads it and drives the screen through integer-keyed action
 * events, while this activity handles layout, animation, menus and navigation. onCreate reads the
 * calendar id, event id and referer from the intent, builds the view model, subscribes to its
 * events and passes it screen measurements before wiring listeners. A resizable info panel at the
 * bottom grows or shrinks between the view model's min and max heights as the inner scroll view is
 * dragged, and each height change feeds back into the title and background. Menus and the delete
 * confirmation report back through fragment result keys, and copying to a shared event reports
 * back through an activity result; each path ends in a snackbar, a new screen or finishing.
 */
package works.jubilee.timetree.ui.publiceventdetail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ShareCompat
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone
import javax.inject.Inject
import com.google.android.material.R as MaterialR
import works.jubilee.timetree.R
import works.jubilee.timetree.constant.ToolbarItem
import works.jubilee.timetree.core.ui.util.Toasts
import works.jubilee.timetree.core.ui.util.ViewUtils
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.core.ui.view.drawOverStatusBar
import works.jubilee.timetree.core.ui.xt.insetStatusBar
import works.jubilee.timetree.databinding.ActivityPublicEventBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.toBaseInstance
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventlogger.EventType
import works.jubilee.timetree.model.OvenEventModel
import works.jubilee.timetree.ui.common.AppUpgradeDialog
import works.jubilee.timetree.ui.common.ActionEvents
import works.jubilee.timetree.ui.common.ActionTooltip
import works.jubilee.timetree.ui.common.ConfirmDialog
import works.jubilee.timetree.ui.common.TooltipPresenter
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.ui.globalsetting.InquiryActivity
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaMenuDialogFragment
import works.jubilee.timetree.ui.publicevent.DraggableVerticalScrollView
import works.jubilee.timetree.ui.publicevent.ResizableBottomView
import works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateActivity
import works.jubilee.timetree.util.Animations
import works.jubilee.timetree.util.BrowserIntents
import works.jubilee.timetree.util.RxUtils
import works.jubilee.timetree.util.ScreenUtil
import strings.R as StringR
import icons.R as IconR
import design.R as DesignR
import publicevent.R as PublicEventR
import designsystem.compatColor
import designsystem.obtainThemeColor
import events.CalendarChanged
import events.OvenEventSaved
import presenter.ActionPresenter

public class PublicEventActivity : Hilt_PublicEventActivity() {

  private lateinit var binding: ActivityPublicEventBinding

  /**
   * Both binding and viewModel are assigned in onCreate, so every listener and callback below
   * relies on onCreate having run first.
   */
  private lateinit var viewModel: PublicEventViewModel

  @Inject internal lateinit var eventLogger: EventLogger
  @Inject internal lateinit var ovenEventModel: OvenEventModel

  /**
   * Both stay at these defaults when the intent carries no extras, and they are passed unchanged
   * to the view model and to the edit and copy intents.
   */
  private var norroTiaId: Long = 0
  private var publicEventId: String = ""

  /**
   * Registered in onCreate, which is where AndroidX requires result launchers to be registered. It
   * stays null until then, so copyToSharedEvent launches nothing before that point.
   */
  private var publicEventCreateActivityResultLauncher: ActivityResultLauncher<Intent>? = null

  /**
   * Entries are looked up by position elsewhere: the view-model event with key 10 changes
   * userMenu[1], which buildMenus fills with the inquiry entry.
   */
  private val userMenu = ArrayList<NorroTiaMenuDialogFragment.Menu>()
  private val managerMenu = ArrayList<NorroTiaMenuDialogFragment.Menu>()

  /**
   * While the cover view is visible, back only fades the cover out and the activity stays open; a
   * second back press then reaches the default handling.
   */
  override fun onBackPressed() {
    if (binding.cover.visibility == View.VISIBLE) {
      fadeOutCover()
      return
    }

    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {

    // Extras are read before super.onCreate so the ids are already set when the view model is
    // built. With no extras, norroTiaId stays 0 and publicEventId stays "".
    intent.extras?.let {
      norroTiaId = it.getLong(EXTRA_PUBLIC_CALENDAR_ID, 0)
      publicEventId = it.getString(EXTRA_PUBLIC_EVENT_ID, "")
    }
    // The cast is to a non-null type, so callers must supply the referer extra, as createIntent
    // always does.
    val refererValue =
        intent.getSerializableExtra(EXTRA_REFERER) as EventType.PublicEventDetailOpen.RefererValue
    super.onCreate(savedInstanceState)
    val window = window
    window.drawOverStatusBar()

    binding = DataBindingUtil.setContentView(this, R.layout.activity_public_event)

    viewModel = PublicEventViewModel(this, publicEventId, norroTiaId, refererValue)
    binding.viewModel = viewModel

    // Subscribing before viewModel.init means any event the view model emits during init already
    // reaches subscribeToViewEvents.
    subscribeToViewEvents()

    binding.actionBar.let { it.insetStatusBar() }

    // The menus are filled once here and reused on every showMenu call.
    buildMenus()

    // Passes four float measurements. For example, a 1080 x 2400 display gives 2400 - 1080 = 1320
    // for the first, and a 16 px corner radius gives 16 * 2 = 32 for the last.
    viewModel.init(
        (ScreenMetrics.getDisplayHeight(this) - ScreenMetrics.getDisplayWidth(this)).toFloat(),
        (ScreenUtil.getSystemHeight(this) - ScreenUtil.getSystemUIHeight(this)).toFloat(),
        (ScreenUtil.getSystemHeight(this) - ScreenUtil.getSystemUIHeightCompat(this)).toFloat(),
        (resources.getDimensionPixelSize(
                PublicEventR.dimen.public_event_info_corner_radius)
            * 2)
            .toFloat()
    )

    setupScrollListeners()
    setupSummaryAction()
    setupPlaceholder()
    setupYoutubeAction()

    // A tap anywhere on the cover hides it, the same as back does.
    binding.cover.setOnClickListener { fadeOutCover() }

    binding.calAdd.setOnClickListener { copyToSharedEvent() }

    // The confirm dialog returns a bundle under this key. Only a true "positive_button_clicked"
    // deletes and closes; a missing key reads as false and does nothing.
    supportFragmentManager.setFragmentResultListener(
        REQUEST_KEY_DELETE_CONFIRM, this) { _, bundle ->
          val result = bundle.getBoolean("positive_button_clicked")
          if (result) {
            viewModel.requestDelete()
            finish()
          }
        }

    // All menu dialogs that report a choice use this key. A missing "menu_id" reads as 0, which no
    // MENU_ constant uses, so handleMenuAction ignores it.
    supportFragmentManager.setFragmentResultListener(REQUEST_KEY_MENU, this) { _, bundle ->
      val menuId = bundle.getInt("menu_id", 0)
      handleMenuAction(menuId)
    }

    // Only RESULT_OK with an "oven_event" parcelable extra leads to the copy-done snackbar. A
    // cancel, missing data or a missing extra are ignored.
    publicEventCreateActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
          if (result.resultCode == RESULT_OK) {
            result.data?.let {
              IntentCompat.getParcelableExtra(it, "oven_event", OvenEvent::class.java)
                  ?.let { event -> showCopyDoneSnackbar(event) }
            }
          }
        }
  }

  /**
   * release runs after the framework teardown so the view model is let go last.
   */
  override fun onDestroy() {
    super.onDestroy()
    viewModel.release()
  }

  /**
   * Supplies the base class with the colour currently held by the view model, so it follows later
   * changes to baseColor.
   */
  override fun getBaseColor(): Int {
    return viewModel.baseColor.get()
  }

  /**
   * Adds a tooltip for the favourite toolbar button, drawn above its anchor, aligned right and
   * shifted left by space_120dp.
   */
  override fun addPresenters(actionPresenters: MutableList<ActionPresenter>) {
    super.addPresenters(actionPresenters)
    val tooltipBuilder =
        ActionTooltip.Builder(this)
            .setAbove(true)
            .setAnchorPosition(ActionTooltip.ANCHOR_RIGHT)
            .setOffset(-resources.getDimensionPixelSize(DesignR.dimen.space_120dp), 0)
    actionPresenters.add(TooltipPresenter(ToolbarItem.FAVORITE_BUTTON, tooltipBuilder))
  }

  /**
   * Copies the shown event's fields into a new-event form. It returns early when enableAction() is
   * false, and a null time zone is passed as a null id.
   */
  private fun copyToSharedEvent() {
    if (!viewModel.enableAction()) return

    val datetimeZone: DateTimeZone? = viewModel.dateDateTimeZone.get()
    val intent =
        CreateEventActivity.createIntentFromPublicEvent(
            this,
            viewModel.mainTitle.get(),
            viewModel.dateAllDay.get(),
            viewModel.dateStartAt.get(),
            viewModel.dateEndAt.get(),
            datetimeZone?.id,
            viewModel.dateRecurrence.get(),
            viewModel.publicEventId.toLong(),
            viewModel.linkUrl.get(),
            viewModel.note.get(),
            viewModel.locationTitle.get(),
            viewModel.locationLat.get(),
            viewModel.locationLon.get())
    // The result comes back to the launcher callback in onCreate, not here.
    publicEventCreateActivityResultLauncher?.launch(intent)

    // Logged right after launching, so it is recorded even if the user later cancels the form.
    viewModel.logCopyEvent()
  }

  private fun fadeOutCover() {
    with(Animations) { binding.cover.fadeOut() }
  }

  /**
   * Maps integer keys from the view model's stream to UI actions. Keys 1 and 3 carry a
   * TortaNorDomainModel in value; key 9 and unknown keys fall through to the empty else branch.
   */
  private fun subscribeToViewEvents() {
    RxUtils.disposeOnDestroy(
        viewModel.observable.subscribe { event: ActionEvents.ActionEvent ->
          when (event.key) {
            1 -> showEventInfo(event.value as TortaNorDomainModel)
            2 -> fadeInBackground()
            3 -> bindCoverAndVideo(event.value as TortaNorDomainModel)
            4 -> finish()
            5 -> openAnalytics()
            6 -> showMenu()
            7 -> showShareDialog()
            8 -> {
              val message = getString(StringR.string.public_event_no_events_dialog_message)
              Toasts.show(this, message)
              finish()
            }
            // Re-enables the inquiry entry; this relies on buildMenus adding it second.
            10 -> userMenu[1].disable = false
            11 -> showUpdateDialog()
            else -> {}
          }
        },
        this)
  }

  /**
   * Fades the background in from fully transparent to opaque over 200 ms.
   */
  private fun fadeInBackground() {
    binding.background.alpha = 0f
    binding.background
        .animate()
        .setDuration(200)
        .setInterpolator(q4.a_2())
        .alpha(1f)
        .setListener(
            object : AnimatorListenerAdapter() {
              override fun onAnimationEnd(animation: Animator) {
                // View.animate() returns the same animator each time, so the listener is cleared
                // to keep later animations on this view from re-running this end callback.
                binding.background.animate().setListener(null)
                // The view model's background colour takes the base colour only after the fade has
                // finished.
                viewModel.backgroundColor.set(viewModel.baseColor.get())
                viewModel.mainShowTitleShadow.set(true)
              }
            })
  }

  /**
   * Collapses the info panel to zero height, then slides it open to the minimum height over 400
   * ms.
   */
  private fun showEventInfo(publicEvent: TortaNorDomainModel) {
    ResizableBottomView.setHeight(binding.infoContainer, 0f)
    binding.infoContainer.slideTo(viewModel.infoMinHeight.get(), 400)
    bindCoverAndVideo(publicEvent)

    // The share sheet opens only when the intent asked for it and the view model allows it. It is
    // marked as shown at once, while the sheet itself opens 500 ms later.
    if (intent.getBooleanExtra(EXTRA_SHOW_SHARE, false)) {
      if (viewModel.canShowPublicEventShareDialog()) {
        binding.root.postDelayed({ showShareDialog() }, 500)
        viewModel.completePublicEventShareDialogShow()
      }
    }
  }

  /**
   * Menu ids come from the companion constants. The manager menu lists analytics, edit, delete and
   * copy in that order, which is not the numeric id order.
   */
  private fun buildMenus() {
    userMenu.add(
        NorroTiaMenuDialogFragment.Menu(
            MENU_USER_CLAIM,
            0,
            IconR.drawable.ic_patrol,
            StringR.string.public_calendar_detail_user_menu_claim))
    userMenu.add(
        NorroTiaMenuDialogFragment.Menu(
            MENU_USER_INQUIRY,
            0,
            IconR.drawable.ic_mail,
            StringR.string.public_calendar_detail_user_menu_inquiry,
            true,
            false))

    managerMenu.add(
        NorroTiaMenuDialogFragment.Menu(
            MENU_MANAGER_ANALYTICS,
            0,
            IconR.drawable.ic_analytics,
            StringR.string.visitor_count))

    managerMenu.add(
        NorroTiaMenuDialogFragment.Menu(
            MENU_MANAGER_EDIT,
            0,
            IconR.drawable.ic_item_edit,
            StringR.string.public_event_detail_organizer_menu_edit))
    managerMenu.add(
        NorroTiaMenuDialogFragment.Menu(
            MENU_MANAGER_DELETE,
            0,
            IconR.drawable.ic_trash,
            StringR.string.public_event_detail_organizer_menu_delete))
    managerMenu.add(
        NorroTiaMenuDialogFragment.Menu(
            MENU_MANAGER_COPY,
            0,
            IconR.drawable.ic_copy_event,
            StringR.string.public_event_detail_organizer_menu_copy))
  }

  /**
   * Each height change of the info panel updates the title and background. Scroll callbacks resize
   * the panel before the inner content is allowed to scroll.
   */
  private fun setupScrollListeners() {
    binding.infoContainer.setOnActionListener(
        object : ResizableBottomView.SlideListener {
          override fun onSlided(height: Float, minHeight: Float, maxHeight: Float) {}

          override fun onHeightChanged(height: Float, minHeight: Float, maxHeight: Float) {
            viewModel.updateMainTitle(height, binding.titleContainer.height)
            viewModel.updateBackground(height)
          }
        })
    binding.infoScroll.setOnScrollChangeListener(
        object : DraggableVerticalScrollView.ScrollListener {
          // Returning true consumes the drag for resizing the panel. In state 1, height 300, max
          // 500 and deltaY 250 give min(500, 550) = 500. In state 2, height 300, min 200 and
          // deltaY -150 give max(200, 150) = 200.
          override fun onInterceptHandling(state: Int, deltaY: Float, totalCurY: Float): Boolean {
            when (state) {
              1 -> {
                if (viewModel.infoHeight.get() < viewModel.infoMaxHeight.get()) {
                  ResizableBottomView.setHeight(
                      binding.infoContainer,
                      Math.min(
                          viewModel.infoMaxHeight.get(), viewModel.infoHeight.get() + deltaY))
                  return true
                }
              }
              2 -> {
                if (viewModel.infoHeight.get() > viewModel.infoMinHeight.get()) {
                  ResizableBottomView.setHeight(
                      binding.infoContainer,
                      Math.max(
                          viewModel.infoMinHeight.get(), viewModel.infoHeight.get() + deltaY))
                  return true
                }
              }
              // The panel receives the total drag offset. The drag counts as handled only while
              // the height lies strictly between min and max; at either bound it returns false.
              3 -> {
                ResizableBottomView.setDeltaY(binding.infoContainer, totalCurY)
                val scrolling =
                    !(viewModel.infoHeight.get() == viewModel.infoMinHeight.get() ||
                        viewModel.infoHeight.get() == viewModel.infoMaxHeight.get())
                return scrolling
              }
            }
            return false
          }

          override fun onScrollChanged(
              view: View,
              scrollX: Int,
              scrollY: Int,
              oldScrollX: Int,
              oldScrollY: Int) {
            // The menu shadow shows whenever the content is scrolled away from the top.
            viewModel.menuShowShadow.set(scrollY != 0)
          }
        })
  }

  private fun setupPlaceholder() {}

  /**
   * Opens a separate detail screen with the summary's colour, title, images and message as they
   * are when tapped.
   */
  private fun setupSummaryAction() {
    binding.summary.setOnActionListener {
      val color = viewModel.baseColor.get()
      val title = viewModel.actionTitle.get()
      val imageUrls = viewModel.summaryImageUrls
      val message = viewModel.summaryMessage.get()
      startActivity(PublicEventDetailActivity.newIntent(this, color, title, imageUrls, message))
    }
  }

  /**
   * Each link URL from the video view opens in a Chrome Custom Tab.
   */
  private fun setupYoutubeAction() {
    binding.youtube.addOnActionListener { url -> BrowserIntents.launchChromeCustomTabs(this, url) }
  }

  /**
   * Unlike edit, copy closes this screen after opening the editor.
   */
  private fun openCopyEventEditor() {
    if (viewModel.enableAction()) {
      val intent =
          PublicEventCreateActivity.newCopyIntent(this, norroTiaId, viewModel.publicEventId)
      startActivity(intent)
      finish()
    }
  }

  private fun showDeleteConfirm() {
    val dialog =
        ConfirmDialog.Builder(this)
            .setRequestKey(REQUEST_KEY_DELETE_CONFIRM)
            .setMessage(getString(StringR.string.public_event_detail_delete_dialog_message))
    dialog.show(supportFragmentManager, "delete_confirm")
  }

  /**
   * A new ArrayList is passed, so the dialog gets its own list rather than managerMenu itself; the
   * Menu objects inside are still the same instances.
   */
  private fun showManagerMenu() {
    val title = getString(StringR.string.public_event_detail_organizer_menu_title)
    val dialog =
        NorroTiaMenuDialogFragment.newInstance(
            REQUEST_KEY_MENU, title, ArrayList(managerMenu))
    dialog.show(supportFragmentManager, "organizer_menu")
  }

  private fun showMenu() {
    if (viewModel.isManager) {
      showManagerMenu()
    } else {
      showUserMenu()
    }
  }

  /**
   * The user menu has no title, unlike the organizer menu.
   */
  private fun showUserMenu() {
    val dialog =
        NorroTiaMenuDialogFragment.newInstance(REQUEST_KEY_MENU, null, ArrayList(userMenu))
    dialog.show(supportFragmentManager, "user_menu")
  }

  /**
   * Edit keeps this screen open; copy, delete and analytics go through their own helpers.
   */
  private fun handleMenuAction(menuId: Int) {
    when (menuId) {
      MENU_MANAGER_EDIT -> {
        startActivity(PublicEventCreateActivity.newEditIntent(this, norroTiaId, publicEventId))
      }
      MENU_MANAGER_COPY -> openCopyEventEditor()
      MENU_MANAGER_DELETE -> showDeleteConfirm()
      MENU_MANAGER_ANALYTICS -> openAnalytics()
      MENU_USER_CLAIM -> {
        // Claim does nothing when the view model has no inquiry type.
        viewModel.inquiryType?.let {
          startActivity(InquiryActivity.createIntent(this, it))
        }
      }
      MENU_USER_INQUIRY -> {
        // Inquiry needs a non-empty contact email. A device with no app to handle the email intent
        // gets a toast instead of a crash.
        if (!TextUtils.isEmpty(viewModel.contactEmail)) {
          try {
            startActivity(BrowserIntents.getEmailIntent(viewModel.contactEmail, null, null))
          } catch (e: ActivityNotFoundException) {
            Toasts.show(this, StringR.string.public_event_inquiry_no_mail_app)
          }
        }
      }
    }
  }

  /**
   * Runs in the lifecycle scope, so it stops if the activity is destroyed. A null analytics result
   * shows nothing and logs nothing.
   */
  private fun openAnalytics() {
    lifecycleScope.launch {
      val analytics = viewModel.getAnalytics() ?: return@launch

      val menu = ArrayList<NorroTiaMenuDialogFragment.Menu>()
      menu.add(
          NorroTiaMenuDialogFragment.Menu(
              0,
              2,
              IconR.drawable.ic_visibility_filled,
              StringR.string.visitor_count,
              analytics.pvCount))
      // This dialog gets no request key, unlike the menus that report to REQUEST_KEY_MENU, and its
      // single entry has id 0.
      val dialog = NorroTiaMenuDialogFragment.newInstance(null, null, menu)
      dialog.show(supportFragmentManager, "analytics_menu")
      eventLogger.logEvent(EventType.AnalyticsOpened)
    }
  }

  /**
   * It returns early when enableAction() is false. A null share message leaves the chooser
   * unopened.
   */
  private fun showShareDialog() {
    if (!viewModel.enableAction()) return

    lifecycleScope.launch {
      val shareMessage = viewModel.getShareMessage() ?: return@launch
      val title = getString(StringR.string.public_event_share_dialog_title)
      ShareCompat.IntentBuilder(this@PublicEventActivity)
          .setType("text/plain")
          .setChooserTitle(title)
          .setText(shareMessage)
          .startChooser()
    }
  }

  private fun showCopyDoneSnackbar(ovenEvent: OvenEvent) {
    val snackbar = Snackbar.make(binding.root, getString(StringR.string.copy_public_event_to_shared_event_done), Snackbar.LENGTH_LONG)
    // This overrides LENGTH_LONG with a fixed 5000 ms.
    snackbar.duration = 5000
    snackbar.setTextColor(compatColor(DesignR.color.text_white))
    snackbar.setActionTextColor(compatColor(DesignR.color.text_white))
    ViewUtils.setHorizontalMargin(snackbar.view, resources.getDimension(DesignR.dimen.space_16dp))
    val span = SpannableString(getString(StringR.string.common_show))
    // The underline covers the whole action label, from 0 to its length.
    span.setSpan(UnderlineSpan(), 0, span.length, 0)
    snackbar.setAction(span) {
      // The new event is wrapped in an OvenInstance with id 0 and the event's own start and end to
      // open its detail screen.
      val intent = DetailEventActivity.createIntent(
          this@PublicEventActivity,
          OvenInstance(0L, ovenEvent.startAt, ovenEvent.endAt, ovenEvent),
          null,
          false,
          false,
          false,
          null,
          EventType.EventDetailOpen.OpenSource.Other,
      )
      startActivity(intent)
      eventLogger.logEvent(EventType.DetailOpened)
    }
    snackbar.show()
  }

  /**
   * Runs for each OvenEventSaved delivered by EventBus. It loads the saved event and, if it
   * converts to an instance, shows the scheduled snackbar 500 ms later.
   */
  @org.greenrobot.eventbus.Subscribe
  public fun onEvent(event: OvenEventSaved) {
    val ovenEvent = ovenEventModel.load(event.eventId)
    if (ovenEvent != null) {
      ovenEvent.toBaseInstance()
          ?.let {
            binding.root.postDelayed({
              // After the delay the activity may no longer be active, so the snackbar is shown
              // only when isStateActive is still true.
              if (isStateActive) {
                showScheduledSnackbar(it)
              }
            }, 500)
          }
    }
  }

  /**
   * The snackbar is coloured with the event's base colour. Its action opens the event's detail,
   * tells listeners the calendar changed and closes this screen.
   */
  private fun showScheduledSnackbar(instance: OvenInstance) {
    val snackbar = Snackbar.make(binding.root, getString(StringR.string.public_event_scheduled), Snackbar.LENGTH_LONG)
    snackbar.view.setBackgroundColor(viewModel.baseColor.get())
    // Both casts are nullable, so a missing action or text view just skips its styling.
    val actionView = snackbar.view.findViewById<View>(MaterialR.id.snackbar_action) as TextView?
    actionView?.apply {
      val textSize = this@PublicEventActivity.resources.getDimensionPixelSize(DesignR.dimen.text_16sp)
      setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
      setTypeface(typeface, Typeface.BOLD)
      setTextColor(
          this@PublicEventActivity.obtainThemeColor(android.R.attr.textColorPrimaryInverse))
    }
    val textView = snackbar.view.findViewById<View>(MaterialR.id.snackbar_text) as TextView?
    textView?.apply {
      val textSize = this@PublicEventActivity.resources.getDimensionPixelSize(DesignR.dimen.text_13sp)
      setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
      setTextColor(this@PublicEventActivity.obtainThemeColor(DesignR.attr.colorSurfaceLighter))
    }
    snackbar.setAction(getString(StringR.string.common_confirm)) {
      snackbar.dismiss()
      val calendarId = instance.calendarId
      val isPrivate = calendarId == -20L
      val intent =
          DetailEventActivity.createIntent(
              this@PublicEventActivity, instance, isPrivate)
      // CLEAR_TOP reuses an existing detail screen in the task instead of stacking a second one.
      intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
      startActivity(intent)
      // The CalendarChanged event carries the same calendar id passed to the detail intent.
      org.greenrobot.eventbus.EventBus.getDefault().post(CalendarChanged(calendarId))
      this@PublicEventActivity.finish()
    }
    snackbar.show()
  }

  /**
   * The check suspends, so it runs in the lifecycle scope, and the dialog shows only for an
   * unsupported version.
   */
  private fun showUpdateDialog() {
    lifecycleScope.launch {
      if (viewModel.isUnsupportedVersion()) {
        val dialogFragment = AppUpgradeDialog.newInstance()
        dialogFragment.show(supportFragmentManager, "app_upgrade")
      }
    }
  }

  /**
   * Only an event with an empty cover URL recomputes the main height. The video is set up from
   * linkUrl in every case.
   */
  private fun bindCoverAndVideo(event: TortaNorDomainModel) {
    var isEmptyCoverUrl = TextUtils.isEmpty(event.coverUrl)
    if (isEmptyCoverUrl) {
      // When the title container already has a valid layout, its height is read at once. Otherwise
      // the code waits for its next layout pass.
      if (ViewCompat.isLaidOut(binding.titleContainer) &&
          !binding.titleContainer.isLayoutRequested) {
        if (viewModel.updateMainHeight(binding.titleContainer.height)) {
          binding.infoContainer.slideTo(viewModel.infoMinHeight.get(), 400)
        }
      } else {
        binding.titleContainer.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
              override fun onLayoutChange(
                  v: View,
                  left: Int,
                  top: Int,
                  right: Int,
                  bottom: Int,
                  oldLeft: Int,
                  oldTop: Int,
                  oldRight: Int,
                  oldBottom: Int) {
                // The listener removes itself first, so it handles just one layout pass.
                v.removeOnLayoutChangeListener(this)
                // The panel slides to the new minimum height only when updateMainHeight reports
                // true.
                if (viewModel.updateMainHeight(binding.titleContainer.height)) {
                  binding.infoContainer.slideTo(viewModel.infoMinHeight.get(), 400)
                }
              }
            })
      }
    }

    binding.youtube.initAndShowVideo(event.linkUrl)
  }

  public companion object {

    /**
     * Extra keys shared by createIntent and onCreate.
     */
    private const val EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id"
    private const val EXTRA_PUBLIC_EVENT_ID = "public_event_id"
    private const val EXTRA_SHOW_SHARE = "show_share"
    private const val EXTRA_REFERER = "referer"

    /**
     * Ids 1 to 6 are distinct and none is 0, which the menu result listener reads when "menu_id"
     * is missing.
     */
    private const val MENU_USER_CLAIM = 1
    private const val MENU_USER_INQUIRY = 2

    private const val MENU_MANAGER_ANALYTICS = 3
    private const val MENU_MANAGER_EDIT = 4
    private const val MENU_MANAGER_COPY = 5
    private const val MENU_MANAGER_DELETE = 6

    private const val REQUEST_KEY_MENU: String = "menu"
    private const val REQUEST_KEY_DELETE_CONFIRM: String = "delete_confirm"

    /**
     * JvmOverloads gives Java callers a version without showShare, which defaults to false. The
     * referer is read back with getSerializableExtra in onCreate.
     */
    @JvmStatic
    @JvmOverloads
    public fun createIntent(
        context: Context,
        norroTiaId: Long,
        id: String,
        referer: EventType.PublicEventDetailOpen.RefererValue,
        showShare: Boolean = false,
    ): Intent {
      val intent = Intent(context, PublicEventActivity::class.java)
      intent.putExtra(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId)
      intent.putExtra(EXTRA_PUBLIC_EVENT_ID, id)
      intent.putExtra(EXTRA_SHOW_SHARE, showShare)
      intent.putExtra(EXTRA_REFERER, referer)
      return intent
    }
  }
}
