/*
 * Feeds purpose rows to a RecyclerView, one per given purpose type, each starting as selected if
 * its type is in the old selection list. Rows are bound through the setPurpose binding adapter,
 * and the selected flags live in the PurposeItem objects, so selectedPurposeTypes reads them back
 * in purposeTypes order. Each row's background tint follows the view's selected state.
 */
package works.jubilee.timetree.ui.diagnoseusage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.ThemeColorResources as ColorResources
import app.colorstate.ColorStateListBuilder
import designsystem.obtainThemeColor
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.constant.PurposeType
import com.google.android.material.R.attr as ThemeColors
import works.jubilee.timetree.databinding.setPurpose
import works.jubilee.timetree.databinding.PurposeListItemBinding

class PurposeListAdapter(purposeTypes: List<PurposeType>, oldSelectedPurposeTypeList: List<PurposeType>) : androidx.recyclerview.widget.RecyclerView.Adapter<PurposeListAdapter.PurposeViewHolder>() {
    //region Fields

    private val purposeList: List<PurposeItem> = purposeTypes.map { type ->
        PurposeItem(type, oldSelectedPurposeTypeList.contains(type))
    }

    //endregion Fields

    //region Properties

    val selectedPurposeTypes: List<PurposeType>
        get() = purposeList.filter { it.selected }.map { requireNotNull(it.type) }

    //endregion Properties

    //region Overridden: RecyclerView.Adapter<PurposeViewHolder>

    override fun getItemCount() = purposeList.size

    override fun onBindViewHolder(holder: PurposeViewHolder, position: Int) {
        val purpose = purposeList[position]
        // Hands the PurposeItem itself to the binding, so toggles made through it are seen by
        // selectedPurposeTypes.
        holder.binding.setPurpose(purpose)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurposeViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(LayoutIds.view_purpose_list_item, parent, false)
        // Selected rows take brandColorA10 and all others colorSurface; the negated attribute
        // matches views whose selected state is off.
        view.backgroundTintList = ColorStateListBuilder(context)
            .addStateColorInt(
                context.obtainThemeColor(ColorResources.brandColorA10),
                android.R.attr.state_selected
            )
            .addStateColorInt(
                context.obtainThemeColor(ThemeColors.colorSurface),
                -android.R.attr.state_selected
            )
            .build()
        return PurposeViewHolder(view)
    }

    //endregion Overridden: RecyclerView.Adapter<PurposeViewHolder>

    //region Classes

    class PurposeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binds once per holder, so each rebind reuses the same binding.
         */
        val binding = PurposeListItemBinding.bind(itemView)
    }

    //endregion Classes
}
