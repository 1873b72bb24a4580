/*
 * Renders a card for one memo instance through a MemoViewModel and keeps its content within the
 * memo_max_height dimension. The constructor reads the has_max_height attribute. init must run
 * before layout, because it creates the view model that the binding, the click handlers,
 * setupContentLayout and checkListTop all read. When the memo text is non-empty, its line count is
 * trimmed after the memo's first layout. When only a check list is visible, rows are added before
 * the next draw while their estimated bottom stays within the cap. Taps post CalendarEventSelected
 * for the event on the default EventBus.
 */
package works.jubilee.timetree.ui.memo

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.view.doOnPreDraw

import events.CalendarEventSelected

import com.google.android.material.card.MaterialCardView

import appresources.ChatTutorialDimensionIds
import app.resource.StyleableIds as StyleableRes

import app.res.ThemeColorResources as AttrRes
import uiresources.CommonDimens

import org.greenrobot.eventbus.EventBus

import designsystem.obtainThemeColor

import works.jubilee.timetree.databinding.CheckListItemBinding
import works.jubilee.timetree.databinding.MemoItemBinding
import works.jubilee.timetree.db.MemoInstance
import works.jubilee.timetree.db.OvenCheckListItem

class MemoItemView : MaterialCardView {
    /**
     * Inflating with attachToParent set to true adds the memo layout as this card's child on first
     * access.
     */
    val binding: MemoItemBinding by lazy { MemoItemBinding.inflate(LayoutInflater.from(context), this, true) }
    private val hasMaxHeight: Boolean
    /**
     * Assigned only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MemoViewModel

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr) {
        val typedArray = this.context.obtainStyledAttributes(
            attrs,
            StyleableRes.MemoItemView,
            defStyleAttr,
            0,
        )
        // False when the attribute is absent; the typed array is recycled right after, so it must
        // not be read again.
        hasMaxHeight = typedArray.getBoolean(StyleableRes.MemoItemView_has_max_height, false)
        typedArray.recycle()
    }

    fun init(memoOvenInstance: MemoInstance) {
        this.viewModel = MemoViewModel(context, memoOvenInstance)

        binding.viewModel = this.viewModel
        binding.checkListContainer.setOnClickListener {
            EventBus.getDefault().post(CalendarEventSelected(viewModel.event.calendarId, viewModel.event.id))
        }

        // With has_max_height the content container gets a fixed height of memo_max_height pixels;
        // otherwise its layout height is set to 0.
        binding.contentContainer.layoutParams.height = if (hasMaxHeight) {
            resources.getDimensionPixelSize(ChatTutorialDimensionIds.memo_max_height)
        } else {
            0
        }

        setupContentLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An UNSPECIFIED spec, or one larger than memo_max_height, becomes AT_MOST memo_max_height;
        // a smaller spec is passed through unchanged.
        super.onMeasure(
            widthMeasureSpec,
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ||
                resources.getDimensionPixelSize(ChatTutorialDimensionIds.memo_max_height) < MeasureSpec.getSize(
                    heightMeasureSpec
                )
            ) {
                // For example, with memo_max_height at 400px, an EXACTLY 600 spec becomes AT_MOST
                // 400, while an EXACTLY 300 spec passes through unchanged.
                MeasureSpec.makeMeasureSpec(
                    resources.getDimensionPixelSize(ChatTutorialDimensionIds.memo_max_height),
                    MeasureSpec.AT_MOST
                )
            } else {
                heightMeasureSpec
            }
        )
    }

    private fun setupContentLayout() {
        if (viewModel.memo.get().isNullOrEmpty().not()) {
            val layoutChangeListener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Unregisters itself so the lines are limited only on the memo's first layout
                    // change after init.
                    v.removeOnLayoutChangeListener(this)
                    limitMemoLines()
                }
            }
            binding.memo.addOnLayoutChangeListener(layoutChangeListener)
        } else if (viewModel.isMemoVisible.get().not() && viewModel.isCheckListVisible.get()) {
            // Adds check list rows only while they still fit within the maximum memo height
            doOnPreDraw {
                // Read inside doOnPreDraw because checkListTop measures the title against
                // measuredWidth, which is known only after this view has been measured.
                val listTop = checkListTop
                // Clears earlier rows so that a repeated pass does not stack duplicates.
                binding.checkListContainer.removeAllViews()
                // The stable sort on checked puts unchecked items (false) first and otherwise
                // keeps their order.
                viewModel.event.checkListItems.sortedWith(compareBy { it.checked }).forEachIndexed { index, checkListItem ->
                    val maxHeight = resources.getDimensionPixelSize(ChatTutorialDimensionIds.memo_max_height)
                    val row = inflateCheckListRow(checkListItem)
                    // This is the bottom of the row at this index. For example, with a 40px item
                    // height, a 4dp gap of 8px, listTop 200 and a 400px maximum, the bottoms are
                    // 248, 296, 344, 392 and then 440, so four rows are added.
                    val newTop =
                        (resources.getDimensionPixelSize(ChatTutorialDimensionIds.main_street_memo_check_list_item_height) + resources.getDimensionPixelSize(
                            CommonDimens.space_4dp
                        )) * (index + 1) + listTop
                    if (newTop > maxHeight) {
                        // Leaves the whole lambda, not just one iteration, so no later row is
                        // added once one overflows.
                        return@doOnPreDraw
                    }
                    binding.checkListContainer.addView(row)
                }
            }
        }
    }

    /**
     * Estimates in pixels where the check list starts inside the card by adding the attendee,
     * title, spacing and calendar name heights. As a side effect it sets the title text and
     * measures the title at measuredWidth minus 28dp with unbounded height.
     */
    private val checkListTop: Int
        get() {
            var checkListTop = 0
            if (viewModel.isAttendeesVisible.get()) {
                checkListTop += resources.getDimensionPixelSize(CommonDimens.space_16dp)
                checkListTop += resources.getDimensionPixelSize(CommonDimens.space_14dp)
            }
            binding.title.text = viewModel.title.get()
            binding.title.measure(
                MeasureSpec.makeMeasureSpec(
                    measuredWidth - resources.getDimensionPixelSize(CommonDimens.space_28dp),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            checkListTop += binding.title.measuredHeight +
                    resources.getDimensionPixelSize(CommonDimens.space_8dp) +
                    resources.getDimensionPixelSize(CommonDimens.space_36dp) +
                    resources.getDimensionPixelSize(CommonDimens.space_8dp) +
                    resources.getDimensionPixelSize(CommonDimens.space_8dp) +
                    resources.getDimensionPixelSize(CommonDimens.space_4dp) +
                    resources.getDimensionPixelSize(CommonDimens.space_8dp)

            if (viewModel.isCalendarNameVisible.get()) {
                checkListTop += resources.getDimensionPixelSize(CommonDimens.space_16dp) +
                        resources.getDimensionPixelSize(CommonDimens.space_12dp)
            }
            return checkListTop
        }

    // Limits the memo to the lines that fit into its measured height once the card reaches its maximum height
    private fun limitMemoLines() {
        val lines = binding.memo
        // Uses the card's own measured height: below the cap the memo is not clipped, so nothing
        // changes. The local val below shadows this with the memo's height.
        if (measuredHeight < resources.getDimensionPixelSize(ChatTutorialDimensionIds.memo_max_height)) {
            return
        }

        val layout: Layout = lines.layout
        val measuredHeight = lines.measuredHeight
        var limitedHeight = 0

        val lineCount = lines.lineCount
        var increment = 0

        // increment counts the lines whose cumulative height stays below the memo's measured
        // height. For example, 20px lines in a 50px memo give sums of 20, 40 and 60, so the loop
        // stops with increment at 2.
        for (line in 0 until lineCount) {
            limitedHeight += layout.getLineBottom(line) - layout.getLineTop(line)
            if (limitedHeight >= measuredHeight) {
                break
            }
            increment++
        }

        when {
            // If everything fits, including a sum exactly equal to the height, lines are
            // unlimited. If even the first line overflows, increment is 0 and maxLines is left
            // unchanged.
            limitedHeight <= measuredHeight -> {
                lines.maxLines = Int.MAX_VALUE
            }
            increment > 0 -> {
                lines.maxLines = increment
            }
        }
    }

    /**
     * Inflated without attaching, so the caller decides whether the row is added. Checked items
     * use the secondary text colour and unchecked items the primary one.
     */
    private fun inflateCheckListRow(checkListItem: OvenCheckListItem): View {
        return CheckListItemBinding.inflate(
            LayoutInflater.from(context),
            binding.checkListContainer,
            false
        ).apply {
            title.text = checkListItem.title
            title.setTextColor(
                context.obtainThemeColor(
                    if (checkListItem.checked) {
                        AttrRes.textColorSecondary
                    } else {
                        AttrRes.textColorPrimary
                    }
                )
            )
            checkbox.isChecked = checkListItem.checked
            // A row tap posts the same CalendarEventSelected as a tap on the container.
            root.setOnClickListener {
                EventBus.getDefault().post(CalendarEventSelected(this@MemoItemView.viewModel.event.calendarId, this@MemoItemView.viewModel.event.id))
            }
        }.root
    }
}
