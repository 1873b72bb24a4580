/*
 * RecyclerView showing at most five checklist items, ordered by CheckListComparator, as a
 * display-only list: it takes no touches, and each row shows a title and checkbox, with checked
 * titles in the secondary text color.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorResources as ColorRes
import works.jubilee.timetree.databinding.ViewOvenDetailCheckListItemBinding
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.ui.common.BindingViewHolder

/** チェックリスト表示を担う */
class OvenDetailCheckListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    fun setCheckListItems(
        checkListItems: List<OvenCheckListItem>
    ) {
        // Sorting happens before the cut, so with eight items only the first five in comparator
        // order show; sortedWith returns a new list and leaves the input unchanged.
        val list = CheckListComparator()
            .let { checkListItems.sortedWith(it) }
            .take(5)
        // Each call sets a fresh adapter, replacing the previous list instead of updating it.
        adapter = CheckListAdapter(list, context)
    }

    /**
     * Returning false without calling super keeps touches from reaching rows or scrolling the
     * list.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = false

    private class CheckListAdapter(
        val checkList: List<OvenCheckListItem>,
        val context: Context
    ) : Adapter<ViewHolder>() {
        override fun getItemCount(): Int = checkList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // This cast holds because onCreateViewHolder always builds a BindingViewHolder over
            // this item binding.
            val binding = (holder as BindingViewHolder<*>)
                .binding as ViewOvenDetailCheckListItemBinding
            val item = checkList[position]
            binding.title.text = item.title

            binding.title.setTextColor(
                if (item.checked)
                    ContextCompat.getColor(context, ColorRes.text_secondary)
                else
                    ContextCompat.getColor(context, ColorRes.text_primary)
            )
            binding.check.isChecked = item.checked
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ViewOvenDetailCheckListItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return BindingViewHolder(binding)
        }
    }
}
