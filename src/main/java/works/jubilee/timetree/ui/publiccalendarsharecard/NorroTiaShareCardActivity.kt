/*
 * Hosts the screen that builds a shareable image card for a calendar identified by cyraNixId. It
 * wires a Compose screen to NorroTiaShareCardViewModel state and turns the screen's callbacks into
 * view-model updates, analytics events, color-picker launches, a photo picker, gallery saves and a
 * share chooser. The screen reads state through collectAsState, while colors chosen in
 * ScheduleImageColorSelectActivity come back through two result launchers registered in onCreate.
 * When a cover image exists and no background color is set, the cover is decoded and its Palette
 * supplies the first non-zero swatch as the background. Events start loading on creation, and
 * finish calls save on the view model before closing.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.runtime.getValue
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import app.config3.BuildConfigValues
import cyranix.CyraNixHelper as OfficialCalendarHelper
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.toBitmap
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.canhub.cropper.CropImageOptions
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import app.resources4.StringResources
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.core.FileUtils
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.photopicker.PhotoPickerFragment

/**
 * Hilt injects the fields below during super.onCreate, so every callback created after that can
 * use them.
 */
@AndroidEntryPoint
class NorroTiaShareCardActivity : NorroTiaShareCardActivityBase(), MavericksView {
    @Inject
    lateinit var cyraNixHelper: OfficialCalendarHelper

    @Inject
    lateinit var eventLogger: EventLogger

    /**
     * Supplies applicationId, which is used as the FileProvider authority when sharing.
     */
    @Inject
    internal lateinit var buildConfigFields: BuildConfigValues

    /**
     * Both launchers stay null until onCreate registers them, and the color-pick callbacks return
     * early while they are null. Each launcher's result carries an int under selected_color.
     */
    private var calendarImageColorSelectActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var textColorSelectActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    companion object {
        /**
         * Stores Args under the key that Mavericks' viewModel() delegate reads, which is how the
         * view model receives cyraNixId.
         */
        fun createIntent(context: Context, cyraNixId: Long): Intent {
            return Intent(context, NorroTiaShareCardActivity::class.java).apply {
                putExtra(
                    "mavericks:arg",
                    NorroTiaShareCardViewModel.Args(cyraNixId)
                )
            }
        }
    }

    private val viewModel: NorroTiaShareCardViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ScreenTheme(themeVariant = ThemeVariant.Variant) {
                // collectAsState recomposes this content on every state change, so the values
                // below are snapshots for the current frame.
                val state by viewModel.collectAsState()
                val calendarDisplayConfig = state.calendarDisplayConfig
                // Read from the device clock on each composition.
                val today = LocalDate.now()
                // Empty until the domain model has loaded.
                val calendarName = state.cyraNixDomainModel?.name.orEmpty()
                val showCalendarName = state.showCalendarName
                val ownerName = state.ownerName
                val showOwnerName = state.showOwnerName
                val calendarCoverImageUri = state.coverUri
                val backgroundColor = state.backgroundColor
                val textColor = state.textColor
                val showTimeTreeLogo = state.showTimeTreeLogo
                val calendarDateLabel = state.calendarDateLabel
                val eventsForMonth = state.calendarItems

                val onBack: () -> Unit = { finish() }
                val onShowCalendarNameChanged: (Boolean) -> Unit = { viewModel.showCalendarName(it) }
                val onShowOwnerNameChanged: (Boolean) -> Unit = { viewModel.showOwnerName(it) }
                // Runs in lifecycleScope because awaitState suspends until pending state updates
                // are applied. The current background and text colors are passed so the picker
                // opens with them, and the target tells the picker which of the two to change.
                val onSelectTextColorClick: () -> Unit = {
                    lifecycleScope.launch {
                        val launcher = textColorSelectActivityResultLauncher ?: return@launch
                        launcher.launch(
                            ScheduleImageColorSelectActivity.createIntent(
                                this@NorroTiaShareCardActivity,
                                viewModel.getShareCard(),
                                viewModel.awaitState().backgroundColor,
                                viewModel.awaitState().textColor,
                                ShareCardColorTarget.Text
                            )
                        )
                    }
                }
                // The incoming Uri is ignored; only the photo picker's result changes the cover.
                val onSelectCalendarImage: (Uri?) -> Unit = { showPhotoPicker() }
                val onSelectBackgroundColorClick: () -> Unit = {
                    lifecycleScope.launch {
                        val launcher = calendarImageColorSelectActivityResultLauncher ?: return@launch
                        launcher.launch(
                            ScheduleImageColorSelectActivity.createIntent(
                                this@NorroTiaShareCardActivity,
                                viewModel.getShareCard(),
                                viewModel.awaitState().backgroundColor,
                                viewModel.awaitState().textColor,
                                ShareCardColorTarget.Background
                            )
                        )
                    }
                }
                val onShowTimeTreeLogoChanged: (Boolean) -> Unit = { viewModel.showTimeTreeLogo(it) }
                // The save event is logged even when no bitmap was rendered, in which case nothing
                // is written.
                val onSaveClick: (Bitmap?) -> Unit = { bitmap ->
                    if (bitmap != null) {
                        saveShareCardImage(bitmap)
                    }
                    eventLogger.logEvent(AnalyticsEvent.ShareImagePreviewSaveTap)
                }
                // withState reads state synchronously. With no domain model loaded yet, the share
                // text is empty but the image is still shared.
                val onShareClick: (Bitmap?) -> Unit = { bitmap ->
                    withState(viewModel) { currentState ->
                        val shareMessage = currentState.cyraNixDomainModel?.let { buildShareText(it) }
                        shareImage(bitmap, shareMessage ?: "")
                    }
                    eventLogger.logEvent(AnalyticsEvent.ShareImagePreviewShareTap)
                }
                val onColorTabClick: (Int) -> Unit = { tab ->
                    when (tab) {
                        // Page 0 is the preview and page 1 the settings (the screen's tabs); any
                        // other index is not logged.
                        0 -> eventLogger.logEvent(AnalyticsEvent.ShareImagePreviewShow)
                        1 -> eventLogger.logEvent(AnalyticsEvent.ShareImageSettingShow)
                    }
                }

                // Arguments are positional, so their order must match the screen's parameter list.
                NorroTiaShareCardScreen(
                    calendarDisplayConfig,
                    today,
                    calendarName,
                    showCalendarName,
                    ownerName,
                    showOwnerName,
                    calendarCoverImageUri,
                    null,
                    backgroundColor,
                    textColor,
                    showTimeTreeLogo,
                    calendarDateLabel,
                    eventsForMonth,
                    onBack,
                    onShowCalendarNameChanged,
                    onShowOwnerNameChanged,
                    onSelectTextColorClick,
                    onSelectCalendarImage,
                    onSelectBackgroundColorClick,
                    onShowTimeTreeLogoChanged,
                    onSaveClick,
                    onShareClick,
                    onColorTabClick,
                    viewModel::splitEvents,
                    viewModel::loadOptionLabels
                )
            }
        }

        // Launched on every onCreate, including after recreation; lifecycleScope cancels it when
        // the activity is destroyed.
        lifecycleScope.launch {
            viewModel.loadOfficialEvents(this@NorroTiaShareCardActivity)
        }

        // 背景色が未設定の場合、カバー画像のパレットから背景色を設定
        viewModel.onEach(
            NorroTiaShareCardViewModel.State::coverUri,
            NorroTiaShareCardViewModel.State::backgroundColor,
            UniqueOnly("coverUri")
        ) { coverUri, backgroundColor ->
            if (backgroundColor != null) {
                // A background color that is already set, whether picked by the user or derived
                // earlier, is never overwritten by the palette.
                return@onEach
            }

            // With no cover, the background stays null.
            if (coverUri != null) {
                // loadBitmap can suspend here because Mavericks runs the onEach action in a
                // coroutine.
                val bitmap = loadBitmap(coverUri)
                if (bitmap != null) {
                    // With a listener, generate computes the swatches asynchronously and calls
                    // back once they are ready.
                    Palette.from(bitmap)
                        .generate { palette: Palette? ->
                        if (palette != null) {
                            // List order is the order of preference, from light vibrant down to
                            // dark muted. Each getter returns the default 0 when that swatch is
                            // missing.
                            val colors = listOf(
                                palette.getLightVibrantColor(0),
                                palette.getVibrantColor(0),
                                palette.getDarkVibrantColor(0),
                                palette.getLightMutedColor(0),
                                palette.getMutedColor(0),
                                palette.getDarkMutedColor(0)
                            )

                            // Example: if there is no light vibrant swatch but a vibrant one
                            // exists, the first entry is 0 and the vibrant color is chosen. If all
                            // six entries are 0, the background stays null.
                            colors.find { it != 0 }?.let { target ->
                                viewModel.updateBackgroundColor(target)
                            }
                        }
                    }
                }
            }
        }

        // Registered during onCreate, before the activity is started, as registerForActivityResult
        // requires.
        calendarImageColorSelectActivityResultLauncher =
            registerForActivityResult(StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // A cancelled picker or missing data leaves the background unchanged; a
                    // missing extra yields 0.
                    result.data?.let { data ->
                        val selectedColor = data.getIntExtra("selected_color", 0)
                        viewModel.updateBackgroundColor(selectedColor)
                    }
                }
            }

        textColorSelectActivityResultLauncher =
            registerForActivityResult(StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // Same handling as the background launcher, but this one updates the text
                    // color.
                    result.data?.let { data ->
                        val selectedColor = data.getIntExtra("selected_color", 0)
                        viewModel.updateTextColor(selectedColor)
                    }
                }
            }
    }

    /**
     * Left empty because the Compose content observes state on its own; MavericksView requires
     * this override.
     */
    override fun invalidate() {
    }

    private fun saveShareCardImage(bitmap: Bitmap) {
        // 現在の日時からファイル名を生成
        val currentDateTime = LocalDateTime.now()
        // The quoted text is a literal prefix, followed by year, month, day, hour, minute and
        // second joined by hyphens. Locale.US keeps the digits independent of the device locale.
        // Two saves within the same second produce the same name.
        val fileName =
            currentDateTime.format(
                DateTimeFormatter.ofPattern(
                    "'CalendarApp_'yyyy-MM-dd-HH-mm-ss",
                    Locale.US
                )
            )

        // The write runs on the IO scheduler and the toasts on the main thread. The success toast
        // appears only if the Maybe emits a value; an empty completion shows nothing. The empty
        // subscribe handlers keep the error from reaching RxJava's global handler after the
        // failure toast.
        FileUtils.saveToPublicDirectoryMaybe(
            this,
            bitmap,
            fileName
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                ToastUtils.show(
                    this,
                    StringResources.sharecard_preview_toast_message_save_success
                )
            }
            .doOnError {
                ToastUtils.show(
                    this,
                    StringResources.sharecard_preview_toast_save_faild_message
                )
            }
            .subscribe({}, {})
    }

    private fun showPhotoPicker() {
        // lifecycleScope runs on the main thread, where fragment transactions are made.
        lifecycleScope.launch {

            // PhotoPickerFragmentを表示
            val photoPickerFragment =
                PhotoPickerFragment.newInstance(
                    1,
                    false,
                    CropImageOptions(
                        aspectRatioX = 16,
                        aspectRatioY = 9,
                        fixAspectRatio = true
                    )
                )
            // The picker is added by tag with no container view, and its crop options fix the
            // output at 16:9. Registering the result listener again for the same key replaces the
            // earlier one, and using the activity as lifecycle owner removes the listener when the
            // activity is destroyed.
            supportFragmentManager.beginTransaction()
                .add(
                    photoPickerFragment,
                    "PhotoPickerFragment"
                )
                .commit()

            // PhotoPickerFragmentからの結果を受け取るリスナーを登録
            supportFragmentManager.setFragmentResultListener(
                "PhotoPickerFragment#request_key",
                this@NorroTiaShareCardActivity
            ) { _, result ->
                val deleteResult = result.getBoolean("delete")
                // Delete takes priority over any cropped file in the same result, and the cover is
                // then set to an empty string.
                if (deleteResult) {
                    // 画像を削除する場合
                    viewModel.updateCoverUrl("")
                    return@setFragmentResultListener
                }
                val croppedImageFilePath = result.getString("cropped_file")
                // A result with neither delete nor a path changes nothing.
                if (croppedImageFilePath != null) {
                    // トリミングした画像を表示
                    viewModel.updateCoverUrl(croppedImageFilePath)
                }
            }
        }
    }

    private fun shareImage(bitmap: Bitmap?, shareMessage: String) {
        // Both the file write and the chooser run on the UI thread. With a null bitmap or a failed
        // write, no chooser opens.
        runOnUiThread {
            val imageUri = saveBitmapToCacheUri(bitmap)
            if (imageUri != null) {
                ShareCompat.IntentBuilder(this)
                    .setStream(imageUri)
                    .setType("image/png")
                    .setChooserTitle(getString(StringResources.sharecard_preview_share_calendar_image))
                    .setText(shareMessage)
                    .startChooser()
            }
        }
    }

    private fun saveBitmapToCacheUri(bitmap: Bitmap?): Uri? {
        return runCatching {
            // Because runCatching is inline, this return exits the whole function rather than only
            // the block.
            if (bitmap == null) return null
            val tempFile = createTempImageFile()
            // PNG is lossless, so the quality value of 100 has no effect; use closes the stream
            // even if compress throws.
            FileOutputStream(tempFile).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
            }
            // getUriForFile throws when the authority or the file's path is not covered by a
            // configured provider, and runCatching turns that into null.
            FileProvider.getUriForFile(
                this@NorroTiaShareCardActivity,
                buildConfigFields.applicationId,
                tempFile
            )
        }.getOrNull()
    }

    private suspend fun loadBitmap(uri: Uri): Bitmap? {
        return try {
            // Uri.EMPTY short-circuits to null without making a request.
            if (uri == Uri.EMPTY) return null
            // Hardware bitmaps are turned off because Palette reads pixels, which hardware bitmaps
            // do not allow.
            val request = ImageRequest.Builder(this)
                .data(uri)
                .allowHardware(false)
                .build()
            val result = SingletonImageLoader.get(this).execute(request)
            if (result is SuccessResult) {
                result.image.toBitmap()
            } else {
                null
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (_: Exception) {
            null
        }
    }

    private fun buildShareText(cyraNixDomainModel: CyraNixDomainModel): String {
        // Strips ASCII whitespace and the ideographic space U+3000, for the hashtag only. For
        // example, "Town Festival" becomes #TownFestival, while the first line keeps the original
        // name.
        val name = cyraNixDomainModel.name.replace("[\\s\u3000]".toRegex(), "")
        // trimIndent removes the shared indentation and the leading and trailing blank lines,
        // while the inner blank lines stay as paragraph breaks.
        val text = """
            ${cyraNixDomainModel.name}
            ${cyraNixDomainModel.url}

            ${getString(StringResources.pubcal_menu_share_text)}
            https://calendar-app.example/dl/pcs

            #$name
            ${getString(StringResources.public_calendar_share_hashtag)}
        """.trimIndent()
        return text
    }

    private fun createTempImageFile(): File {
        // A random UUID gives each share its own file in cacheDir.
        val tempFile = File(cacheDir, "temp_${UUID.randomUUID()}.png")
        return tempFile
    }

    /**
     * save runs before super.finish, while the activity is still alive; the screen's back callback
     * also goes through here.
     */
    override fun finish() {
        viewModel.save()
        super.finish()
    }
}
