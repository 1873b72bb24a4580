/*
 * Lets the user pick one label from a calendar's labels and reports the outcome through the
 * fragment result API under the caller's request key. onCreateDialog loads the labels
 * synchronously and shows an error alert instead when there is no calendar id or no labels; the
 * errorDialog flag then stops onCreateView from inflating the picker. onViewCreated picks the
 * starting label, builds the list adapter and may run a spotlight tutorial over the
 * label-management row. A tap, a cancel and the management button each send their own result
 * bundle, and each one carries the caller's result-data bundle back.
 */
package works.jubilee.timetree.ui.common

import alertdialog.AlertDialogBuilder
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
import app.res.ThemeColorResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import presenter.Presenter
import app.resources4.StringResources
import designsystem.obtainThemeColor
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.ui.view.getContentHeight
import works.jubilee.timetree.databinding.DialogLabelPickerBinding
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.event.EventRepository3
import works.jubilee.timetree.repository.label.LabelRepository2
import works.jubilee.timetree.spotlightview.SpotlightView

class LabelSelectDialog : BaseDialogFragment(), HasBaseColor {
  private lateinit var binding: DialogLabelPickerBinding
  /**
   * Label chosen in onViewCreated; onCancel reports it, so cancelling returns the starting
   * selection.
   */
  private var defaultLabel: Label? = null
  /**
   * Set once in onViewCreated; list taps report their label directly and never update this field,
   * so sendResultAndDismiss always reports the starting label.
   */
  private var selectedLabel: Label? = null
  /**
   * Assigned only on the non-error branch of onCreateDialog; onViewCreated reads labels[0], so it
   * relies on that branch having run with a non-empty list.
   */
  private lateinit var labels: List<Label>
  /**
   * Decides whether onCreateView inflates the picker; the error alert gets a null view so its own
   * layout is used.
   */
  private var errorDialog = false

  @Inject
  lateinit var labelRepository: LabelRepository2

  @Inject
  lateinit var eventRepository: EventRepository3

  @Inject
  lateinit var calendarRepository: CalendarRepository

  @Inject
  lateinit var tooltipManager: TooltipManager

  override fun initPresenters(presenters: MutableList<Presenter>) {
    super.initPresenters(presenters)
    // Registers a presenter for the LABEL_NEW_COLOR tooltip, placed above its anchor and not
    // closed by touches inside it.
    presenters.add(
      TooltipPresenter(
        TooltipKey.LABEL_NEW_COLOR,
        TooltipPopup
          .TooltipBuilder(requireContext())
          .setAbove(true)
          .setDismissInsideTouched(false),
        false,
      ),
    )
  }

  /**
   * Back or outside-touch cancel reports defaultLabel, or id -1 when none was resolved;
   * EXTRA_LABEL_SELECTED is absent here, unlike a tap result.
   */
  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    setFragmentResult(
      requireString(requireArguments(), EXTRA_REQUEST_KEY),
      bundleOf(
        EXTRA_SELECTED_LABEL_ID to (defaultLabel?.id ?: -1L),
        EXTRA_SELECTED_LABEL to defaultLabel,
        EXTRA_RESULT_DATA to requireArguments().getBundle(EXTRA_RESULT_DATA)
      )
    )
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // -1 marks a missing calendar id and leads straight to the error alert.
    val calendarId = requireArguments().getLong(EXTRA_CALENDAR_ID, -1)
    if (calendarId != -1L) {
      // blockingGet waits on the calling thread until the repository returns the labels.
      labels = labelRepository.loadByCalendarId(calendarId).blockingGet()
      if (labels.isEmpty()) {
        errorDialog = true
        return createErrorDialog()
      } else {
        errorDialog = false
        return HideKeyboardBottomSheetDialog(requireContext(), theme)
      }
    } else {
      errorDialog = true
      return createErrorDialog()
    }
  }

  private fun createErrorDialog(): Dialog {
    return AlertDialogBuilder(requireContext())
      .setMessage(StringResources.unknown_error)
      .setPositiveButton(StringResources.common_confirm) { _, _ -> dismiss() }
      .create()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? = if (!errorDialog) {
    binding = DialogLabelPickerBinding.inflate(layoutInflater)
    binding.root
  } else {
    null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Falls back to the first label when no id was passed or the id is not in the list; for
    // example, id 42 with labels of ids 1 and 2 selects label 1.
    val selectedLabelId = requireArguments().getLong(EXTRA_SELECTED_LABEL_ID, -1)
    selectedLabel = labels[0]
    if (selectedLabelId != -1L) {
      labels.find { it.id == selectedLabelId }?.let { selectedLabel = it }
    }
    defaultLabel = selectedLabel

    // getInt yields 0 when newInstance got no title, and then the layout's own text stays.
    val labelTitle = requireArguments().getInt(EXTRA_DIALOG_TITLE)
    if (labelTitle != 0) {
      binding.labelText.setText(labelTitle)
    }

    // Sets the bottom sheet's peek height to the content height so the sheet first opens at that
    // height.
    if (binding.root.parent is View) {
      BottomSheetBehavior.from(binding.root.parent as View).peekHeight = getContentHeight(requireActivity())
    }
    binding.labelList.layoutManager = LinearLayoutManager(context)
    // disable item animations.
    binding.labelList.itemAnimator = null
    // The adapter marks the selection by localId, while the results report id.
    val adapter =
      LabelAdapter(
        context,
        labels,
        requireNotNull(selectedLabel).localId,
        requireArguments().getBoolean(EXTRA_SHOW_LABEL_MANAGEMENT_BUTTON),
        shouldShowLabelTutorial(),
        tooltipManager,
      )
    adapter.setOnLabelSelectedListener(
      object : LabelAdapter.OnLabelSelectedListener {
        // Only tap results set EXTRA_LABEL_SELECTED to true.
        override fun onLabelSelected(label: Label) {
          setFragmentResult(
            requireString(requireArguments(), EXTRA_REQUEST_KEY),
            bundleOf(
              EXTRA_SELECTED_LABEL_ID to label.id,
              EXTRA_SELECTED_LABEL to label,
              EXTRA_RESULT_DATA to requireArguments().getBundle(EXTRA_RESULT_DATA),
              EXTRA_LABEL_SELECTED to true
            )
          )

          dismiss()
        }
      },
    )
    // The management row sends an edit request with the starting label instead of choosing a
    // label.
    adapter.setOnLabelManagementClickListener { sendResultAndDismiss() }
    binding.labelList.adapter = adapter
    // Scrolls to the selected row so the current choice is visible on open.
    binding.labelList.scrollToPosition(adapter.selectedPosition)

    if (shouldShowLabelTutorial()) {
      binding.root.addOnLayoutChangeListener(
        object : View.OnLayoutChangeListener {
          override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
          ) {
            // Removed first so the tutorial starts only once, after the first layout.
            view.removeOnLayoutChangeListener(this)

            // 一番下のラベル管理ボタンへ移動。
            binding.labelList.scrollToPosition(labels.size)
            // Position labels.size is the row after the last label. The holder can be null if that
            // row is not laid out yet; then nothing is shown and the tutorial is not marked
            // complete, so it can appear again next time.
            val holder = binding.labelList.findViewHolderForLayoutPosition(labels.size)
            if (holder != null) {
              val tooltipView = TooltipPopup
                .TooltipBuilder(requireContext())
                .setAbove(true)
                .setDismissInsideTouched(false)
                .setDismissOutsideTouched(false)
                .setTooltipColor(baseColor)
                .setMessageColor(
                  requireContext().obtainThemeColor(ThemeColorResources.textColorLight),
                )
                .setMessage(TooltipKey.LABEL_TUTORIAL.messageId)
                .build()
              // Only the highlighted row takes clicks. A click closes the tooltip and the
              // spotlight, then sends the edit request.
              val spotlightView =
                SpotlightView(requireContext()) {
                  targetViews = listOf(holder.itemView)
                  clickType = SpotlightView.ClickType.TARGET_VIEW
                  onClickListener =
                    object : SpotlightView.OnClickListener {
                      override fun onClick(
                        spotlightView: SpotlightView,
                        view: View,
                      ) {
                        tooltipView.dismiss()
                        spotlightView.dismiss(requireNotNull(requireDialog().window))
                        sendResultAndDismiss()
                      }
                    }
                }
              spotlightView.show(requireNotNull(requireDialog().window))
              // Any dismissal of the tooltip marks the tutorial complete. Touches do not close it,
              // so here it closes through the spotlight click.
              tooltipView.onDismissListener =
                object : PopupWindow.OnDismissListener {
                  override fun onDismiss() {
                    tooltipManager.complete(TooltipKey.LABEL_TUTORIAL)
                  }
                }
              tooltipView.show(holder.itemView)
            }
          }
        },
      )
    }
  }

  private fun hasEvents() = eventExists
  /**
   * Loads every calendar, counts schedule events across all of them and is true when the count is
   * at least 1. It blocks the calling thread and is computed at most once per fragment instance.
   */
  private val eventExists: Boolean by lazy {
    calendarRepository.loadAll().flatMap { calendarEntities: List<OvenCalendar> ->
      val ids = calendarEntities.map { it.id }
      eventRepository.countScheduleEvents(ids)
    }.map { it >= 1 }.blockingGet()
  }

  /**
   * Cached at first use, in the adapter setup. The && chain runs the event query only when the
   * argument allows the tutorial and it is not yet completed. Because of the cache,
   * sendResultAndDismiss still reports true after complete() has run.
   */
  private val isShowLabelTutorial: Boolean by lazy {
    (
      requireArguments()
        .getBoolean(EXTRA_CAN_SHOW_TUTORIAL) &&
        !tooltipManager.isCompleted(
          TooltipKey.LABEL_TUTORIAL,
        ) &&
        hasEvents()
      )
  }

  private fun shouldShowLabelTutorial(): Boolean = isShowLabelTutorial

  /**
   * Result asking the caller to open label editing, with EXTRA_SHOW_LABEL_EDIT set to true and
   * whether the tutorial was showing.
   */
  private fun sendResultAndDismiss() {
    setFragmentResult(
      requireString(requireArguments(), EXTRA_REQUEST_KEY),
      bundleOf(
        EXTRA_SHOW_LABEL_EDIT to true,
        EXTRA_SELECTED_LABEL_ID to requireNotNull(selectedLabel).id,
        EXTRA_SELECTED_LABEL to selectedLabel,
        EXTRA_LABEL_TUTORIAL to shouldShowLabelTutorial(),
        EXTRA_RESULT_DATA to requireArguments().getBundle(EXTRA_RESULT_DATA)
      )
    )

    dismiss()
  }

  companion object {
    /**
     * Public keys are what callers read from results; private keys are used only for arguments.
     */
    const val EXTRA_SELECTED_LABEL_ID = "selected_label_id"
    const val EXTRA_SELECTED_LABEL = "selected_label"
    const val EXTRA_SHOW_LABEL_EDIT = "show_label_edit"
    const val EXTRA_LABEL_TUTORIAL = "show_label_tutorial"
    const val EXTRA_LABEL_SELECTED = "label_selected"
    private const val EXTRA_CALENDAR_ID = "calendar_id"
    private const val EXTRA_REQUEST_KEY = "request_key"
    const val EXTRA_RESULT_DATA = "result_data"
    private const val EXTRA_DIALOG_TITLE = "dialog_title"
    private const val EXTRA_SHOW_LABEL_MANAGEMENT_BUTTON =
      "show_label_management_button"
    private const val EXTRA_CAN_SHOW_TUTORIAL = "can_show_tutorial"

    @JvmStatic
    fun newInstance(
      requestKey: String,
      calendarId: Long,
      selectedLabelId: Long?,
      resultData: Bundle? = null,
      dialogTitle: Int? = null,
      showLabelManagementButton: Boolean = true,
      canShowTutorial: Boolean = true,
    ): LabelSelectDialog = LabelSelectDialog()
      .apply {
        arguments =
          Bundle().apply {
            putString(EXTRA_REQUEST_KEY, requestKey)
            putLong(EXTRA_CALENDAR_ID, calendarId)
            // Null optional values are left out of the bundle, so readers see the defaults -1 for
            // the label id and 0 for the title.
            if (selectedLabelId != null) {
              putLong(EXTRA_SELECTED_LABEL_ID, selectedLabelId)
            }
            // A null resultData is stored as null, and getBundle then returns null in every
            // result.
            putParcelable(EXTRA_RESULT_DATA, resultData)
            if (dialogTitle != null) {
              putInt(EXTRA_DIALOG_TITLE, dialogTitle)
            }
            putBoolean(EXTRA_SHOW_LABEL_MANAGEMENT_BUTTON, showLabelManagementButton)
            putBoolean(EXTRA_CAN_SHOW_TUTORIAL, canShowTutorial)
          }
      }

    /**
     * Overload that takes a Label, uses its id, and passes no result data, no title and a visible
     * management button.
     */
    @JvmStatic
    fun newInstance(
      requestKey: String,
      calendarId: Long,
      selectedLabel: Label?,
      canShowTutorial: Boolean,
    ): LabelSelectDialog = newInstance(
      requestKey,
      calendarId,
      selectedLabel?.id,
      null,
      null,
      true,
      canShowTutorial,
    )
  }
}
