/*
 * A card view that shows a memo event. init builds an EventDisplayState from a MemoOvenInstance,
 * binds its fields, collects attendees while the owner is started, and then trims the content to
 * the memo max height. A non-empty memo has its lines clamped after its first layout. Otherwise a
 * visible check list is filled during pre-draw with only the items that fit. onMeasure caps the
 * card at the same max height, and taps on both the check list and the completed info report the
 * event through onCheckListClicked.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.resource.DimensionRes
import app.res.DimenResources as DimenRes
import app.resources5.Styles
import com.google.android.material.card.MaterialCardView
import designsystem.themedWith
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.ui.lifecycle.lifecycleOwner
import works.jubilee.timetree.core.ui.lifecycle.lifecycleScope
import works.jubilee.timetree.databinding.UneditableCheckListItemBinding
import works.jubilee.timetree.databinding.ViewHomeMemoItemBinding
import works.jubilee.timetree.db.MemoOvenInstance
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent

class HomeMemoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {
    /**
     * The binding is inflated and attached to this card the first time it is accessed.
     */
    val binding: ViewHomeMemoItemBinding by lazy { ViewHomeMemoItemBinding.inflate(LayoutInflater.from(this.context), this, true) }

    /**
     * This is assigned only in init. Touching it earlier, for example through a click or layout
     * callback, throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: EventDisplayState

    var onCheckListClicked: ((event: OvenEvent) -> Unit)? = null

    /**
     * The job is kept so that calling init again cancels the previous attendee collection instead
     * of leaving two collectors running.
     */
    private var attendeesJob: Job? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resources.getDimensionPixelSize(DimensionRes.memo_max_height)

        // Cap the card height at the memo max height
        super.onMeasure(
            widthMeasureSpec,
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ||
                height < MeasureSpec.getSize(heightMeasureSpec)
            ) {
                // With a memo max height of 600, an EXACTLY 2000 or an UNSPECIFIED spec becomes
                // AT_MOST 600. An AT_MOST 400 spec is smaller than the cap, so it is passed
                // through unchanged.
                MeasureSpec.makeMeasureSpec(
                    height,
                    MeasureSpec.AT_MOST
                )
            } else heightMeasureSpec
        )
    }

    fun init(
        memoOvenInstance: MemoOvenInstance,
    ) {
        viewModel = EventDisplayState(context, lifecycleOwner, memoOvenInstance)
        binding.apply {
            newBadge.isVisible = viewModel.isNewBadgeVisible
            title.text = viewModel.title
            title.setTextColor(viewModel.color)
            memo.text = viewModel.memo
            memo.isVisible = viewModel.isMemoVisible
            completedInfoContainer.background = viewModel.completedInfoBg
            completedInfoContainer.isVisible = viewModel.isCompletedInfoVisible
            completedIcon.setTextColor(viewModel.color)
            completedLabel.text = viewModel.completedText
            checkListContainer.isVisible = viewModel.isCheckListVisible
            calendarName.text = viewModel.calendarName
            calendarName.isVisible = viewModel.isCalendarNameVisible
            // Both listeners end up invoking the same onCheckListClicked callback with
            // viewModel.event.
            checkListContainer.setOnClickListener { notifyCheckListClicked(this@HomeMemoItemView, it) }
            completedInfoContainer.setOnClickListener { notifyCompletedInfoClicked(this@HomeMemoItemView, it) }

            attendeesJob?.cancel()
            attendeesJob = lifecycleScope.launch {
                viewModel.attendees.collectLatestWhen(
                    this@HomeMemoItemView.lifecycleOwner,
                    Lifecycle.State.STARTED
                ) {
                    // A null emission skips the update. Any exception thrown while updating the
                    // members view is caught by runCatching and dropped.
                    runCatching {
                        it ?: return@collectLatestWhen
                        members.isVisible = it.isNotEmpty()
                        members.setUsers(it)
                    }
                }
            }
            // This runs after the fields are bound, because the trimming reads the bound memo and
            // check list state.
            observeMemoLayout()
        }
    }

    private fun notifyCompletedInfoClicked(view: HomeMemoItemView, it: View) {
        view.onCheckListClicked?.invoke(viewModel.event)
    }

    private fun notifyCheckListClicked(view: HomeMemoItemView, it: View) {
        view.onCheckListClicked?.invoke(viewModel.event)
    }

    private fun ViewHomeMemoItemBinding.observeMemoLayout() {
        if (viewModel.memo.isNullOrEmpty().not()) {
            memo.addOnLayoutChangeListener(object : OnLayoutChangeListener {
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
                    // The listener removes itself, so the clamp runs only on the first layout
                    // after it is registered.
                    v?.removeOnLayoutChangeListener(this)
                    clampMemoLines()
                }
            }
            )
        } else if (viewModel.isMemoVisible.not() && viewModel.isCheckListVisible) {
            // Add unchecked items first, only as many as fit within the max height
            doOnPreDraw {
                // count includes the item being tested, so top is that item's bottom edge. With
                // checkListTop 200, an item height of 40+4=44 and a max of 400, items 1 to 4 end
                // at 244, 288, 332 and 376 and are added. Item 5 would end at 420, so the block
                // stops there.
                var count = 0
                val checkListTop = getCheckListTop()
                var itemHeight = resources.getDimensionPixelSize(DimensionRes.main_street_memo_check_list_item_height)
                itemHeight += resources.getDimensionPixelSize(DimenRes.space_4dp)
                // The container is cleared first, so a repeated pre-draw does not duplicate items.
                checkListContainer.removeAllViews()

                // Sorting on the boolean puts unchecked items (false) before checked ones. The
                // original order is kept within each group.
                viewModel.event.checkListItems.sortedBy { it.checked }.forEach {
                    count++
                    val memoHeight = resources.getDimensionPixelSize(DimensionRes.memo_max_height)
                    val createCheckListItemView = createCheckListItemView(it)
                    val top = itemHeight * count + checkListTop
                    // This return leaves the whole pre-draw block, so no later item is added once
                    // one overflows.
                    if (top > memoHeight) return@doOnPreDraw
                    checkListContainer.addView(createCheckListItemView)
                }
            }
        }
    }

    private fun createCheckListItemView(item: OvenCheckListItem): View {
        val layoutInflater = LayoutInflater.from(
            context.themedWith(
                Styles.ThemeOverlay_New_Memo_TodoItem
            )
        )
        // The item is inflated with the themed context and not attached here, so the caller
        // decides whether to add it.
        return UneditableCheckListItemBinding.inflate(
            layoutInflater,
            binding.checkListContainer,
            false
        ).apply {
            title.setText(item.title)
            checkbox.isChecked = item.checked
        }.root
    }

    // Vertical offset at which the check list starts inside the card
    private fun getCheckListTop(): Int {
        var top = 0
        if (viewModel.isAttendeesVisible.value) {
            top += resources.getDimensionPixelSize(DimenRes.space_16dp)
            top += resources.getDimensionPixelSize(DimenRes.space_14dp)
        }
        // The title is measured by hand at the card width minus 28dp to get its wrapped height.
        // This relies on measuredWidth already being set, which holds by the time pre-draw runs.
        binding.title.measure(
            MeasureSpec.makeMeasureSpec(
                measuredWidth - resources.getDimensionPixelSize(DimenRes.space_28dp),
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )

        top += binding.title.measuredHeight
        top += resources.getDimensionPixelSize(DimenRes.space_8dp)

        top += resources.getDimensionPixelSize(DimenRes.space_36dp)
        top += resources.getDimensionPixelSize(DimenRes.space_8dp)

        top += resources.getDimensionPixelSize(DimenRes.space_8dp)
        top += resources.getDimensionPixelSize(DimenRes.space_4dp)
        top += resources.getDimensionPixelSize(DimenRes.space_8dp)
        // The calendar name adds its own spacing only when it is shown.
        if (viewModel.isCalendarNameVisible) {
            top += resources.getDimensionPixelSize(DimenRes.space_16dp)
            top += resources.getDimensionPixelSize(DimenRes.space_12dp)
        }
        return top
    }

    // Limits the memo to the lines that fully fit once the card reaches its max height
    private fun ViewHomeMemoItemBinding.clampMemoLines() {
        val layout = memo.layout
        val containerHeight: Int = memo.measuredHeight
        val lineCount: Int = memo.lineCount
        var realH = 0
        var lines = 0
        val maxHeight = resources.getDimensionPixelSize(DimensionRes.memo_max_height)

        // A card below the max height has nothing cut off, so the memo keeps its current line
        // limit.
        if (this@HomeMemoItemView.measuredHeight < maxHeight) {
            return
        }

        // The loop sums the line heights and counts only the lines whose running total stays
        // strictly below the memo's measured height. With 20px lines and a 70px memo, three lines
        // give 60, the fourth reaches 80 and the loop stops, so maxLines becomes 3.
        for (i in 0 until lineCount) {
            realH += layout.getLineBottom(i) - layout.getLineTop(i)
            if (realH < containerHeight) {
                lines = i + 1
            } else {
                break
            }
        }

        if (realH > containerHeight) {
            // If even the first line does not fit, lines stays 0 and the limit is left unchanged.
            if (lines > 0) {
                memo.maxLines = lines
            }
        } else {
            // When every line fits, or the total exactly equals the height, any earlier limit is
            // lifted.
            memo.maxLines = Integer.MAX_VALUE
        }
    }
}
