/*
 * Shows a calendar's labels for editing their names, colors and order, and saves them together in
 * one update. The label list is loaded once from the repository and shared by the adapter, the
 * drag callback and the color-result listener. Each edit path sets its own change flag. A color
 * pick goes out with the tapped label's id stored in selectedLabelId and comes back as a child
 * fragment result keyed by REQUEST_KEY_COLOR. saveChangedLabels writes every label back only when
 * a flag is set, then closes the activity.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import presenter.Presenter
import app.res.DimenResources
import app.resources4.StringResources
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.databinding.LabelEditBinding
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.repository.label.LabelRepository2
import works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment
import works.jubilee.timetree.ui.common.MessageDialogFragment
import works.jubilee.timetree.ui.common.TooltipPopup
import works.jubilee.timetree.ui.common.TooltipPresenter
import works.jubilee.timetree.util.RxLifecycleTransformers
import works.jubilee.timetree.util.setFragmentResultListenerToChild

class LabelEditFragment : LabelEditFragmentBase() {

    private lateinit var binding: LabelEditBinding
    @Inject
    internal lateinit var labelRepository: LabelRepository2
    @Inject
    internal lateinit var eventLogger: EventLogger
    private lateinit var labelRecyclerView: RecyclerView
    /**
     * -1 means no label has opened the color picker, so color results are ignored.
     */
    private var selectedLabelId = -1L
    var isNameChanged: Boolean = false
        private set
    var hasColorChanged: Boolean = false
        private set
    /**
     * Set by DragCallback when a drag ends at a new position; nothing here resets it.
     */
    internal var hasDragged: Boolean = false

    private val isShowLabelTutorial: Boolean by lazy { requireArguments().getBoolean(EXTRA_LABEL_TUTORIAL) }
    /**
     * First access blocks until the repository returns the labels and throws if the result is
     * null; onCreateView triggers it while building the adapter.
     */
    internal val items: LabelList by lazy {
        LabelList(labelRepository.loadByCalendarId(calendarId).blockingGet()!!, isShowLabelTutorial)
    }

    override fun initPresenters(presenters: MutableList<Presenter<*>>) {
        super.initPresenters(presenters)
        // Tooltip for the color button, shown below its anchor and not dismissed by touches inside
        // it.
        presenters.add(
            TooltipPresenter(
                TooltipKey.LABEL_COLOR_BUTTON, TooltipPopup.TooltipBuilder(requireContext())
                    .setAbove(false)
                    .setDismissInsideTouched(false),
                false
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_label_edit, container, false)
        labelRecyclerView = binding.labelList
        labelRecyclerView.layoutManager = LinearLayoutManager(activity)
        initLabelRecyclerView(labelRecyclerView)
        setFragmentResultListenerToChild(REQUEST_KEY_COLOR) { _: String, result: Bundle ->
            val selectedColor = result.getInt("selected_color", -1)
            if (selectedColor != -1 && selectedLabelId != -1L) {
                val position = items.indexOf(selectedLabelId)
                // changeLabelColor comes before the || so it runs even when the flag is already
                // true; once any pick changes a color, the flag stays true.
                hasColorChanged = items[position].changeLabelColor(selectedColor) || hasColorChanged
                labelRecyclerView.adapter?.notifyItemChanged(position)
            }
        }
        return binding.root
    }

    fun saveChangedLabels() {
        // With no edits, nothing is written and the screen just closes.
        if (!isNameChanged && !hasColorChanged && !hasDragged) {
            activity?.finish()
            return
        }
        val loading = MessageDialogFragment.newInstance()
        // Every label is sent, not just the changed ones; on error the empty handler leaves the
        // screen open and only the loading dialog is dismissed.
        labelRepository.update(calendarId, items.labels)
                .doOnSubscribe { loading.show(parentFragmentManager, "loading") }
                .compose(RxLifecycleTransformers.applyCompletableSchedulers())
                .doOnComplete { activity?.finish() }
                .doFinally { MessageDialogFragment.dismiss(loading) }
                .subscribe({ }, { })
        // Logged as soon as the save starts, before the update completes.
        eventLogger.logEvent(AnalyticsEvent.EventLabelSettingOkEvent(items.hasNamedLabel()))
    }

    private fun initLabelRecyclerView(labelRecyclerView: RecyclerView) {
        val adapter = LabelListAdapter(items, isShowLabelTutorial)
        // The id is kept so the color result, which carries only the color, can find its label.
        adapter.setOnColorClick { item ->
            selectedLabelId = item.label.id
            ColorPickerModalSheetDialogFragment.newInstance(
                    REQUEST_KEY_COLOR, item.labelColor.get(),
                    true, getString(StringResources.color_picker_title)
            ).show(childFragmentManager, "color_select")
        }
        adapter.setOnLabelNameChanged {
            isNameChanged = true
        }
        // Long-press drag is off in DragCallback, so touching the handle starts the drag on press.
        adapter.setOnTouch { viewHolder, event: MotionEvent ->
            if(event.actionMasked == MotionEvent.ACTION_DOWN) {
                itemTouchHelper.startDrag(viewHolder)
            }
        }
        labelRecyclerView.adapter = adapter
        // This is the same view as the parameter, since onCreateView assigns the property first.
        itemTouchHelper.attachToRecyclerView(this.labelRecyclerView)
        labelRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                    outRect: Rect, view: View,
                    parent: RecyclerView, state: RecyclerView.State
            ) {
                val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                // Only the last row gets bottom padding; with 5 items, position 4 gets 16dp.
                outRect.set(
                        0, 0, 0, if (layoutParams.bindingAdapterPosition == items.size - 1
                ) labelRecyclerView.resources.getDimensionPixelOffset(DimenResources.space_16dp) else 0
                )
            }
        })
    }

    /**
     * Lazy, so it's built when initLabelRecyclerView first attaches it.
     */
    private val itemTouchHelper: ItemTouchHelper by lazy { DragTouchHelper(DragCallback(this)) }

    companion object {

        private const val REQUEST_KEY_COLOR = "color"
        private const val EXTRA_LABEL_TUTORIAL = "show_label_tutorial"

        @JvmStatic
        fun newInstance(calendarId: Long, isLabelTutorial: Boolean): LabelEditFragment {
            val fragment = LabelEditFragment()
            fragment.putCalendarIdExtra(calendarId)
            // putCalendarIdExtra must run first, because requireArguments throws if no arguments
            // bundle is set.
            fragment.requireArguments().putBoolean(EXTRA_LABEL_TUTORIAL, isLabelTutorial)
            return fragment
        }
    }
}
