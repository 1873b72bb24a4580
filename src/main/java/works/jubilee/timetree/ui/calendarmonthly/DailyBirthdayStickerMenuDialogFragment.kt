/*
 * Shows a bottom-sheet menu of birthday stickers for one user and day, and reports the choice back
 * as a fragment result under the caller's request key. newInstance packs the key, day, initial
 * sticker and user into arguments. onCreateView unpacks them, collects the sticker list and
 * tooltip flag into Compose state, and builds the menu. Each tap sends a preview result at once,
 * and dismissal sends either a final sticker result or a null preview that cancels it.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import works.jubilee.timetree.components.sticker.ui.DailyBirthdayStickerMenu
import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel
import works.jubilee.timetree.domain.sticker.usecase.BirthdayStickerSyncUseCase
import works.jubilee.timetree.domain.sticker.usecase.DailyBirthdayMenuTooltipUseCase
import app.sticker.birthday.DailyBirthdayStickerShownLogger
import javax.inject.Inject

class DailyBirthdayStickerMenuDialogFragment : HiltFragmentBase() {
    @Inject
    lateinit var checkDailyBirthdayStickerMenuTooltip: DailyBirthdayMenuTooltipUseCase

    @Inject
    lateinit var flowBirthdayStickers: BirthdayStickerSyncUseCase

    @Inject
    lateinit var recordBirthdayStickerSettingGuideClick: DailyBirthdayStickerShownLogger

    /**
     * 選択済みのアイテムのId
     */
    private var initialSelectedItemId: Long = 0L

    /**
     * メニューを表示するユーザのId
     */
    private var initialUserId: Long? = null

    /**
     * Last item tapped; stays null if nothing was tapped, which onDismiss treats as no change.
     */
    private var selectedItem: BirthdayStickerModel? = null

    /**
     * スタンプメニューに表示するアイテムたち
     */
    private val items = mutableStateOf(emptyList<BirthdayStickerModel>())

    /**
     * Both preview and final results go out under this one key, so the receiver tells them apart
     * by which result entry is present.
     */
    private var requestKey: String = ""

    /**
     * メニューを表示するユーザのepochDay
     */
    private var epochDay: Long = -1L

    private val isShowTooltip = mutableStateOf(false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the arguments hold no request key, since results would have nowhere to go.
        requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!
        epochDay = requireArguments().getLong(EXTRA_EPOCH_DAY)
        initialSelectedItemId = requireArguments().getLong(EXTRA_INITIAL_STICKER_ID)
        // A null user id from newInstance is stored as a null bundle value, for which getLong
        // returns the default -1, mapped back to null here.
        initialUserId = requireArguments().getLong(EXTRA_INITIAL_USER_ID, -1L).let {
            if (it == -1L) null else it
        }
        val initialUserName = requireArguments().getString(EXTRA_INITIAL_USER_NAME) ?: ""
        val initialUserImageUrl =
            requireArguments().getString(EXTRA_INITIAL_USER_IMAGE_URL) ?: ""

        // Both coroutines run in the lifecycle scope and are cancelled with it; each new sticker
        // list replaces the Compose state, which recomposes the menu.
        lifecycleScope.launch {
            flowBirthdayStickers().collectLatest {
                items.value = it
            }
        }
        lifecycleScope.launch {
            isShowTooltip.value = checkDailyBirthdayStickerMenuTooltip()
        }

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Delegating to the same state objects makes reads here subscribe to them, so
                // updates from the coroutines above trigger recomposition.
                val stickerItems by remember(items) { items }
                val showTooltip by remember(isShowTooltip) { isShowTooltip }
                // A tap only previews: it remembers the item and sends it as a preview, leaving
                // the final result to onDismiss.
                DailyBirthdayStickerMenu(
                    items = stickerItems,
                    initialSelectedItemId = initialSelectedItemId,
                    initialSelectedUserId = initialUserId,
                    initialSelectedUserName = initialUserName,
                    initialSelectedUserImageUrl = initialUserImageUrl,
                    isShowTooltip = showTooltip,
                    onItemClick = {
                        selectedItem = it
                        sendPreviewStickerResult(it)
                    },
                    onGuideClick = {
                        recordBirthdayStickerSettingGuideClick()
                    },
                    onCloseClick = {
                        this@DailyBirthdayStickerMenuDialogFragment.dismiss()
                    }
                )
            }
        }
    }

    /**
     * Example: initial sticker 5, user taps 7 then 5; selectedItem has id 5, equal to the initial
     * id, so a null preview is sent and nothing is saved.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val stickerModel = selectedItem?.takeIf {
            it.id != initialSelectedItemId
        }
        if (stickerModel != null) {
            sendStickerResult(stickerModel)
        } else {
            // 未選択または初期選択と同じ場合はプレビューをキャンセル
            sendPreviewStickerResult(null)
        }
    }

    /**
     * Carries the user id and day so the receiver knows where the preview applies; a null sticker
     * means clear the preview.
     */
    private fun sendPreviewStickerResult(birthdayStickerModel: BirthdayStickerModel?) {
        setFragmentResult(
            requestKey,
            bundleOf(
                EXTRA_REQUEST_INITIAL_USER_ID to initialUserId,
                EXTRA_REQUEST_EPOCH_DAY to epochDay,
                EXTRA_REQUEST_PREVIEW_STICKER to birthdayStickerModel
            )
        )
    }

    /**
     * If no listener is active, only the latest result per key is kept, so this final result
     * replaces any pending preview.
     */
    private fun sendStickerResult(stickerType: BirthdayStickerModel?) {
        setFragmentResult(
            requestKey,
            bundleOf(
                EXTRA_REQUEST_INITIAL_USER_ID to initialUserId,
                EXTRA_REQUEST_EPOCH_DAY to epochDay,
                EXTRA_REQUEST_STICKER to stickerType
            )
        )
    }


    companion object {

        fun newInstance(
            requestKey: String,
            epochDay: Long,
            initialStickerId: Long?,
            initialUserId: Long?,
            initialUserName: String?,
            initialUserImageUrl: String?
        ): DailyBirthdayStickerMenuDialogFragment =
            DailyBirthdayStickerMenuDialogFragment().apply {
                // A missing initial sticker is stored as 0, so onDismiss treats any tapped sticker
                // as a change.
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    EXTRA_EPOCH_DAY to epochDay,
                    EXTRA_INITIAL_STICKER_ID to (initialStickerId ?: 0L),
                    EXTRA_INITIAL_USER_ID to initialUserId,
                    EXTRA_INITIAL_USER_NAME to initialUserName,
                    EXTRA_INITIAL_USER_IMAGE_URL to initialUserImageUrl
                )
            }

        // arguments
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_EPOCH_DAY = "epoch_day"
        private const val EXTRA_INITIAL_STICKER_ID = "initial_sticker_id"
        private const val EXTRA_INITIAL_USER_ID = "initial_user_id"
        private const val EXTRA_INITIAL_USER_NAME = "initial_user_name"
        private const val EXTRA_INITIAL_USER_IMAGE_URL = "initial_user_image_url"

        // result
        const val EXTRA_REQUEST_STICKER = "request_sticker"
        /**
         * Preview and final stickers use separate keys, so one result bundle shows which kind it
         * is.
         */
        const val EXTRA_REQUEST_PREVIEW_STICKER = "request_preview_sticker"
        const val EXTRA_REQUEST_EPOCH_DAY = "request_epoch_day"
        const val EXTRA_REQUEST_INITIAL_USER_ID = "request_user_id"
    }
}
