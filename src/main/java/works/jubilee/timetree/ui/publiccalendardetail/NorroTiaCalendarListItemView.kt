/*
 * Wraps a monthly list together with a view model. Add, delete and range calls are forwarded to
 * the list, and the view model's move-position callback is passed on to every registered
 * OnMovePositionListener. The list's item count drives the view model's enableList flag, and
 * findPosition records one past the end of the last range that was set.
 */
package works.jubilee.timetree.ui.publiccalendardetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import org.joda.time.DateTimeZone
import works.jubilee.timetree.databinding.NorroTiaCalendarListItemBinding
import works.jubilee.timetree.repository.ActionListener

class NorroTiaCalendarListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: NorroTiaCalendarListItemBinding
    var findPosition = 0
        private set
    val actionListener = ActionListener<OnMovePositionListener>()

    interface OnMovePositionListener {
        fun onMovePosition(position: Int)
    }

    private val viewModel: NorroTiaCalendarListItemViewModel
    /**
     * Initialized before init because it is declared above it, so the view model built there
     * already holds a working callback; each position goes to all current tasks in order.
     */
    private val callback = object : NorroTiaCalendarListItemViewModel.Callback {
        override fun onMovePosition(position: Int) {
            actionListener.tasks.forEach {
                it.onMovePosition(position)
            }
        }
    }

    init {
        viewModel = NorroTiaCalendarListItemViewModel(context, callback)
        binding = NorroTiaCalendarListItemBinding.inflate(LayoutInflater.from(context), this, true)
        binding.viewModel = viewModel
        binding.list.actionListener.add(object : MonthlyListView.OnItemCountListener {
            override fun onItemCount(itemCount: Int) {
                // A count of zero disables it, and any count above zero enables it.
                viewModel.enableList.set(itemCount > 0)
            }
        })
    }

    fun release() {

    }

    fun add(item: MonthlyListView.Item) {
        binding.list.add(item)
    }

    fun del(item: MonthlyListView.Item) {
        binding.list.del(item)
    }

    fun range(start: Int, end: Int, dateTimeZone: DateTimeZone) {
        // One past the requested end: range(10, 19, zone) leaves findPosition at 20, and setInit
        // sets it the same way.
        findPosition = end + 1
        binding.list.range(start, end, dateTimeZone)
    }

    fun setColor(color: Int) {
        viewModel.color.set(color)
    }

    fun setInit(start: Int, end: Int, dateTimeZone: DateTimeZone) {
        findPosition = end + 1
        binding.list.setInit(start, end, dateTimeZone)
    }

    fun setNextEventPosition(nextEventPosition: Int?) {
        viewModel.setNextEventPosition(nextEventPosition)
    }

}
