package works.jubilee.timetree.ui.calendarlabeledit

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventLogger
import calendar.official.CyraNixDataSource
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import javax.inject.Inject
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.databinding.LabelEditFragmentBinding
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment

/**
 * Edits the labels of a shared calendar or of a public calendar, as [LabelEditArgs] says; the
 * view model loads and saves them. Rows are renamed in place, recoloured through the color picker
 * and reordered by dragging their handle.
 */
class CalendarLabelEditFragment : CalendarLabelEditFragmentBase(LayoutIds.fragment_label_edit), MavericksView {

    @Inject
    internal lateinit var labelRepository: LabelRepository

    @Inject
    internal lateinit var norroTiaRepository: CyraNixDataSource

    @Inject
    internal lateinit var eventLogger: EventLogger

    internal val viewModel: LabelEditViewModel by fragmentViewModel()

    internal lateinit var labelRecyclerView: RecyclerView

    /** Set by [LabelDragCallback] when a drag ends somewhere else than it started. */
    internal var hasDragged: Boolean = false

    /**
     * -1 means no label's color button has been tapped yet, and picker results are ignored until
     * one has.
     */
    private var selectedLabelId = -1L

    internal val isLabelTutorial: Boolean
        get() = (requireArguments().getParcelable<LabelEditViewModel.Args>(Mavericks.KEY_ARG)
            ?.labelEditArgs as? LabelEditArgs.SharedCalendar)?.isLabelTutorial ?: false

    /** Set by [LabelListCollector] once the labels are loaded; the row callbacks are wired here. */
    internal var labelEditAdapter: LabelEditAdapter? = null
        set(value) {
            field = value
            value?.onColorClick = { item ->
                selectedLabelId = item.label.id
                val picker = ColorPickerModalSheetDialogFragment.newInstance(item.labelColor)
                @Suppress("DEPRECATION")
                picker.setTargetFragment(this, REQUEST_CODE_COLOR)
                picker.show(parentFragmentManager, "color_select")
            }
            // Long-press drag is off in LabelDragCallback, so touching the handle starts the drag.
            value?.onTouch = { viewHolder, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    itemTouchHelper.startDrag(viewHolder)
                }
            }
        }

    private val itemTouchHelper: ItemTouchHelper by lazy { LabelDragTouchHelper(LabelDragCallback(this)) }

    internal fun itemTouchHelper(): ItemTouchHelper = itemTouchHelper

    override fun invalidate() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        labelRecyclerView = LabelEditFragmentBinding.bind(view).labelList
        labelRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        val collector = LabelListCollector(labelRecyclerView, this)
        viewModel.onEach(LabelEditViewModel.State::items) { collector(it) }
        // The screen closes once the labels are saved.
        viewModel.onAsync(LabelEditViewModel.State::updateLabelsAsync, onSuccess = { activity?.finish() })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_COLOR || resultCode != android.app.Activity.RESULT_OK) return
        val selectedColor = data?.getIntExtra(ColorPickerModalSheetDialogFragment.EXTRA_SELECTED_COLOR, -1) ?: -1
        if (selectedColor == -1 || selectedLabelId == -1L) return
        val adapter = labelEditAdapter ?: return
        withState(viewModel) { state ->
            val items = state.items ?: return@withState
            val position = items.indexOf(selectedLabelId)
            if (position != -1 && items[position].changeLabelColor(selectedColor)) {
                adapter.notifyItemChanged(position)
            }
        }
    }

    fun saveChangedLabels() {
        viewModel.updateLabel()
    }

    companion object {
        private const val REQUEST_CODE_COLOR = 1

        fun newInstance(args: LabelEditArgs): CalendarLabelEditFragment =
            CalendarLabelEditFragment().apply {
                // Mavericks builds the view model's first state from these args.
                arguments = LabelEditViewModel.Args(args).asMavericksArgs()
            }
    }
}
