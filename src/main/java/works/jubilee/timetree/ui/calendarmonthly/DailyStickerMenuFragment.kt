/*
 * A bottom-sheet style dialog that shows the daily sticker picker for one day and reports choices
 * back to the caller through the fragment result API under the request key given to newInstance.
 * onCreate reads the arguments and starts loading stickers, next-release info, the tooltip flag
 * and the last category into Compose state objects, which onCreateView reads so the menu
 * recomposes as data arrives. Each tap sends a preview result at once, and onDismiss sends the
 * final result, so callers receive several results on the same key and tell them apart by which
 * sticker extra is set.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import works.jubilee.timetree.components.sticker.ui.DailyStickerMenu
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.domain.sticker.model.StickerModel
import works.jubilee.timetree.domain.sticker.model.StickerNextReleaseModel
import works.jubilee.timetree.domain.sticker.usecase.DailyStickerMenuTooltipUseCase
import works.jubilee.timetree.domain.sticker.usecase.GetLatestStickerCategoryUseCase
import works.jubilee.timetree.domain.sticker.usecase.GetNextReleaseStickerUseCase
import works.jubilee.timetree.domain.sticker.usecase.GetStickersUseCase
import javax.inject.Inject

class DailyStickerMenuFragment : HiltDailyStickerMenuDialogFragmentBase() {
    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_EPOCH_DAY = "epoch_day"
        private const val EXTRA_INITIAL_STICKER_ID = "initial_sticker_id"
        private const val EXTRA_INITIAL_USER_ID = "initial_user_id"

        const val EXTRA_REQUEST_EPOCH_DAY = "request_epoch_day"
        const val EXTRA_REQUEST_PREVIEW_STICKER = "request_preview_sticker"
        const val EXTRA_REQUEST_STICKER = "request_sticker"
        const val EXTRA_REQUEST_LATEST_CATEGORY = "request_latest_category"
        const val EXTRA_REQUEST_INITIAL_USER_ID = "request_user_id"

        fun newInstance(
            requestKey: String,
            epochDay: Long,
            initialStickerId: Long?,
            initialUserId: Long?,
        ): DailyStickerMenuFragment {
            // A null initialStickerId is stored as 0L, so 0 later means no initial sticker; a null
            // initialUserId is stored as a null entry, which getLong in onCreate turns into -1.
            return DailyStickerMenuFragment().apply {
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    EXTRA_EPOCH_DAY to epochDay,
                    EXTRA_INITIAL_STICKER_ID to (initialStickerId ?: 0L),
                    EXTRA_INITIAL_USER_ID to initialUserId,
                )
            }
        }
    }

    @Inject
    lateinit var flowStickers: GetStickersUseCase

    @Inject
    lateinit var flowStickerNextRelease: GetNextReleaseStickerUseCase

    @Inject
    lateinit var getLatestStickerCategory: GetLatestStickerCategoryUseCase

    @Inject
    lateinit var checkDailyStickerMenuTooltip: DailyStickerMenuTooltipUseCase

    /**
     * Held as Compose state so the menu, composed later, recomposes when the flows emit; null
     * means not loaded yet.
     */
    private val itemStickers = mutableStateOf<List<StickerModel>?>(null)
    private val itemNextRelease = mutableStateOf<StickerNextReleaseModel?>(null)
    private var requestKey: String = ""
    /**
     * Placeholder until onCreate copies the argument; results sent before that would carry -1.
     */
    private var epochDay: Long = -1
    private var initialSelectedStickerId: Long = 0
    private var initialUserId: Long? = null
    /**
     * Last sticker tapped, compared against the initial id in onDismiss to choose the final result
     * type.
     */
    private var selectedItem: StickerModel? = null
    private var latestCategory: String? = null
    private val initialCategory = mutableStateOf("")
    private val isShowTooltip = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each stickers emission pairs with the latest next release.
        // Collection runs only while at least STARTED.
        combine(flowStickers(), flowStickerNextRelease(), ::Pair).collectLatestWhen(
            Lifecycle.State.STARTED,
        ) { (stickers, nextRelease) ->
            itemStickers.value = stickers
            itemNextRelease.value = nextRelease
        }
        // The two lookups run one after the other in a single coroutine, so the tooltip flag is
        // set before the initial category.
        lifecycleScope.launch {
            isShowTooltip.value = checkDailyStickerMenuTooltip()
            // A missing category becomes an empty string, which is also the value before this
            // coroutine finishes.
            initialCategory.value = getLatestStickerCategory().orEmpty()
        }
        requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
        epochDay = requireArguments().getLong(EXTRA_EPOCH_DAY)
        initialSelectedStickerId = requireArguments().getLong(EXTRA_INITIAL_STICKER_ID)

        val id = requireArguments().getLong(EXTRA_INITIAL_USER_ID, -1)
        // Any stored -1, including a real id of -1, reads back as null.
        initialUserId = if (id == -1L) null else id
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return content {
            // Delegating to the fragment's state objects rather than copying their values lets
            // later writes from onCreate's collectors trigger recomposition.
            val stickers by remember(itemStickers) { itemStickers }
            val nextRelease by remember(itemNextRelease) { itemNextRelease }
            val initialCategoryValue by remember(initialCategory) { initialCategory }
            val isShowTooltipValue by remember(isShowTooltip) { isShowTooltip }
            DailyStickerMenu(
                itemStickers = stickers,
                itemNextRelease = nextRelease,
                initialSelectedStickerId = initialSelectedStickerId,
                initialCategory = initialCategoryValue,
                isShowTooltip = isShowTooltipValue,
                onCategorySelected = {
                    latestCategory = it
                },
                onItemClick = {
                    selectedItem = it
                    setResultWithPreview(it)
                },
                onCloseClick = {
                    dismiss()
                },
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val selectedSticker =
            selectedItem?.takeIf { it.id != initialSelectedStickerId } // If not changed, use only Preview result without any action
        if (selectedSticker != null) {
            setResultWithSticker(selectedSticker)
        } else {
            setResultWithPreview(null)
        }
    }

    /**
     * The preview key carries the sticker, or null to clear a preview, while the day, user id and
     * category travel with every result.
     */
    private fun setResultWithPreview(stickerModel: StickerModel?) {
        setFragmentResult(
            requestKey,
            bundleOf(
                EXTRA_REQUEST_INITIAL_USER_ID to initialUserId,
                EXTRA_REQUEST_EPOCH_DAY to epochDay,
                EXTRA_REQUEST_PREVIEW_STICKER to stickerModel,
                EXTRA_REQUEST_LATEST_CATEGORY to latestCategory,
            ),
        )
    }

    /**
     * Same payload as the preview result, except the sticker sits under the final-selection key.
     */
    private fun setResultWithSticker(stickerModel: StickerModel?) {
        setFragmentResult(
            requestKey,
            bundleOf(
                EXTRA_REQUEST_INITIAL_USER_ID to initialUserId,
                EXTRA_REQUEST_EPOCH_DAY to epochDay,
                EXTRA_REQUEST_STICKER to stickerModel,
                EXTRA_REQUEST_LATEST_CATEGORY to latestCategory,
            ),
        )
    }
}
