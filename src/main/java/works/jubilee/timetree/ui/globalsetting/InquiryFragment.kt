/*
 * Runs an inquiry and feedback form screen whose state lives in InquiryViewModel, while the
 * fragment handles lifecycle, dialogs and navigation. onCreate either restores the description,
 * image position, category and three attachment files from saved state, or takes the category from
 * its arguments. onViewCreated then binds the view model to the layout, subscribes to its
 * callbacks stream and routes each event to a toast, the shared loading dialog, a bottom sheet,
 * the photo picker or finishing the activity. Images picked in the child PhotoPickerFragment come
 * back through a fragment result listener and are handed to the view model.
 */
package works.jubilee.timetree.ui.globalsetting

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import app.calendar4.InquiryCategory
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import com.wada811.viewbindingktx.viewBinding
import java.io.File
import works.jubilee.timetree.constant.InquiryType
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.core.ui.display.setupWithFragment
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.databinding.FragmentInquiryBinding
import works.jubilee.timetree.databinding.inquiryViewModel
import works.jubilee.timetree.photopicker.PhotoPickerFragment
import works.jubilee.timetree.ui.common.MessageDialogFragment
import works.jubilee.timetree.ui.globalsetting.InquiryViewModel.InquiryEvent
import works.jubilee.timetree.util.disposeOnLifecycle
import works.jubilee.timetree.util.setFragmentResultListenerToChild

/**
 * 問い合せフォーム
 */
class InquiryFragment : InquiryFragmentBase(LayoutIds.fragment_inquiry) {

    /**
     * Scoped to this fragment, so it survives configuration changes; the bundle handling in
     * onCreate and onSaveInstanceState covers the cases where the view model is recreated.
     */
    private val viewModel: InquiryViewModel by viewModels()
    private val binding: FragmentInquiryBinding by viewBinding(FragmentInquiryBinding::bind)
    /**
     * A single dialog instance created with the fragment; showLoading shows it and every success
     * or failure path dismisses this same object.
     */
    private val loading: MessageDialogFragment = MessageDialogFragment.newInstance(false)

    /**
     * Read-only pass-through to the view model, for callers outside this fragment.
     */
    val isEditing: Boolean get() = viewModel.isEditing()

    /**
     * Activityにバックキーのディスパッチャーを通して戻る
     */
    private fun dispatchBackPress() {
        (requireActivity() as AppCompatActivity).let {
            // When the activity is already finishing the chain yields null, so the back press is
            // not dispatched a second time.
            if (!it.isFinishing) it
            else null
        }?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * ローディングダイアログを閉じる
     */
    private fun dismissLoading() {
        // A detached fragment skips the dismissal and leaves the dialog to its manager.
        if (isDetached) return
        loading.dismiss()
    }

    /**
     * フィードバックが送信できたことを知らせて画面を終了する
     */
    private fun showFeedbackCompleteAndFinish() {
        if (isDetached) return
        loading.dismiss()
        ToastUtils.show(
            requireContext(),
            getString(StringResources.settings_feedback_complete_message)
        )
        // Finishes only an activity that is not already finishing; with no activity attached
        // nothing happens.
        activity?.let {
            if (!it.isFinishing) it else null
        }?.finish()
    }

    /**
     * Used for image upload failures and shows the same message as a failed request, but has no
     * isDetached check.
     */
    private fun showSubmitFailure() {
        loading.dismiss()
        ToastUtils.show(
            requireContext(),
            getString(StringResources.inquiry_submit_failed_message)
        )
    }

    /**
     * 問い合せカテゴリを選択するダイアログ
     */
    private fun showCategorySelectDialog() {
        // Without an inquiry type no dialog is shown, because the sheet content needs it to list
        // the categories.
        val inquiryType = viewModel.inquiryType.value ?: return
        createBottomSheetWithComposeContent(
            requireContext(),
            initialTheme = BottomSheetTheme.Variant2,
        ) {
            // Stores the chosen category in the view model, then closes the sheet from inside its
            // own content.
            val onCategorySelected: (InquiryCategory) -> Unit = {
                viewModel.setInquiryCategory(it)
                dismiss()
            }
            InquiryCategorySelectDialogContent(
                inquiryType = inquiryType,
                onCategorySelected = onCategorySelected,
            )
        }.show()
    }

    /**
     * Shown when a feedback category is chosen; it offers only an OK button.
     */
    private fun showConfirmDialog() {
        requireContext().showConfirmDialog(
            messageResId = StringResources.feedback_confirm_dialog_message,
            positiveButtonResId = StringResources.ok,
        )
    }

    /**
     * 画像を選択するピッカーを開く
     */
    @SuppressLint("CheckResult")
    private fun showPhotoPicker() {
        // The picker is added with no container and no tag. Its result returns through the
        // listener registered in onViewCreated, and maxItemCount 1 matches onPhotoPicked reading
        // only the first path.
        childFragmentManager.commit {
            add(
                PhotoPickerFragment.newInstance(
                    maxItemCount = 1,
                    showDeleteMenu = false,
                ),
                null
            )
        }
    }

    /**
     * 問い合せが送信できたことを知らせて画面を終了する
     */
    private fun showInquiryCompleteAndFinish() {
        if (isDetached) return
        loading.dismiss()
        ToastUtils.show(
            requireContext(),
            getString(StringResources.inquiry_complete_message)
        )
        activity?.let {
            if (!it.isFinishing) it else null
        }?.finish()
    }

    /**
     * 問い合せが送信できなかったことを知らせる
     */
    private fun showSubmitFailureAndDismiss() {
        if (isDetached) return
        loading.dismiss()
        ToastUtils.show(
            requireContext(),
            getString(StringResources.inquiry_submit_failed_message)
        )
    }

    /**
     * ローディングダイアログを表示する
     */
    private fun showLoading() {
        // Showing the dialog needs an attached parentFragmentManager, so nothing is shown before
        // the fragment is added.
        if (!isAdded) return
        loading.show(parentFragmentManager, "loading")
    }

    /**
     * 問い合せの詳細を入力するよう促す
     */
    private fun showInputDetailsRequired() {
        ToastUtils.show(
            requireContext(),
            getString(StringResources.input_inquiry_details)
        )
    }

    /**
     * Each event maps to exactly one action. FeedbackSendFailed only closes the loading dialog,
     * with no toast, while RequestFailed and OnImageUploadFailed also show the failure message.
     */
    private fun handleEvent(event: InquiryViewModel.InquiryEvent) {
        when (event) {
            InquiryEvent.FeedbackCategorySelected -> showConfirmDialog()
            InquiryEvent.FeedbackSendFailed -> dismissLoading()
            InquiryEvent.FeedbackSent -> showFeedbackCompleteAndFinish()
            InquiryEvent.Completed -> showInputDetailsRequired()
            InquiryEvent.RequestFailed -> showSubmitFailureAndDismiss()
            InquiryEvent.RequestSucceeded -> showInquiryCompleteAndFinish()
            InquiryEvent.SubmitStarted -> showLoading()
            is InquiryEvent.OnImageUploadFailed -> showSubmitFailure()
            InquiryEvent.PickImage -> showPhotoPicker()
            InquiryEvent.ShowCategorySelect -> showCategorySelectDialog()
        }
    }

    private fun onPhotoPicked(key: String, result: Bundle) {
        // Only the first path is taken because the picker is opened for one item. A
        // missing array leaves the current image unchanged.
        val files = result.getStringArray("file_paths")
        if (files != null) {
            viewModel.setImage(File(files.first()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restore path: the description and image position are written directly, the category goes
        // through setInquiryCategory, then saved files fill attachment slots 0, 1 and 2 in order.
        // A slot whose key is missing keeps its current file.
        if (savedInstanceState != null) {
            viewModel.description.value = savedInstanceState.getString(EXTRA_DESCRIPTION)
            viewModel.selectedImagePosition = savedInstanceState.getInt(
                EXTRA_SELECTED_IMAGE_POSITION
            )
            // Newer SDKs use the typed getSerializable, older ones the deprecated call with a safe
            // cast. A mismatched or missing value becomes null and is still passed to
            // setInquiryCategory.
            viewModel.setInquiryCategory(if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(
                    EXTRA_SELECTED_CATEGORY,
                    InquiryCategory::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable(EXTRA_SELECTED_CATEGORY) as? InquiryCategory
            })
            val attachment1 =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getSerializable(EXTRA_ATTACHMENTS_1, File::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getSerializable(EXTRA_ATTACHMENTS_1) as? File
                }
            if (attachment1 != null) {
                // Assumes the view model exposes at least three attachment slots, because indexes
                // 0 to 2 are used without a size check.
                viewModel.attachments[0].updateFile(attachment1)
            }
            val attachment2 =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getSerializable(EXTRA_ATTACHMENTS_2, File::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getSerializable(EXTRA_ATTACHMENTS_2) as? File
                }
            if (attachment2 != null) {
                viewModel.attachments[1].updateFile(attachment2)
            }
            val attachment3 =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getSerializable(EXTRA_ATTACHMENTS_3, File::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getSerializable(EXTRA_ATTACHMENTS_3) as? File
                }
            if (attachment3 != null) {
                viewModel.attachments[2].updateFile(attachment3)
            }
        } else {
            // Fresh start: the category comes from the "category" argument written by newInstance.
            val category = requireArguments().let { args ->
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    args.getSerializable("category", InquiryCategory::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getSerializable("category") as? InquiryCategory
                }
            }
            // Without a category the selection sheet opens and onCreate returns, so no category is
            // set until the user picks one in that sheet.
            if (category == null) {
                showCategorySelectDialog()
                return
            }
            viewModel.setInquiryCategory(category)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the same keys that onCreate reads back. An empty attachment slot stores null,
        // which onCreate reads as null and skips.
        outState.putString(
            EXTRA_DESCRIPTION,
            viewModel.description.value
        )
        outState.putInt(
            EXTRA_SELECTED_IMAGE_POSITION,
            viewModel.selectedImagePosition
        )
        // Stored with putEnum and read back in onCreate through getSerializable under the same
        // key.
        outState.putEnum(
            EXTRA_SELECTED_CATEGORY,
            viewModel.category.value
        )
        outState.putSerializable(
            EXTRA_ATTACHMENTS_1,
            viewModel.attachments[0].file.value
        )
        outState.putSerializable(EXTRA_ATTACHMENTS_2, viewModel.attachments[1].file.value)
        outState.putSerializable(EXTRA_ATTACHMENTS_3, viewModel.attachments[2].file.value)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the layout's binding expressions read the view model directly.
        binding.inquiryViewModel = viewModel
        binding.toolbar.toolbar.setupWithFragment(
            this,
            viewModel.titleRes,
            onBack = { dispatchBackPress() },
        )
        // Stores the window size in pixels as the string form of whatever ScreenMetrics returns.
        viewModel.displaySize = ScreenMetrics.windowSizeInPx(requireActivity()).toString()
        // Subscribing after the view exists means handlers that touch views or dialogs run only
        // once the view is set up. The subscription is disposed with this fragment's lifecycle, so
        // later events are not handled.
        viewModel.callbacks.subscribe {
            handleEvent(it)
        }.disposeOnLifecycle(this)
        // The request key must equal the one PhotoPickerFragment uses for its result, or picked
        // images never reach onPhotoPicked.
        setFragmentResultListenerToChild(
            requestKey = "PhotoPickerFragment#request_key",
            listener = ::onPhotoPicked
        )
    }

    companion object {

        /**
         * Bundle keys used only by onSaveInstanceState and the restore branch of onCreate.
         */
        private const val EXTRA_SELECTED_IMAGE_POSITION: String = "selected_image_position"
        private const val EXTRA_DESCRIPTION: String = "description"
        private const val EXTRA_ATTACHMENTS_1: String = "attachments_1"
        private const val EXTRA_ATTACHMENTS_2: String = "attachments_2"
        private const val EXTRA_ATTACHMENTS_3: String = "attachments_3"
        private const val EXTRA_SELECTED_CATEGORY: String = "selected_category"

        /**
         * Packs the inquiry type and category into the arguments. This class reads back only
         * "category", in onCreate.
         */
        fun newInstance(
            inquiryType: InquiryType,
            inquiryCategory: InquiryCategory
        ): InquiryFragment = InquiryFragment().apply {
            arguments = Bundle().apply {
                putParcelable("inquiry_type", inquiryType)
                putEnum("category", inquiryCategory)
            }
        }
    }
}
