/*
 * Tracks the app-wide background image URI and classifies it as bright, dark or not set. A
 * coroutine on the application scope combines the user setting, the current calendar id and all
 * calendars, picks a URI from one of them and publishes it as a string. Callers must separately
 * pass the decoded bitmap to calculateBackgroundLuminance, which scales down its top strip and
 * computes luminance in the background. The type flow, its LiveData and backgroundType all derive
 * from that luminance plus whether a URI is present, and a request counter drops results from
 * superseded calls.
 */
package works.jubilee.timetree.data.state

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.core.graphics.BitmapCompat
import androidx.lifecycle.asLiveData
import app.calendar2.CalendarRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import works.jubilee.timetree.util.ScreenUtils
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel

/**
 * 背景画像の状態を保持するクラス
 *
 * カレンダーごとの背景設定
 * ユーザー設定からの背景設定
 */
@Singleton
class BackgroundImageState @Inject constructor(
  private val applicationScope: CoroutineScope,
  private val userSettingManager: UserSettingRepository,
  private val calendarDisplayState: CalendarStateManager,
  private val calendarRepository: CalendarRepository,
  private val imageLuminanceCalculator: BitmapLuminanceCalculator,
) {
  companion object {
    private const val MAX_SCALED_SIZE = 64.0f
    /**
     * Luminance strictly above this value counts as Bright; a value equal to or below it counts as
     * Dark.
     */
    private const val THRESHOLD_FOR_BRIGHT_IMAGE = 0.65f
  }

  /**
   * リアルタイムで更新されるほうの背景画像
   */
  private val _backgroundImageFlow: MutableStateFlow<String?> = MutableStateFlow(null)
  val backgroundImageFlow: StateFlow<String?> = _backgroundImageFlow

  private val _backgroundImageLuminanceFlow: MutableStateFlow<Float?> = MutableStateFlow(null)

  /**
   * Incremented under the instance lock on each call; only the request holding the latest number
   * may store its result, so a slower older computation cannot overwrite a newer one.
   */
  private var luminanceRequest = 0

  /**
   * Re-evaluated only when luminance changes: hasBackgroundImage is read at that moment, so a URI
   * change alone emits nothing until the next luminance result arrives.
   */
  val backgroundImageTypeFlow = _backgroundImageLuminanceFlow.mapLatest {
    if (it != null) {
      if (!hasBackgroundImage) {
        BackgroundType.NotSet
      } else {
        if (it > THRESHOLD_FOR_BRIGHT_IMAGE) {
          BackgroundType.Bright
        } else {
          BackgroundType.Dark
        }
      }
    } else {
      BackgroundType.NotSet
    }
  }.distinctUntilChanged()

  /**
   * 背景画像の輝度からライティングモードを推測するため
   */
  private var backgroundImageLuminance: Float?
    get() {
      return _backgroundImageLuminanceFlow.value
    }
    private set(value) {
      _backgroundImageLuminanceFlow.value = value
    }

  /**
   * アプリ全体の背景画像を返す
   * LiveData requires main thread
   */
  val backgroundImageLiveData = backgroundImageFlow.asLiveData()

  val backgroundImage: String? get() = _backgroundImageFlow.value

  val backgroundImageTypeLiveData = backgroundImageTypeFlow.asLiveData()

  /**
   * Same rules as backgroundImageTypeFlow, but computed on demand from the current values instead
   * of being emitted.
   */
  val backgroundType: BackgroundType
    get() = backgroundImageLuminance?.let { luminance ->
      if (!hasBackgroundImage) {
        BackgroundType.NotSet
      } else {
        if (luminance > THRESHOLD_FOR_BRIGHT_IMAGE) {
          BackgroundType.Bright
        } else {
          BackgroundType.Dark
        }
      }
    } ?: BackgroundType.NotSet

  val hasBackgroundImage: Boolean
    get() {
      return !this.backgroundImage.isNullOrEmpty()
    }

  init {
    applicationScope.launch {
      combine(
        userSettingManager.userSettingFlow,
        // currentCalendarIdとcalendars(全カレンダー)のどれかが変更されたときに背景画像を設定
        calendarDisplayState.calendarIdFlow,
        calendarRepository.getAllCalendarsFlow(),
        ::BackgroundImageSource,
      ).map { backgroundImageSource ->
        // -20L: the id whose background comes from the user setting instead of a calendar
        if (backgroundImageSource.currentCalendarId != -20L) {
          // A null id or an id with no matching calendar yields null, so no background is
          // published.
          backgroundImageSource.calendars.firstOrNull { calendar ->
            calendar.id == backgroundImageSource.currentCalendarId
          }?.backgroundImageUri
        } else {
          backgroundImageSource.userSetting.backgroundImageUri
        }
      }.collectLatest { imagePath ->
        _backgroundImageFlow.value = imagePath?.toString()
      }
    }
  }

  /**
   * Compute the luminance of the top of the background bitmap
   * (the area behind the status bar and the action bar) and store it.
   *
   * @param activity activity used to get the status bar and action bar heights
   * @param bitmap background bitmap to proceed
   */
  fun calculateBackgroundLuminance(
    activity: Activity,
    bitmap: Bitmap?,
  ) {
    // Scale down bitmap to at most 64px per side before luminance calculation
    val scaledBitmap = bitmap?.let { source ->
      val statusHeight = ScreenUtils.getStatusBarHeight()
      val actionBarHeight: Int = ScreenUtils.getActionBarHeight(activity)

      // Both factors are capped at 1 so the image is never enlarged; for example, a width of 1080
      // gives 64/1080 ≈ 0.059, and a strip of 210 gives 64/210 ≈ 0.30, so the smaller factor makes
      // an output of about 64×12.
      val scaleWidth = (MAX_SCALED_SIZE / source.width).coerceAtMost(1f)

      val calc = statusHeight + actionBarHeight
      val scaleHeight = (MAX_SCALED_SIZE / calc.toFloat()).coerceAtMost(1f)

      val scale = min(scaleWidth, scaleHeight)

      // Only the top strip behind the status bar and action bar is sampled, and it is clipped to
      // the bitmap's height.
      val src = Rect(0, 0, source.width, calc.coerceAtMost(source.height))

      BitmapCompat.createScaledBitmap(
        source,
        (source.width * scale).toInt(),
        (calc * scale).toInt(),
        src,
        true,
      )
    }

    // The number is taken on the caller's thread before launching, so request order follows call
    // order even when the coroutines finish out of order.
    val request = synchronized(this) { ++luminanceRequest }
    applicationScope.launch {
      // A null bitmap stores null luminance, which turns the type into NotSet if this is still the
      // latest request.
      val luminance = scaledBitmap?.let { imageLuminanceCalculator(it, null) }
      synchronized(this@BackgroundImageState) {
        if (request == luminanceRequest) {
          backgroundImageLuminance = luminance
        }
      }
      // Recycled whether or not the result was stored, since the scaled copy is used only here.
      scaledBitmap?.recycle()
    }
  }

  private data class BackgroundImageSource(
    val userSetting: UserSettingDomainModel,
    val currentCalendarId: Long?,
    val calendars: List<CalendarDomainModel>,
  )

  enum class BackgroundType {
    Bright, Dark, NotSet
  }
}
