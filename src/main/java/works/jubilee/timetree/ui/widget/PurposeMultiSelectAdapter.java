/*
 * Multi-select list of purpose types with one row per entry of purposeTypes. Each row's view model
 * is created the first time the row is bound, with its initial selection taken from
 * oldSelectedPurposeTypeList, and is then cached in purposeList for reuse. The binding receives
 * both the model and this adapter. toggleSelection changes a model right away, and
 * getSelectedPurposeTypes reads the selected types back out of the cache.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.databinding.ViewPurposeListItemBinding;
import works.jubilee.timetree.viewmodel.PurposeViewModel;

public class PurposeMultiSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final PurposeType[] purposeTypes;
    /**
     * Types shown as selected when a row is first bound; read only when a row has no model yet,
     * and never modified here.
     */
    private List<PurposeType> oldSelectedPurposeTypeList;
    /**
     * Models created so far, in first-bind order; holds at most one per type because
     * onBindViewHolder reuses an existing match before adding.
     */
    private List<PurposeViewModel> purposeList = new ArrayList<>();

    public PurposeMultiSelectAdapter(Context context, PurposeType[] purposeTypes, List<PurposeType> oldSelectedPurposeTypeList) {
        this.context = context;
        this.purposeTypes = purposeTypes;
        this.oldSelectedPurposeTypeList = oldSelectedPurposeTypeList;
    }

    /**
     * Only rows bound at least once have a model, so types never shown are absent even if they
     * were in oldSelectedPurposeTypeList; the result follows first-bind order, not purposeTypes
     * order.
     */
    public List<PurposeType> getSelectedPurposeTypes() {
        return Stream.of(purposeList)
                .filter(model -> model.selected.get())
                .map(model -> model.type.get())
                .toList();
    }

    public void toggleSelection(PurposeViewModel model, View view) {
        // The model flips at once, so getSelectedPurposeTypes sees the change immediately; the
        // view's selected flag and background flip 400 ms later on a Handler of the calling
        // thread, relative to the view's own current state rather than the model.
        model.selected.set(!model.selected.get());
        new Handler().postDelayed(() -> {
            view.setSelected(!view.isSelected());
            view.setBackgroundResource(view.isSelected() ? R.drawable.rect_purpose_selected : R.drawable.rect_purpose);
        }, 400);
    }

    @Override
    public int getItemCount() {
        return purposeTypes.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PurposeHolder purposeHolder = (PurposeHolder) holder;
        boolean selected = false;
        // Identity comparison; the row starts selected if its type appears anywhere in the old
        // list, and repeats there change nothing.
        for (PurposeType type : oldSelectedPurposeTypeList) {
            if (purposeTypes[position] == type) {
                selected = true;
                break;
            }
        }
        PurposeViewModel model = null;
        for (PurposeViewModel existing : purposeList) {
            if (existing.type.get() == purposeTypes[position]) {
                model = existing;
                break;
            }
        }
        // A model already made for this type wins over the old list, so a toggle survives the row
        // being recycled and rebound.
        if (model == null) {
            model = new PurposeViewModel(purposeTypes[position], selected);
            purposeList.add(model);
        }
        // From here the visual state comes from the model, not from the initial flag computed
        // above.
        selected = model.selected.get();
        purposeHolder.binding.setViewModel(model);
        purposeHolder.binding.setAdapter(this);
        purposeHolder.binding.rootContainer.setSelected(selected);
        purposeHolder.binding.rootContainer.setBackgroundResource(selected ? R.drawable.rect_purpose_selected : R.drawable.rect_purpose);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_purpose_list_item, parent, false);
        return new PurposeHolder(view);
    }

    private static class PurposeHolder extends RecyclerView.ViewHolder {
        ViewPurposeListItemBinding binding;

        PurposeHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
