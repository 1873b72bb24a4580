/*
 * Draws and drives a monthly calendar home-screen widget whose month grid is a bitmap and whose
 * taps come back to this receiver as broadcasts. Each tap's intent carries a custom action and
 * extras: onReceive changes the shared month manager (view month, selected day, per-widget
 * settings) and then re-renders, or it starts an activity. Resizes from onUpdate and
 * onAppWidgetOptionsChanged turn the launcher's dp size into a pixel grid capped by a byte budget,
 * save it in the widget's settings and re-render. Rendering checks the login and the settings,
 * then draws the bitmap on a background job with one job per widget, then binds colors, header and
 * click PendingIntents before pushing the RemoteViews.
 */
package works.jubilee.timetree.application.appwidget.monthly

import app.analytics.AnalyticsEvent
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.SizeF
import android.view.View
import android.widget.RemoteViews
import androidx.core.os.BundleCompat
import app.res.ColorResources as ColorRes
import app.resources3.DrawableIds
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import app.resources4.StringResources
import app.calendar4.CalendarPositions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import designsystem.compatColor
import io.reactivex.rxkotlin.unsafeSubscribeWith
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import pendingintent.BroadcastIntents
import works.jubilee.timetree.starter.AppStarter as SplashIntents
import app.theme2.DayNightManager
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.roundToInt
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.core.datetime.to310
import works.jubilee.timetree.core.navigation.withOpenEventDetailData
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.core.ui.display.dpInPx
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.AttendEventUseCase
import works.jubilee.timetree.domain.LoadInstanceUseCase
import works.jubilee.timetree.features.home.HomeStarter
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository
import works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingActivity
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.WidgetHelper

/**
 * AppWidgetMonthlyProvider provides the monthly calendar home screen widget.
 */
class AppWidgetMonthlyProvider : BaseMonthlyAppWidgetProvider() {
  @Inject
  internal lateinit var userRepository: Provider<LocalUserRepositoryImpl>

  @Inject
  internal lateinit var appWidgetMonthlyManagerProvider: Provider<MonthlyWidgetManager>

  @Inject
  internal lateinit var userSettingManager: Provider<UserSettingRepository>

  @Inject
  internal lateinit var firebaseCrashlytics: Provider<FirebaseCrashlytics>

  @Inject
  internal lateinit var appWidgetMonthlyEventRemoteViewsProvider: Provider<MonthlyWidgetItemFactory>

  @Inject
  internal lateinit var attendEvent: AttendEventUseCase

  @Inject
  internal lateinit var applicationScope: CoroutineScope

  /**
   * Loads the event instance that a join tap refers to, before attendEvent runs on it.
   */
  @Inject
  internal lateinit var getOvenInstance: LoadInstanceUseCase

  /**
   * Refresher posted after a successful join. onUpdate and renderWidget have a parameter of the
   * same name, of the framework's AppWidgetManager type, which hides this field inside them.
   */
  @Inject
  internal lateinit var appWidgetManager: AppWidgetRefresher

  @Inject
  internal lateinit var memorialdayRepository: Provider<MemorialDayRepository>

  @Inject
  internal lateinit var widgetUtils: WidgetHelper

  @Inject
  lateinit var appCoroutineDispatchers: AppCoroutineDispatchers

  @Inject
  internal lateinit var materialThemer: DayNightManager

  /**
   * Resolved from its Provider on first use and then reused. Selection, view month and settings
   * all live on this one manager, so every widget drawn by this provider shows the same month and
   * selected day.
   */
  private val appWidgetMonthlyManager by lazy { appWidgetMonthlyManagerProvider.get() }

  /**
   * Keyed by appWidgetId and holding the latest render job for each widget, so a new render can
   * cancel one still in flight.
   */
  private val updateJob = mutableMapOf<Int, Job>()
  /**
   * Bytes that one ARGB_8888 pixel takes, measured once from a 1x1 bitmap's allocation and then
   * recycled. bitmapSizeBytes multiplies by it to estimate a full bitmap's memory.
   */
  private val bitmapByteDensity by lazy {
    val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    val density = bitmap.allocationByteCount
    bitmap.recycle()

    density
  }

  /**
   * Handles click actions sent from the widget.
   */
  @SuppressLint("CheckResult")
  override
  fun onReceive(
    context: Context,
    intent: Intent,
  ) {
    // The superclass handles the intent before any custom action is matched here.
    super.onReceive(context, intent)
    // Falls back to 0 when the tap did not carry a widget id, as with the date and arrow taps
    // built by setDateClickIntent.
    val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
    val manager = appWidgetMonthlyManager
    when (intent.action) {
      /** Date click (move to selected date) */
      ACTION_DAY_CLICK -> {
        val position = intent.getIntExtra(EXTRA_POSITION, -1)
        // -1 means the intent had no position extra, so there is nothing to select.
        if (position == -1) return

        // The selection is stored before the comparison, so a repeated tap still leaves the day
        // selected.
        manager.selectDayPosition = position
        // The previous position was baked into this cell's PendingIntent at the last render. A tap
        // equal to it means the user tapped the day that was already selected.
        val prevPosition = intent.getIntExtra(EXTRA_PREV_POSITION, -1)
        if (position == prevPosition) {
          // Open app if the target day is clicked as twice
          manager.getSettingsFor(context, appWidgetId)?.let { settings ->
            val date = CalendarPositions.CalendarDay(position).date.to310()
            openDailyDate(context, settings.getOpenCalendarId(), date)
          }
          widgetUtils.log(AnalyticsEvent.WidgetClick(AnalyticsEvent.WidgetClick.WidgetClickType.AppWidgetMonthly))
          return
        }
        // update all widgets
        for (setting in manager.settings) {
          update(context, setting.value)
        }
      }

      /** Date click (move to selected month) */
      ACTION_DATE_CLICK -> {
        val year = intent.getIntExtra(EXTRA_YEAR, 0)
        val month = intent.getIntExtra(EXTRA_MONTH, 0)
        val day = intent.getIntExtra(EXTRA_DAY, 0)
        // A zero from any missing extra aborts the tap, since it cannot name a real date.
        if (year <= 0 || month <= 0 || day <= 0) return

        // Update view month attributes
        manager.setViewDate(year, month)

        val position = CalendarPositions.getDayPosition(year, month, day)
        manager.selectDayPosition = position

        // Cached month data is a JSON string. Anything non-empty counts as loaded, and
        // update(context, null) then redraws every widget. An empty string leaves the work to
        // createData and draws nothing here.
        val eventMapByDay = manager.getData(year, month)
        if (eventMapByDay.length > 0) {
          // data is loaded already
          update(context, null)
        } else {
          // Creating new event map & refresh view
          manager.createData(year, month, true)
        }
      }

      // Changes only the tapped widget. The new mode is saved before that widget alone is redrawn.
      ACTION_MODE_TOGGLE_CLICK -> {
        // update mode & notify view update
        manager.getSettingsFor(context, appWidgetId)?.also { orgString ->
          // 0: monthly full, 1: monthly with event list
          val mode =
            if (orgString.isModeMonthlyFull) {
              1
            } else {
              0
            }
          val newSettings =
            orgString.copy(
              mode = mode,
            )
          manager.setSetting(newSettings)
          update(context, newSettings)
        }
        widgetUtils.log(AnalyticsEvent.WidgetClick(AnalyticsEvent.WidgetClick.WidgetClickType.AppWidgetMonthly))
        return
      }

      /** Create button clicked */
      ACTION_CREATE_CLICK -> {
        manager.getSettingsFor(context, appWidgetId)?.let { settings ->
          val startAt = intent.getLongExtra(EXTRA_START_AT, -1)
          startCreateEvent(context, settings.getOpenCalendarId(), startAt)
        }
        widgetUtils.log(AnalyticsEvent.WidgetClick(AnalyticsEvent.WidgetClick.WidgetClickType.AppWidgetMonthly))
        return
      }

      /** App button clicked */
      ACTION_APP_CLICK -> {
        val calendarId =
          manager.getSettingsFor(context, appWidgetId)?.getOpenCalendarId()?.takeIf { it != -20L }
        openCalendarApp(context, calendarId)
        widgetUtils.log(AnalyticsEvent.WidgetClick(AnalyticsEvent.WidgetClick.WidgetClickType.AppWidgetMonthly))
        return
      }

      /** Settings button clicked */
      ACTION_SETTING_CLICK -> {
        openSettings(context, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        widgetUtils.log(AnalyticsEvent.WidgetClick(AnalyticsEvent.WidgetClick.WidgetClickType.AppWidgetMonthly))
        return
      }

      // Event item click received (join or open)
      ACTION_EVENT_CLICK -> {
        // Missing extras default to -1. The join path passes them to the use case unchecked.
        val calendarId = intent.getLongExtra(EXTRA_EVENT_CALENDAR_ID, -1)
        val eventStartAt = intent.getLongExtra(EXTRA_EVENT_START_AT, -1)
        val joinEventId = intent.getStringExtra(EXTRA_JOIN_EVENT_ID)
        // do join
        if (joinEventId != null) {
          getOvenInstance
            .execute(LoadInstanceUseCase.LoadInstanceParams(calendarId, joinEventId, eventStartAt))
            .flatMap { instance ->
              attendEvent
                .execute(AttendEventUseCase.Params(instance, AnalyticsEvent.EventJoin.EventJoinReferer.DynamicValueIfNotMatched))
                .toMaybe()
            }.doOnSuccess { instance ->
              appWidgetManager.postRefresh()
            }.unsafeSubscribeWith()
        } else {
          // open
          val viewEventId = intent.getStringExtra(EXTRA_OPEN_EVENT_ID) ?: ""
          manager.getSettingsFor(context, appWidgetId)?.let { settings ->
            openEventDetail(context, settings.getOpenCalendarId(), viewEventId, calendarId, eventStartAt)
          }
        }
        widgetUtils.log(AnalyticsEvent.WidgetClick(AnalyticsEvent.WidgetClick.WidgetClickType.AppWidgetMonthly))
        return
      }

      else -> { // do nothing
      }
    }
  }

  /**
   * This is called to update the app widget at intervals defined by the updatePeriodMillis attribute in the AppWidgetProviderInfo
   */
  override
  fun onUpdate(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetIds: IntArray,
  ) {
    // get current widget sizes
    @SuppressLint("NewApi")
    val sizes =
      appWidgetIds
        .map { it to appWidgetManager.getAppWidgetOptions(it) }
        .mapNotNull { it.second.getSizeFromOptions()?.let { size -> it.first to size } }

    // Only widgets whose options yield a usable size are resized. resizeWidget also renders, so a
    // widget with no usable size is not redrawn by this periodic update.
    sizes.forEach { (id, spec) -> resizeWidget(context, id, spec) }
  }

  /**
   * Calling widget options change by user-event. Processing size change load.
   */
  @SuppressLint("NewApi")
  override
  fun onAppWidgetOptionsChanged(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    newOptions: Bundle,
  ) {
    // Options that give no usable size are ignored, and the widget keeps its last layout.
    newOptions.getSizeFromOptions()?.let { size -> resizeWidget(context, appWidgetId, size) }
  }

  override
  fun onDeleted(
    context: Context,
    appWidgetIds: IntArray,
  ) {
    for (appWidgetId in appWidgetIds) {
      // Drops each removed widget's saved settings so later updates over all settings skip it.
      appWidgetMonthlyManager.delSetting(appWidgetId)
    }
    // one log per removed widget
    appWidgetIds.forEach { _ ->
      widgetUtils.log(AnalyticsEvent.WidgetDelete(AnalyticsEvent.WidgetDelete.WidgetDeleteType.AppWidgetMonthly))
    }
  }

  /**
   * Turns the launcher's reported size, in dp, into one target size, or null when nothing usable
   * is reported. Missing int keys read as 0.
   */
  private fun Bundle.getSizeFromOptions(): SizeF? {
    val minWidth = getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
    val maxWidth = getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
    val minHeight = getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
    val maxHeight = getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
    // The size list exists only from Android 12 (S) on, and the compat lookup can still return
    // null. Older versions take the empty list and so the min/max fallback.
    val sizes =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        BundleCompat.getParcelableArrayList(this, AppWidgetManager.OPTION_APPWIDGET_SIZES, SizeF::class.java)
      } else {
        listOf()
      }

    log2(" [AppWidgetOptions] minWidth = $minWidth , maxWidth = $maxWidth , minHeight = $minHeight , maxHeight = $maxHeight , sizes = $sizes")

    // Narrowest reported size, or min width / max height when none is reported
    val targetSize = sizes?.takeIf { it.isNotEmpty() }?.minByOrNull { it.width } ?: SizeF(minWidth.toFloat(), maxHeight.toFloat())
    // A zero or negative side, as when every option is missing, yields null, and the callers then
    // skip the resize.
    return targetSize.takeIf { it.width > 0 && it.height > 0 }
  }

  @SuppressLint("NewApi")
  private fun resizeWidget(
    context: Context,
    appWidgetId: Int,
    size: SizeF,
  ) {
    // Widgets with no saved settings cannot be resized or drawn.
    val settings = appWidgetMonthlyManager.getSettingsFor(context, appWidgetId) ?: return

    // Removes 24 dp and adds back 16 dp before converting to pixels, so 300 dp wide becomes 292
    // dp. The height below removes 52 dp instead, so 400 dp becomes 364 dp.
    val gridWidth = (size.width - 24f + 16f).let { with(context) { it.dpInPx }.toInt() }
    val gridHeight = (size.height - 52f + 16f).let { with(context) { it.dpInPx }.toInt() }
    val displaySize = ScreenMetrics.displaySizeInPx(context, true)

    log2(" [DisplaySize] width = ${displaySize.width} , height = ${displaySize.height} ")

    // Null means no reduction step fits the byte budget. The size problem is then recorded in
    // Crashlytics and the widget keeps its old settings and image.
    val (bitmapSize, exactWidth, exactHeight) =
      fitBitmapSize(displaySize.width, displaySize.height, gridWidth, gridHeight)
        ?: run {
          firebaseCrashlytics.get().recordException(
            Throwable(
              "widget monthly size illegal: width($gridWidth/${displaySize.width})," +
                " height($gridHeight/${displaySize.height})",
            ),
          )
          return
        }
    // The space the bitmap could not fill. renderWidget splits the horizontal part evenly between
    // the left and right and puts all the vertical part at the bottom.
    val horizontalPadding = gridWidth - exactWidth
    val verticalPadding = gridHeight - exactHeight

    // update settings
    val newSetting =
      settings.copy(
        width = exactWidth,
        height = exactHeight,
        horizontalPadding = horizontalPadding,
        verticalPadding = verticalPadding,
      )
    log2(
      """
              Target Bitmap size = ${bitmapSize} ,
              target width = ${exactWidth} ,
              target height = ${exactHeight} ,
              hPadding = ${newSetting.horizontalPadding} ,
              vPadding = ${newSetting.verticalPadding}
              """.trimIndent(),
    )
    // Saved before rendering, because renderWidget and the bitmap builder read width, height and
    // padding from the setting.
    appWidgetMonthlyManager.setSetting(newSetting)

    // refresh views
    update(context, newSetting)
  }

  private
  /**
   * Returns the estimated bytes with the width and height to draw, or null. The grid is kept as-is
   * when it fits the budget. Otherwise only the sides that overflow the display are shrunk toward
   * the display size, in steps from 90% down to 10% of the overflow.
   */
  fun fitBitmapSize(
    displayWidth: Int,
    displayHeight: Int,
    gridWidth: Int,
    gridHeight: Int,
  ): Triple<Float, Int, Int>? {
    val maxBitmapSize = maxBitmapSize(displayWidth, displayHeight)
    // Only the part of the grid beyond the display counts as overflow. A side within the display
    // gives 0 and is then never shrunk.
    val overSize = maxOf(0, gridWidth - displayWidth)
    val overSizeHeight = maxOf(0, gridHeight - displayHeight)

    log2(
      """
             Max Bitmap Size = $maxBitmapSize ,
             overSizeWidth = $overSize ,
             overSizeHeight = $overSizeHeight ,
             gridWidth = $gridWidth ,
             gridHeight = $gridHeight ,
             byte per pixel : $bitmapByteDensity"
            """.trimIndent(),
    )
    // 最大サイズ内
    val bitmapSize = bitmapSizeBytes(gridWidth, gridHeight)
    // A 1000x1200 grid at 4 bytes per pixel is 4,800,000 bytes. On a 1080x2400 display the budget
    // is 14,515,200, so the grid is returned unchanged.
    if (bitmapSize < maxBitmapSize) {
      return Triple(bitmapSize, gridWidth, gridHeight)
    }

    // With a display 1080 wide and a grid 1500 wide the overflow is 420. Step 9 tries 1080 + 378 =
    // 1458, then 1416, and so on, and the first step within budget wins. When neither side
    // overflows, every step repeats the same oversized grid and the result is null.
    return (9 downTo 1).asSequence()
      .map {
        val ratio = it / 10f
        val w = if (overSize != 0) (displayWidth + overSize * ratio).toInt() else gridWidth
        val h = if (overSizeHeight != 0) (displayHeight + overSizeHeight * ratio).toInt() else gridHeight

        log2(" Computed size ratio : $ratio, width = $w , height = $h")
        Triple(bitmapSizeBytes(w, h), w, h)
      }
      .firstOrNull { (bitmapSize) -> bitmapSize <= maxBitmapSize }
  }

  private
  /**
   * Byte budget: display width × height × 5.6, rounded. 1080x2400 gives 14,515,200.
   */
  fun maxBitmapSize(
    displayWidth: Int,
    displayHeight: Int,
  ): Int = (displayWidth * 5.6f * displayHeight).roundToInt()

  private
  /**
   * Kept as a Float so large grids are not cut off by Int multiplication before the comparison.
   */
  fun bitmapSizeBytes(
    width: Int,
    height: Int,
  ): Float = width * height * bitmapByteDensity * 1.0f

  /**
   * Reload all views for data binding.
   */
  fun update(context: Context, targetAppWidgetIds: List<Int>? = null) {
    // Reload current data
    val target =
      targetAppWidgetIds?.mapNotNull { appWidgetId -> appWidgetMonthlyManager.getSettingsFor(context, appWidgetId) }
        ?: appWidgetMonthlyManager.settings.values
    target.forEach { s -> update(context, s) }
    appWidgetMonthlyManager.arrangeData(
      appWidgetMonthlyManager.viewYear,
      appWidgetMonthlyManager.viewMonth,
    )
  }

  /**
   * Checked in order: no logged-in user shows a re-login button that opens the app, invalid
   * settings show a button to the settings screen, and only then is the month drawn. Both fallback
   * layouts return before any bitmap work.
   */
  fun update(context: Context, appWidgetMonthlySetting: AppWidgetMonthlySetting) {
    val manager = AppWidgetManager.getInstance(context)

    if (userRepository.get().user == null) {
      val views = RemoteViews(context.packageName, LayoutIds.widget_reconfigure)
      views.setTextViewText(ViewIds.action, context.getString(StringResources.widget_setting_relogin))
      setAppClickIntent(context, views, appWidgetMonthlySetting.id, ViewIds.action)
      manager.updateAppWidget(appWidgetMonthlySetting.id, views)
      return
    }

    // If settings invalid, show reconfigure layout
    if (!appWidgetMonthlySetting.valid) {
      val views = RemoteViews(context.packageName, LayoutIds.widget_reconfigure)
      views.setTextViewText(ViewIds.action, context.getString(StringResources.widget_setting_reconfigure))
      setSettingClickIntent(context, views, appWidgetMonthlySetting.id, ViewIds.action)
      manager.updateAppWidget(appWidgetMonthlySetting.id, views)
      return
    }
    // Built from the manager's shared view month plus the user's first day of week, so the grid
    // start moves with that setting.
    val monthlyInfo =
      CalendarPositions.MonthlyInfo(
        appWidgetMonthlyManager.viewYear,
        appWidgetMonthlyManager.viewMonth,
        userSettingManager.get().firstDayOfWeek,
      )
    renderWidget(manager, context, appWidgetMonthlySetting, monthlyInfo)
  }

  private
  fun renderWidget(
    appWidgetManager: AppWidgetManager,
    context: Context,
    setting: AppWidgetMonthlySetting,
    monthlyInfo: CalendarPositions.MonthlyInfo,
  ) {
    // The selected day as an offset into the drawn grid. If the grid starts at position 19870 and
    // the selection is 19880, the index is 10.
    val selectIndex = appWidgetMonthlyManager.selectDayPosition - monthlyInfo.startPosition
    // A newer render replaces an unfinished one for the same widget, so a slow older bitmap cannot
    // overwrite a newer one.
    updateJob[setting.id]?.takeIf { it.isActive && !it.isCancelled }?.cancel()

    updateJob[setting.id] =
      applicationScope.launch {
        try {
          // Data loading and bitmap drawing run on the disk dispatcher. Events come from
          // loadMonthlyEvents, passed as a lambda, and progress messages go to log2.
          val bm =
            withContext(appCoroutineDispatchers.disk) {
              appWidgetMonthlyManager.createMonthlyDataAndCreateBitmap(
                context,
                setting,
                monthlyInfo,
                selectIndex,
                memorialdayRepository,
                { loadMonthlyEvents(setting, monthlyInfo.year, monthlyInfo.month) },
                { message ->
                  log2(message)
                },
              )
            }
          // A fresh RemoteViews is built on each render, so every view state and click handler
          // below has to be set again each time.
          val views = RemoteViews(context.packageName, LayoutIds.widget_monthly)

          views.setViewPadding(
            ViewIds.widget,
            setting.horizontalPadding / 2,
            0,
            setting.horizontalPadding / 2,
            setting.verticalPadding,
          )

          // Bind theme colors
          applyColors(context, views, setting)

          // Bind month & year
          bindMonthHeader(context, views, setting, monthlyInfo)

          // Hide & Show target mode's months
          views.setViewVisibility(ViewIds.image_monthly_event_220dp, View.GONE)
          // All four sized event images are hidden first so that only the one chosen below stays
          // visible after a mode or size change.
          views.setViewVisibility(ViewIds.image_monthly_event_280dp, View.GONE)
          views.setViewVisibility(ViewIds.image_monthly_event_340dp, View.GONE)
          views.setViewVisibility(ViewIds.image_monthly_event_400dp, View.GONE)

          if (setting.mode == 0) {
            views.setViewVisibility(ViewIds.image_monthly_full, View.VISIBLE)
            views.setImageViewBitmap(ViewIds.image_monthly_full, bm)
          } else {
            views.setViewVisibility(ViewIds.image_monthly_full, View.GONE)
            // In event-list mode the setting picks which sized image view holds the bitmap.
            val mode = setting.getMonthlyViewId(context)
            views.setViewVisibility(mode, View.VISIBLE)
            views.setImageViewBitmap(mode, bm)
          }

          // Bind Other views
          bindViews(context, views, monthlyInfo, setting.id, setting.mode, setting.dayClickInitIndex)

          // The list of events is bound only in event-list mode. Its items come from the injected
          // item factory.
          if (setting.isModeMonthlyEvent) {
            appWidgetMonthlyEventRemoteViewsProvider.get().setRemoteCollectionItems(
              context,
              views,
              ViewIds.event_list,
              setting.id,
            )
          }

          // Request update widget
          appWidgetManager.updateAppWidget(setting.id, views)
        } catch (e: CancellationException) {
          // Cancellation from a newer render is passed on, not reported as a crash.
          throw e
        } catch (e: Exception) {
          // Other failures log the setting as JSON, when it can be serialized, before Crashlytics
          // records the error. The widget keeps its previous views.
          setting.toJSONObject()?.toString()?.let { s ->
            log2(s)
          }
          Timber.e(e)
          firebaseCrashlytics.get().recordException(e)
        }
      }
  }

  /**
   * Bind calendar color, editable
   */
  private
  fun applyColors(
    context: Context,
    remoteViews: RemoteViews,
    setting: AppWidgetMonthlySetting,
  ) {
    // RemoteViews.setInt calls the named one-int method on the target view, here the tint and then
    // the alpha of the background image.
    remoteViews.setInt(
      ViewIds.widget_background,
      "setColorFilter",
      setting.backgroundColor,
    )
    remoteViews.setInt(
      ViewIds.widget_background,
      "setAlpha",
      setting.backgroundAlpha,
    )

    // The month header is white on dark settings and dark on light ones. The toggle icon uses the
    // setting's foreground color.
    remoteViews.setTextColor(
      ViewIds.date,
      context.compatColor(
        if (setting.isDarkMode) {
          ColorRes.white
        } else {
          ColorRes.dark
        },
      ),
    )
    val modeIcon =
      if (setting.isModeMonthlyFull) {
        DrawableIds.widget_arrow_up
      } else {
        DrawableIds.widget_arrow_down
      }

    val modeColor = setting.foregroundColor
    remoteViews.setImageViewResource(ViewIds.mode_toggle_icon, modeIcon)
    remoteViews.setInt(ViewIds.mode_toggle_icon, "setColorFilter", modeColor)
  }

  /**
   * Bind month & year
   */
  private
  fun bindMonthHeader(
    context: Context,
    remoteViews: RemoteViews,
    setting: AppWidgetMonthlySetting,
    monthlyInfo: CalendarPositions.MonthlyInfo,
  ) {
    // The 15th at UTC midnight is formatted, so the instant stays inside the same month under any
    // time-zone offset the formatter applies.
    val startMillis =
      LocalDate
        .of(monthlyInfo.year, monthlyInfo.month, 15)
        .atStartOfDay(ZoneOffset.UTC)
        .millis

    remoteViews.setTextViewText(
      ViewIds.date,
      TimeTreeDateUtils.formatYearMonthName(context, startMillis),
    )

    // calendarTile & arrows
    remoteViews.setTextViewText(ViewIds.title, setting.calendarTitle)
    // The arrow, create, setting and start buttons are made visible again and tinted with the
    // calendar's primary color on every render.
    remoteViews.setViewVisibility(ViewIds.prev, View.VISIBLE)
    remoteViews.setViewVisibility(ViewIds.next, View.VISIBLE)
    remoteViews.setViewVisibility(ViewIds.create, View.VISIBLE)
    remoteViews.setViewVisibility(ViewIds.setting, View.VISIBLE)
    remoteViews.setViewVisibility(ViewIds.start, View.VISIBLE)

    val color: Int = setting.primaryColor
    remoteViews.setInt(ViewIds.prev, "setColorFilter", color)
    remoteViews.setInt(ViewIds.next, "setColorFilter", color)
    remoteViews.setInt(ViewIds.create, "setColorFilter", color)
    remoteViews.setInt(ViewIds.setting, "setColorFilter", color)
    remoteViews.setInt(ViewIds.start, "setColorFilter", color)
  }

  private
  fun bindTodayDateClick(
    context: Context,
    remoteViews: RemoteViews,
  ) {
    // Tapping the month header sends a date click for today's date, which moves the widget to the
    // current month and selects today.
    val today = LocalDate.now()
    setDateClickIntent(context, remoteViews, ViewIds.date, today.year, today.monthValue, today.dayOfMonth)
  }

  // region data/layout binding
  /**
   * Bind other views
   */
  private
  /**
   * Binds every click target. Day cells get their PendingIntents only for the weeks the month
   * needs, and mode 1 also gets the event-list template.
   */
  fun bindViews(
    context: Context,
    remoteViews: RemoteViews,
    monthlyInfo: CalendarPositions.MonthlyInfo,
    appWidgetId: Int,
    mode: Int,
    initIndex: Int,
  ) {
    bindTodayDateClick(context, remoteViews)
    setPrevClickIntent(context, remoteViews, monthlyInfo)
    setNextClickIntent(context, remoteViews, monthlyInfo)
    setCreateClickIntent(context, remoteViews, appWidgetId)
    setSettingClickIntent(context, remoteViews, appWidgetId, ViewIds.setting)
    setAppClickIntent(context, remoteViews, appWidgetId, ViewIds.start)
    setModeToggleClickIntent(context, remoteViews, appWidgetId)
    // All six week rows are hidden first, then only the ones this month uses are shown, so a
    // five-week month after a six-week one hides the extra row.
    clickWeeks.forEach { remoteViews.setViewVisibility(it, View.GONE) }

    // A dayCount of 35 gives 5 rows and 35 day cells. clickWeeks has six entries and clickDays
    // forty-two, so the grid can address at most six weeks.
    val weeks = monthlyInfo.dayCount / 7

    // Read once, so every cell carries the same previous selection used by the double-tap check in
    // onReceive.
    val prevPosition = appWidgetMonthlyManager.selectDayPosition
    for (weekIndex in 0 until weeks) {
      remoteViews.setViewVisibility(clickWeeks[weekIndex], View.VISIBLE)

      for (dayIndex in 0 until 7) {
        val index = dayIndex + (weekIndex * 7)
        setDayClickIntent(
          context,
          remoteViews,
          index,
          monthlyInfo.startPosition + index,
          prevPosition,
          appWidgetId,
          initIndex + index,
        )
      }
    }

    // Event List
    if (mode == 1) {
      setEventListTemplate(context, remoteViews, appWidgetId)
    }
  }

  private
  fun setSettingClickIntent(
    context: Context,
    remoteViews: RemoteViews,
    appWidgetId: Int,
    targetId: Int,
  ) {
    val intent =
      Intent(context, AppWidgetMonthlyProvider::class.java)
        .apply {
          action = ACTION_SETTING_CLICK
          putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
    // The request code is the widget id, and the action already separates this PendingIntent from
    // the other buttons of the same widget.
    val pendingIntent = BroadcastIntents.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    remoteViews.setOnClickPendingIntent(targetId, pendingIntent)
  }

  private
  fun setAppClickIntent(
    context: Context,
    remoteViews: RemoteViews,
    appWidgetId: Int,
    targetId: Int,
  ) {
    val intent =
      Intent(context, AppWidgetMonthlyProvider::class.java)
        .apply {
          action = ACTION_APP_CLICK
          putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
    val pendingIntent = BroadcastIntents.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    remoteViews.setOnClickPendingIntent(targetId, pendingIntent)
  }

  private
  fun setCreateClickIntent(
    context: Context,
    remoteViews: RemoteViews,
    appWidgetId: Int,
  ) {
    // Positions count days from the epoch day. Position 10 is ten days after it, taken at local
    // midnight with today's current hour, so a tap at 14:35 suggests 14:00 on the selected day.
    val selectPosition = appWidgetMonthlyManager.selectDayPosition
    val start =
      LocalDate
        .ofEpochDay(0L)
        .plusDays(selectPosition.toLong())
        .atStartOfDay(ZoneId.systemDefault())
        .withHour(LocalTime.now().hour)
        .millis
    val intent =
      Intent(context, AppWidgetMonthlyProvider::class.java)
        .apply {
          action = ACTION_CREATE_CLICK
          putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
          // Fixed at render time, so a create tap uses the selection and the hour from the last
          // render, not from the moment of the tap.
          putExtra(EXTRA_START_AT, start)
        }
    val pendingIntent =
      BroadcastIntents.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    remoteViews.setOnClickPendingIntent(ViewIds.create, pendingIntent)
  }

  private
  fun setModeToggleClickIntent(
    context: Context,
    remoteViews: RemoteViews,
    appWidgetId: Int,
  ) {
    val intent =
      Intent(context, AppWidgetMonthlyProvider::class.java)
        .apply {
          action = ACTION_MODE_TOGGLE_CLICK
          putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }

    val pendingIntent =
      BroadcastIntents.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    remoteViews.setOnClickPendingIntent(ViewIds.mode_toggle_container, pendingIntent)
  }

  private
  fun setDateClickIntent(
    context: Context,
    remoteViews: RemoteViews,
    id: Int,
    year: Int,
    month: Int,
    day: Int,
  ) {
    val intent =
      Intent(context, AppWidgetMonthlyProvider::class.java)
        .apply {
          action = ACTION_DATE_CLICK
          putExtra(EXTRA_YEAR, year)
          putExtra(EXTRA_MONTH, month)
          putExtra(EXTRA_DAY, day)
        }
    // The view id is both the request code and the click target. This keeps the header, prev and
    // next date clicks apart even though they share an action.
    val pendingIntent = BroadcastIntents.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    remoteViews.setOnClickPendingIntent(id, pendingIntent)
  }

  private
  fun setEventListTemplate(
    context: Context,
    remoteViews: RemoteViews,
    appWidgetId: Int,
  ) {
    val intent =
      Intent(context, AppWidgetMonthlyProvider::class.java)
        .apply {
          action = ACTION_EVENT_CLICK
          putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
    val pendingIntent =
      BroadcastIntents.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    // A template for the event list's items. The event extras read in ACTION_EVENT_CLICK are not
    // set here: with a pending-intent template, each item's fill-in intent supplies them.
    remoteViews.setPendingIntentTemplate(ViewIds.event_list, pendingIntent)
  }

  private
  fun setPrevClickIntent(
    context: Context,
    remoteViews: RemoteViews,
    monthlyInfo: CalendarPositions.MonthlyInfo,
  ) {
    // January steps back to December of the previous year. The target is always day 1 of the
    // month.
    val year = if (monthlyInfo.month > 1) monthlyInfo.year else monthlyInfo.year - 1
    val month = if (monthlyInfo.month > 1) monthlyInfo.month - 1 else 12
    setDateClickIntent(context, remoteViews, ViewIds.prev, year, month, 1)
  }

  private
  fun setNextClickIntent(
    context: Context,
    remoteViews: RemoteViews,
    monthlyInfo: CalendarPositions.MonthlyInfo,
  ) {
    // December steps forward to January of the next year.
    val year = if (monthlyInfo.month < 12) monthlyInfo.year else monthlyInfo.year + 1
    val month = if (monthlyInfo.month < 12) monthlyInfo.month + 1 else 1
    setDateClickIntent(context, remoteViews, ViewIds.next, year, month, 1)
  }

  private
  fun setDayClickIntent(
    context: Context,
    remoteViews: RemoteViews,
    index: Int,
    position: Int,
    selectedPosition: Int,
    appWidgetId: Int,
    requestId: Int,
  ) {
    val intent =
      Intent(context, AppWidgetMonthlyProvider::class.java)
        .apply {
          action = ACTION_DAY_CLICK
          putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
          putExtra(EXTRA_INDEX, index)
          putExtra(EXTRA_POSITION, position)
          putExtra(EXTRA_PREV_POSITION, selectedPosition)
        }
    val pendingIntent =
      BroadcastIntents.getBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    // index picks the cell's view from clickDays and has to stay below 42.
    remoteViews.setOnClickPendingIntent(clickDays[index], pendingIntent)
  }

  private
  /**
   * Returns events by id and event ids by day position, taken from the month's cached JSON.
   * Calendar ids are read from the setting before the switch to the computation dispatcher.
   */
  suspend fun loadMonthlyEvents(
    setting: AppWidgetMonthlySetting,
    year: Int,
    month: Int,
  ): Pair<Map<Long, AppWidgetMonthlyEvent>, Map<Int, List<Long>>> {
    val eventMap: MutableMap<Long, AppWidgetMonthlyEvent> = mutableMapOf()
    val eventListByDay: MutableMap<Int, MutableList<Long>> = mutableMapOf()
    val ovenCalendarIds = setting.ovenCalendarList()
    val localCalendarIds = setting.localCalendarList()
    return withContext(appCoroutineDispatchers.computation) {
      val eventMapByDayString = appWidgetMonthlyManager.getData(year, month)
      // No cached data gives two empty maps, not an error.
      if (eventMapByDayString.isEmpty()) {
        return@withContext eventMap to eventListByDay
      }

      try {
        val eventMapByMonthJSON = JSONArray(eventMapByDayString)

        (0 until eventMapByMonthJSON.length())
          .map { eventMapByMonthJSON.getJSONObject(it) }
          .mapNotNull { eventJSONObject -> AppWidgetMonthlyEvent.fromJsonObject(eventJSONObject) }
          .let { list -> with(AppWidgetMonthlyEvent) { list.toNonRepetitionEvents(ovenCalendarIds.size + localCalendarIds.size) } }
          .filterNot { it.type == 1 && it.calendarId !in ovenCalendarIds }
          .filterNot { it.type == 2 && it.calendarId !in localCalendarIds }
          .forEach { event ->
          eventMap[event.id] = event

          // map event-id
          for (idx in event.startPosition..event.endPosition) {
            val list = eventListByDay[idx] ?: mutableListOf()
            list.add(event.id) // no copy
            eventListByDay[idx] = list
          }
        }
      } catch (e: JSONException) {
        // The error is logged, and the maps are returned as filled so far. They stay empty when
        // the array or an entry fails to parse, because the list is built before anything is
        // added.
        Timber.e(e)
      }
      eventMap to eventListByDay
    }
  }

  private
  fun openSettings(
    context: Context,
    appWidgetId: Int,
  ) {
    // Open setting activity
    val intent =
      Intent(context, AppWidgetMonthlySettingActivity::class.java).apply {
        // NEW_TASK is needed because the start comes from a receiver context. The other flags
        // start the settings screen as a fresh task kept out of recents.
        flags =
          Intent.FLAG_ACTIVITY_NEW_TASK or
          Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
          Intent.FLAG_ACTIVITY_CLEAR_TASK or
          Intent.FLAG_ACTIVITY_TASK_ON_HOME
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
      }
    context.startActivity(intent)
  }

  private fun openEventDetail(context: Context, calendarId: Long, eventId: String, eventCalendarId: Long, startAt: Long) {
    val launchIntent =
      SplashIntents.newSplashIntent(
        context,
        calendarId,
        false,
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP,
      )
        .apply {
          addCategory(Intent.CATEGORY_LAUNCHER)
          action = Intent.ACTION_MAIN
        }
    // event view
    context.startActivity(launchIntent.withOpenEventDetailData(eventCalendarId, eventId, startAt))
  }

  private
  fun openDailyDate(
    context: Context,
    calendarId: Long,
    openDate: LocalDate,
  ) {
    val launchIntent =
      SplashIntents.newSplashIntent(
        context,
        calendarId,
        false,
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP,
      )
        .apply {
          addCategory(Intent.CATEGORY_LAUNCHER)
          action = Intent.ACTION_MAIN
          // daily view
          with(HomeStarter) { withOpenDailyDate(openDate) }
        }
    context.startActivity(launchIntent)
  }

  private
  fun openCalendarApp(
    context: Context,
    calendarId: Long?,
  ) {
    val intent =
      calendarId?.let { calId ->
        SplashIntents.newSplashIntent(
          context,
          calId,
          false,
          Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP,
        )
          .apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            action = Intent.ACTION_MAIN
          }
      } ?: context.packageManager?.getLaunchIntentForPackage(context.packageName)

    intent?.let(context::startActivity)
  }

  private
  fun startCreateEvent(
    context: Context,
    calendarId: Long,
    startAt: Long,
  ) {
    val launchIntent =
      SplashIntents.newSplashIntent(
        context,
        calendarId,
        false,
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP,
      )
        .apply {
          addCategory(Intent.CATEGORY_LAUNCHER)
          action = Intent.ACTION_MAIN
          // A create flag and the suggested start time from the day tap are added to the launch
          // intent.
          putExtra("create_event", true)
          putExtra("initial_start_at", startAt)
        }
    context.startActivity(launchIntent)
  }

  /**
   * Sends each message as a Crashlytics log line and also to the tagged debug log, so a later
   * recordException carries the size and setting trail.
   */
  fun log2(msg: String) {
    firebaseCrashlytics.get().log(msg)
    Timber.tag("AppWidgetProvider").d(msg)
  }

  companion object {
    private val ACTION_SETTING_CLICK = "works.jubilee.timetree.appwidget.setting.click"
    private val ACTION_APP_CLICK = "works.jubilee.timetree.appwidget.app.click"
    private val ACTION_DAY_CLICK = "works.jubilee.timetree.appwidget.days.click"
    private val ACTION_EVENT_CLICK = "works.jubilee.timetree.appwidget.event.click"
    private val ACTION_DATE_CLICK = "works.jubilee.timetree.appwidget.date.click"
    private val ACTION_MODE_TOGGLE_CLICK = "works.jubilee.timetree.appwidget.toggle.click"
    private val ACTION_CREATE_CLICK = "works.jubilee.timetree.appwidget.create.click"

    private val EXTRA_YEAR = "year"
    private val EXTRA_MONTH = "month"
    private val EXTRA_DAY = "day"
    private val EXTRA_INDEX = "index"
    private val EXTRA_POSITION = "position"
    private val EXTRA_PREV_POSITION = "prev_position"
    private val EXTRA_START_AT = "start_at"
    /**
     * These four keys are public consts, unlike the private ones above, and they name the extras
     * read in ACTION_EVENT_CLICK.
     */
    const val EXTRA_EVENT_CALENDAR_ID = "event_calendar_id"
    const val EXTRA_EVENT_START_AT = "start_at"
    const val EXTRA_JOIN_EVENT_ID = "join_event_id"
    const val EXTRA_OPEN_EVENT_ID = "open_event_id"

    /**
     * Six week rows, shown or hidden by bindViews according to the month's dayCount / 7.
     */
    private val clickWeeks =
      intArrayOf(
        ViewIds.click_week_1_container,
        ViewIds.click_week_2_container,
        ViewIds.click_week_3_container,
        ViewIds.click_week_4_container,
        ViewIds.click_week_5_container,
        ViewIds.click_week_6_container,
      )

    /**
     * Forty-two day cells, six weeks of seven, indexed by the grid offset passed to
     * setDayClickIntent.
     */
    private val clickDays =
      intArrayOf(
        ViewIds.click_days_1,
        ViewIds.click_days_2,
        ViewIds.click_days_3,
        ViewIds.click_days_4,
        ViewIds.click_days_5,
        ViewIds.click_days_6,
        ViewIds.click_days_7,
        ViewIds.click_days_8,
        ViewIds.click_days_9,
        ViewIds.click_days_10,
        ViewIds.click_days_11,
        ViewIds.click_days_12,
        ViewIds.click_days_13,
        ViewIds.click_days_14,
        ViewIds.click_days_15,
        ViewIds.click_days_16,
        ViewIds.click_days_17,
        ViewIds.click_days_18,
        ViewIds.click_days_19,
        ViewIds.click_days_20,
        ViewIds.click_days_21,
        ViewIds.click_days_22,
        ViewIds.click_days_23,
        ViewIds.click_days_24,
        ViewIds.click_days_25,
        ViewIds.click_days_26,
        ViewIds.click_days_27,
        ViewIds.click_days_28,
        ViewIds.click_days_29,
        ViewIds.click_days_30,
        ViewIds.click_days_31,
        ViewIds.click_days_32,
        ViewIds.click_days_33,
        ViewIds.click_days_34,
        ViewIds.click_days_35,
        ViewIds.click_days_36,
        ViewIds.click_days_37,
        ViewIds.click_days_38,
        ViewIds.click_days_39,
        ViewIds.click_days_40,
        ViewIds.click_days_41,
        ViewIds.click_days_42,
      )
  }
}
