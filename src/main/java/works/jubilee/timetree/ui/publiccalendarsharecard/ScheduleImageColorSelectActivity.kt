/*
 * Hosts a color picker for a public calendar share card, driven by a Mavericks view model whose
 * arguments come from the "mavericks:arg" intent extra. The Compose screen renders from collected
 * view model state, and each click writes the color into that state and into the activity result.
 * A separate observer watches the share card. Whenever it has a cover URI, the observer loads the
 * image as a bitmap, runs Palette on it and stores six recommended colors. createIntent and the
 * view model provider must use the same extra key for the arguments to arrive.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.toBitmap
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.lifecycleAwareLazy
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import java.util.concurrent.CancellationException
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel

/**
 * 公開カレンダーのシェア画像の背景色・文字色を選択するアクティビティ
 *
 * ユーザーが背景色または文字色を選択し、予定データを確認できる。
 */
public class ScheduleImageColorSelectActivity : ScheduleImageColorSelectActivityBase(), MavericksView {
    /**
     * Left empty because the screen reads state through collectAsState inside setContent, not
     * through this callback.
     */
    override fun invalidate() {}
    private val viewModel: ScheduleImageColorSelectViewModel by lifecycleAwareLazy(this) {
        // The view model is keyed by its class name, and its arguments are read from the extra
        // that createIntent stores. If that extra is missing, the context is built with null
        // arguments.
        MavericksViewModelProvider.get(
            ScheduleImageColorSelectViewModel::class.java,
            ScheduleImageColorSelectViewModel.State::class.java,
            ActivityViewModelContext(this, intent.extras?.get("mavericks:arg")),
            ScheduleImageColorSelectViewModel::class.java.name,
        )
    }

    /**
     * 画像URLからBitmapを読み込む
     */
    private suspend fun loadCoverBitmap(uri: Uri): Bitmap? =
        try {
            // Hardware bitmaps cannot have their pixels read on the CPU. Disabling them keeps the
            // decoded bitmap usable by Palette.from.
            val request =
                ImageRequest
                    .Builder(this)
                    .data(uri)
                    .allowHardware(false)
                    .build()
            // Any result other than SuccessResult, such as an error, is turned into null, so the
            // caller treats it the same as a failed load.
            when (val result = SingletonImageLoader.get(this).execute(request)) {
                is SuccessResult -> result.image.toBitmap() // Coil の Image を Bitmap に変換
                else -> null
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled collector stops, instead of being
            // reported as an image that failed to load.
            throw e
        } catch (e: Exception) {
            // Every other exception becomes null, and the observer then skips the palette step for
            // that share card.
            null
        }

    /**
     * 推奨色リストを取得する（ライトビブラント、ビブラント、ダークビブラント、ライトミュート、ミュート、ダークミュート）
     */
    private fun Palette.toRecommendedColors(): List<Int> =
        listOf(
            getLightVibrantColor(Color.TRANSPARENT),
            getVibrantColor(Color.TRANSPARENT),
            getDarkVibrantColor(Color.TRANSPARENT),
            getLightMutedColor(Color.TRANSPARENT),
            getMutedColor(Color.TRANSPARENT),
            getDarkMutedColor(Color.TRANSPARENT),
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme(
                themeVariant = ThemeVariant.Variant,
            ) {
                // Each state change triggers recomposition, so every argument below is re-read
                // from the latest state.
                val state = viewModel.collectAsState()
                // selectedDate is taken from LocalDate.now() on each recomposition rather than
                // from state.
                ScheduleImageColorScreen(
                    calendarDisplayConfig = state.value.calendarDisplayConfig,
                    titleResId = state.value.target.titleResId,
                    selectedDate = LocalDate.now(),
                    calendarName = state.value.norroTiaShareCard.calendarName,
                    isShowingCalendarName = state.value.norroTiaShareCard.isShowingCalendarName,
                    ownerName = state.value.norroTiaShareCard.ownerName,
                    isShowingOwnerName = state.value.norroTiaShareCard.isShowingOwnerName,
                    coverUri = state.value.norroTiaShareCard.coverUri,
                    defaultCoverUri = null,
                    backgroundColor = state.value.backgroundColor,
                    textColor = state.value.textColor,
                    calendarDateLabel = state.value.norroTiaShareCard.calendarDateLabel,
                    calendarItems = state.value.calendarItems,
                    isShowingLogo = state.value.norroTiaShareCard.isShowingLogo,
                    recommendedColors = state.value.recommendedColors,
                    selectedColor =
                        if (state.value.target == ShareCardColorTarget.Background) {
                            // The highlighted swatch follows the target. When the target is
                            // Background, it shows the background color, and otherwise it shows
                            // the text color.
                            state.value.backgroundColor
                        } else {
                            state.value.textColor
                        },
                    onBackClick = { finish() },
                    onColorClick = { color ->
                        selectColor(color)
                    },
                    eventsSplitter = viewModel::splitEvents,
                    loadOptionLabels = viewModel::loadOptionLabels,
                )
            }
        }
        // Starts loading events once the content is set. The screen picks up the results through
        // the state collected above.
        viewModel.loadPublicEvents(this)
        // This runs again whenever norroTiaShareCard changes, and stops early when there is
        // no cover URI or the bitmap fails to load.
        viewModel.onEach(ScheduleImageColorSelectViewModel.State::norroTiaShareCard) { shareCard ->
            val url = shareCard.coverUri ?: return@onEach
            val bitmap = loadCoverBitmap(url) ?: return@onEach
            // generate runs asynchronously and hands back a palette that may be null. In that
            // case, the recommendations are left unchanged.
            Palette
                .from(bitmap)
                .generate { palette ->
                    palette?.let {
                        // Swatches the palette could not find come back as Color.TRANSPARENT. The
                        // list therefore always holds six entries, in light vibrant to dark muted
                        // order.
                        viewModel.updateRecommendedColorList(it.toRecommendedColors())
                    }
                }
        }
    }

    /**
     * 指定された色を選択し、結果を設定する
     */
    fun selectColor(color: Int) {
        lifecycleScope.launch {
            // awaitState reads the current state inside a coroutine. The color update below
            // therefore happens after this method has already returned.
            val target = viewModel.awaitState().target
            // Exhaustive over both targets, so the clicked color updates exactly one of the two
            // colors.
            when (target) {
                ShareCardColorTarget.Background -> viewModel.updateBackgroundColor(color)
                ShareCardColorTarget.Text -> viewModel.updateTextColor(color)
            }
        }
        // Runs synchronously on every click and overwrites any earlier result. The caller receives
        // the last color picked once the activity finishes.
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("selected_color", color) })
    }

    public companion object {
        /**
         * ScheduleImageColorSelectActivityを起動するためのIntentを作成する
         *
         * @param context コンテキスト
         * @param norroTiaShareCard 公開カレンダーのシェア画像データ
         * @param backgroundColor 現在の背景色
         * @param textColor 現在の文字色
         * @param target 色選択対象（背景色または文字色）
         * @return ScheduleImageColorSelectActivityを起動するためのIntent
         */
        public fun createIntent(
            context: Context,
            norroTiaShareCard: NorroTiaShareCardDomainModel,
            backgroundColor: Int?,
            textColor: Int?,
            target: ShareCardColorTarget,
        ): Intent =
            Intent(context, ScheduleImageColorSelectActivity::class.java).apply {
                // putExtra only accepts this object because Args is Parcelable or Serializable.
                // The colors may be null, meaning no current color is passed.
                val arg =
                    works.jubilee.timetree.ui.publiccalendarsharecard.ScheduleImageColorSelectViewModel.Args(
                        norroTiaShareCard = norroTiaShareCard,
                        backgroundColor = backgroundColor,
                        textColor = textColor,
                        target = target,
                    )
                // The key must match the one read when the view model is created.
                putExtra("mavericks:arg", arg)
            }
    }
}
