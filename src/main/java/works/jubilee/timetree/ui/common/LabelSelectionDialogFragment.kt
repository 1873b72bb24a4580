/*
 * Shows a bottom-sheet list of one calendar's labels and reports the user's choice to the caller
 * through the fragment result API, using the request key passed in the arguments. onCreateDialog
 * loads the labels synchronously. If the calendar id is absent or the calendar has no labels, it
 * returns a plain error alert, and onCreateView then supplies no view. onViewCreated picks the
 * starting selection and wires the adapter; when the tutorial applies, it waits for a layout pass
 * and then spotlights a list row with a tooltip. A label tap, the management button, a spotlight
 * tap and a cancel each post a result bundle under the same key, carrying the passthrough data.
 */
package works.jubilee.timetree.ui.common

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import designsystem.obtainThemeColor
import javax.inject.Inject
import app.calendar4.TooltipType
import app.resources4.StringResources
import app.res.ThemeColorResources as ColorResources
import ui.presenter.Presenter
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.ui.display.contentHeight
import works.jubilee.timetree.databinding.DialogLabelPickerBinding
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.spotlightview.SpotlightView

/**
 * Needs the arguments written by newInstance, because every lifecycle method reads them through
 * requireArguments.
 */
class LabelSelectionDialogFragment : BaseLabelPickerDialogFragment() {

    @Inject
    lateinit var calendarRepository: CalendarRepositoryImpl

    @Inject
    lateinit var eventRepository: EventRepository2

    @Inject
    lateinit var labelRepository: LabelRepository

    @Inject
    lateinit var tooltipManager: TooltipController

    private lateinit var binding: DialogLabelPickerBinding
    private lateinit var labels: List<Label>
    /**
     * The selection at the moment the picker opened; onCancel sends it back so a cancelled picker
     * reports the unchanged choice.
     */
    private var defaultLabel: Label? = null
    /**
     * Assigned in onViewCreated; submitSelectedLabel calls requireNotNull on it, so that method
     * throws if reached before the view exists.
     */
    private var selectedLabel: Label? = null

    /**
     * Written in onCreateDialog and read in onCreateView; DialogFragment creates the dialog before
     * the view, so the flag is set by the time it is read.
     */
    private var errorDialog = false

    /**
     * Confirming only dismisses the fragment; this button posts no result of its own.
     */
    private fun createErrorDialog(): Dialog {
        return AlertDialogBuilder(requireContext())
            .setMessage(StringResources.unknown_error)
            .setPositiveButton(StringResources.common_confirm) { _, _ -> dismiss() }
            .create()
    }

    /**
     * Counts schedule events across every loaded calendar, not only this one, and is true for a
     * count of one or more. The first access blocks the calling thread, and lazy keeps the answer
     * for the fragment's lifetime.
     */
    private val eventExists: Boolean by lazy {
        calendarRepository.loadAll()
            .flatMap { eventRepository.countScheduleEvents(it.map { it.id }) }
            .map { it >= 1 }
            .blockingGet()
    }
    /**
     * All three conditions must hold. Because && short-circuits, the event count is queried only
     * when the caller allowed the tutorial and LABEL_TUTORIAL is not yet completed. The value is
     * cached, so completing the tooltip later in the same fragment does not change it.
     */
    private val isShowLabelTutorial: Boolean by lazy {
        requireArguments().getBoolean(EXTRA_CAN_SHOW_TUTORIAL)
                && !tooltipManager.isCompleted(TooltipType.LABEL_TUTORIAL)
                && hasEvents()
    }

    private fun hasEvents(): Boolean = eventExists

    private fun shouldShowLabelTutorial(): Boolean = isShowLabelTutorial

    private fun onManagementButtonClick(v: View) {
        submitSelectedLabel()
    }

    /**
     * Asks the caller to open label editing by setting EXTRA_SHOW_LABEL_EDIT to true. It sends the
     * current selection and whether the tutorial was active, then dismisses. Both the management
     * button and a spotlight tap lead here.
     */
    private fun submitSelectedLabel() {
        val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
        setFragmentResult(
            requestKey, bundleOf(
                EXTRA_SHOW_LABEL_EDIT to true,
                EXTRA_SELECTED_LABEL_ID to requireNotNull(selectedLabel).id,
                EXTRA_SELECTED_LABEL to selectedLabel,
                EXTRA_LABEL_TUTORIAL to shouldShowLabelTutorial(),
                EXTRA_RESULT_DATA to requireArguments().getBundle(EXTRA_RESULT_DATA)
            )
        )
        dismiss()
    }

    /**
     * Adds a LABEL_NEW_COLOR tooltip presenter, with setAbove(true) and inside-touch dismissal
     * off, after whatever the base class registers.
     */
    override fun initPresenters(presenters: MutableList<Presenter>) {
        super.initPresenters(presenters)
        presenters.add(
            TooltipPresenter(
                tooltipType = TooltipType.LABEL_NEW_COLOR,
                tooltipBuilder = TooltipPopup.Builder(requireContext())
                    .setAbove(true)
                    .setDismissInsideTouched(false),
                reverseColor = false
            )
        )
    }

    /**
     * A back press or outside tap reports the label selected at open. When there was none, the id
     * is -1 and the label is null. EXTRA_LABEL_SELECTED is left out so that listeners can tell a
     * cancel from a pick.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
        setFragmentResult(
            requestKey, bundleOf(
                EXTRA_SELECTED_LABEL_ID to (defaultLabel?.id ?: -1L),
                EXTRA_SELECTED_LABEL to defaultLabel,
                EXTRA_RESULT_DATA to requireArguments().getBundle(EXTRA_RESULT_DATA)
            )
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // -1 is the default for an absent id. For example, an argument bundle with no calendar id
        // yields the error alert, and labels is never assigned.
        val calendarId = requireArguments().getLong(EXTRA_CALENDAR_ID, -1L)
        if (calendarId == -1L) {
            errorDialog = true
            return createErrorDialog()
        }
        // Blocks until the labels load. An empty list also yields the error alert, which
        // guarantees that labels[0] exists in onViewCreated.
        labels = labelRepository.loadByCalendarId(calendarId).blockingGet()
        return if (labels.isNotEmpty()) {
            errorDialog = false
            BottomSheetDialog(requireContext(), theme)
        } else {
            errorDialog = true
            return createErrorDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!errorDialog) {
            binding = DialogLabelPickerBinding.inflate(layoutInflater)
            return binding.root
        } else {
            // Returning null keeps the alert's own content. With no view, onViewCreated does not
            // run, so binding stays unset.
            return null
        }
    }

    @Suppress("DuplicatedCode")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first label is the default, and a passed id replaces it only when it matches a
        // label. For example, with ids [3, 7, 9], argument 7 selects 7, argument 5 keeps 3, and no
        // argument (-1) keeps 3.
        val labelId = requireArguments().getLong(EXTRA_SELECTED_LABEL_ID, -1L)
        selectedLabel = labels[0]
        if (labelId != -1L) {
            labels.firstOrNull { it.id == labelId }?.let { selectedLabel = it }
        }
        defaultLabel = selectedLabel
        // getInt returns 0 for an absent key, so 0 means the layout's own title is kept.
        val title = requireArguments().getInt(EXTRA_DIALOG_TITLE)
        if (title != 0) {
            binding.labelText.setText(title)
        }
        (binding.root.parent as? View)?.let {
            // In a BottomSheetDialog the root's parent is the sheet container. Setting peekHeight
            // to the activity's content height lets the sheet open at that height.
            BottomSheetBehavior.from(it).apply {
                peekHeight = requireActivity().contentHeight
            }
        }
        binding.labelList.layoutManager = LinearLayoutManager(context)
        binding.labelList.itemAnimator = null
        // The adapter receives the selection as localId, while every result bundle reports id.
        val adapter = LabelAdapter(
            context = requireContext(),
            labels = this.labels,
            selectedId = requireNotNull(this.selectedLabel).localId,
            isShowManagementButton = requireArguments().getBoolean(EXTRA_SHOW_LABEL_MANAGEMENT_BUTTON),
            isShowLabelTutorial = shouldShowLabelTutorial(),
            tooltipManager = tooltipManager
        )
        // A label tap posts EXTRA_LABEL_SELECTED as true without the edit flag, then closes the
        // picker.
        adapter.setOnLabelSelectedListener(object : LabelAdapter.OnLabelSelectedListener {
            override fun onLabelSelected(label: Label) {
                val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
                setFragmentResult(
                    requestKey, bundleOf(
                        EXTRA_SELECTED_LABEL_ID to label.id,
                        EXTRA_SELECTED_LABEL to label,
                        EXTRA_RESULT_DATA to requireArguments().getBundle(EXTRA_RESULT_DATA),
                        EXTRA_LABEL_SELECTED to true,
                    )
                )
                dismiss()
            }
        })
        adapter.setOnLabelManagementClickListener { v -> onManagementButtonClick(v) }
        binding.labelList.adapter = adapter
        // Scrolls so that the starting selection is visible when the list first shows.
        binding.labelList.scrollToPosition(adapter.selectedPosition)

        if (shouldShowLabelTutorial()) {
            // recyclerViewを表示してから、位置情報を取得するまでLayoutChangeListenerで処理を待つ
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes the spotlight run at most once, whatever
                    // later layout passes occur.
                    binding.root.removeOnLayoutChangeListener(this)
                    // Position labels.size is one past the last label, so it addresses the
                    // adapter's row after the labels. If that holder is not laid out yet, the
                    // tutorial is skipped for this opening and not retried, because the listener
                    // is already gone.
                    binding.labelList.scrollToPosition(labels.size)
                    val vh = binding.labelList.findViewHolderForLayoutPosition(labels.size) ?: return
                    val container = vh.itemView
                    val tooltipView = TooltipPopup.Builder(requireContext())
                        .setAbove(true)
                        .setDismissInsideTouched(false)
                        .setDismissOutsideTouched(false)
                        .setTooltipColor(baseColor)
                        .setMessageColor(requireContext().obtainThemeColor(ColorResources.textColorLight))
                        .setMessage(TooltipType.LABEL_TUTORIAL.messageId)
                        .build()
                    // Draws the spotlight over the dialog window around the row. Tapping the row
                    // behaves like the management button.
                    SpotlightView(
                        context = requireContext(),
                        init = TooltipSpotlightConfigurer(
                            viewHolder = vh,
                            tooltipView = tooltipView,
                            fragment = this@LabelSelectionDialogFragment,
                        ),
                    )
                        .show(requireNotNull(requireDialog().window))
                    // Dismissing the tooltip marks LABEL_TUTORIAL completed, so later openings
                    // skip the tutorial.
                    tooltipView.setOnDismissListener(TooltipDismissListener(this@LabelSelectionDialogFragment))
                    tooltipView.show(container)
                }
            })
        }
    }

    /**
     * Passed as SpotlightView's init block. It targets the single row and routes clicks on that
     * row to SpotlightClickListener.
     */
    private class TooltipSpotlightConfigurer(
        private val viewHolder: RecyclerView.ViewHolder,
        private val tooltipView: TooltipPopup,
        private val fragment: LabelSelectionDialogFragment,
    ) : (SpotlightView) -> Unit {

        override fun invoke(spotlightView: SpotlightView) {
            spotlightView.targetViews = listOf(viewHolder.itemView)
            spotlightView.clickType = SpotlightView.ClickType.TARGET_VIEW
            spotlightView.onClickListener = SpotlightClickListener(tooltipView, fragment)
        }
    }

    private class SpotlightClickListener(
        private val tooltipView: TooltipPopup,
        private val fragment: LabelSelectionDialogFragment,
    ) : SpotlightView.OnSpotlightClickListener {
        /**
         * The tooltip is dismissed first, which also fires TooltipDismissListener. The spotlight
         * then leaves the dialog window, and finally the result is submitted, which dismisses the
         * fragment.
         */
        override fun onClick(spotLightView: SpotlightView, v: View) {
            tooltipView.dismiss()
            spotLightView.dismiss(requireNotNull(fragment.requireDialog().window))
            fragment.submitSelectedLabel()
        }
    }

    private class TooltipDismissListener(
        private val fragment: LabelSelectionDialogFragment,
    ) : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            fragment.tooltipManager.complete(TooltipType.LABEL_TUTORIAL)
        }
    }

    /**
     * The private keys are read only from the arguments. The public ones are keys that result
     * listeners read from the bundle.
     */
    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_CALENDAR_ID = "calendar_id"
        private const val EXTRA_SHOW_LABEL_MANAGEMENT_BUTTON = "show_label_management_button"
        private const val EXTRA_DIALOG_TITLE = "dialog_title"
        private const val EXTRA_CAN_SHOW_TUTORIAL = "can_show_tutorial"

        const val EXTRA_SHOW_LABEL_EDIT = "show_label_edit"
        const val EXTRA_SELECTED_LABEL_ID = "selected_label_id"
        const val EXTRA_SELECTED_LABEL = "selected_label"
        const val EXTRA_RESULT_DATA = "result_data"
        const val EXTRA_LABEL_SELECTED = "label_selected"
        const val EXTRA_LABEL_TUTORIAL = "show_label_tutorial"

        /**
         * A null selectedLabelId or dialogTitle is left out, so the readers fall back to -1 and 0.
         * resultData is stored even when null and is echoed back in every result.
         */
        @JvmStatic
        fun newInstance(
            requestKey: String,
            calendarId: Long,
            selectedLabelId: Long?,
            resultData: Bundle? = null,
            dialogTitle: Int? = null,
            showLabelManagementButton: Boolean = true,
            canShowTutorial: Boolean = true,
        ): LabelSelectionDialogFragment {
            return LabelSelectionDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_REQUEST_KEY, requestKey)
                    putLong(EXTRA_CALENDAR_ID, calendarId)
                    if (selectedLabelId != null) {
                        putLong(EXTRA_SELECTED_LABEL_ID, selectedLabelId)
                    }
                    putParcelable(EXTRA_RESULT_DATA, resultData)
                    if (dialogTitle != null) {
                        putInt(EXTRA_DIALOG_TITLE, dialogTitle)
                    }
                    putBoolean(EXTRA_SHOW_LABEL_MANAGEMENT_BUTTON, showLabelManagementButton)
                    putBoolean(EXTRA_CAN_SHOW_TUTORIAL, canShowTutorial)
                }
            }
        }

        @JvmStatic
        fun newInstance(
            requestKey: String,
            calendarId: Long,
            selectedLabel: Label?,
            canShowTutorial: Boolean,
        ): LabelSelectionDialogFragment {
            // Passes the label's id and keeps the other defaults: the management button is shown,
            // with no custom title and no result data.
            return newInstance(
                requestKey = requestKey,
                calendarId = calendarId,
                selectedLabelId = selectedLabel?.id,
                canShowTutorial = canShowTutorial,
            )
        }
    }
}
