/*
 * Holds the item view of a RecyclerView header row, together with the
 * ViewGlobalMenuListHeaderBinding that DataBindingUtil.bind attaches to it in the constructor.
 */
package works.jubilee.timetree.ui.globalmenu;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import works.jubilee.timetree.databinding.ViewGlobalMenuListHeaderBinding;

public class GlobalMenuHeaderViewHolder extends RecyclerView.ViewHolder {

    public ViewGlobalMenuListHeaderBinding binding;

    public GlobalMenuHeaderViewHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

}
