/*
 * Shows one row per entry of purposeTypes and lets the user toggle each one, keeping one
 * PurposeViewModel per type in purposeList. The seed selection passed to the constructor is
 * applied only when a row's model is first created in onBindViewHolder. Later binds reuse that
 * model, so toggles survive view recycling. Each row's binding also receives the adapter, giving
 * the layout access to onPurposeSelected, and getSelectedPurposeTypes reads back the current
 * choices.
 */
package works.jubilee.timetree.ui.diagnoseusage;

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

public class PurposeMultiSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Filled lazily as rows are bound, so a type whose row was never bound has no model and is not
     * returned as selected.
     */
    private List<PurposeViewModel> purposeList = new ArrayList<>();
    private final PurposeType[] purposeTypes;
    /**
     * Seed for the initial selection only; it is never updated by toggles.
     */
    private List<PurposeType> oldSelectedPurposeTypeList;

    public PurposeMultiSelectAdapter(Context context, PurposeType[] purposeTypes, List<PurposeType> selectedPurposeTypes) {
        this.context = context;
        this.purposeTypes = purposeTypes;
        this.oldSelectedPurposeTypeList = selectedPurposeTypes;
    }

    /**
     * The model flag flips at once, but the view's selected state and background change only after
     * 400 ms, via a Handler on the calling thread's looper. applySelectedState flips the view's
     * own state rather than reading the model, so it depends on the view matching the model before
     * the tap.
     */
    public void onPurposeSelected(PurposeViewModel purposeViewModel, View view) {
        purposeViewModel.selected.set(!purposeViewModel.selected.get());
        new Handler().postDelayed(() -> {
            // toggle the view's selected state and background
            applySelectedState(view);
        }, 400);
    }

    private static void applySelectedState(View view) {
        view.setSelected(!view.isSelected());
        view.setBackgroundResource(view.isSelected() ? R.drawable.pressed_ripple_black_alpha_20 : R.drawable.normal_ripple_black_alpha_20);

    }

    /**
     * Returns the types of selected models in purposeList order, which is the order in which rows
     * were first bound.
     */
    public List<PurposeType> getSelectedPurposeTypes() {
        return Stream.of(purposeList)
                .filter(PurposeMultiSelectAdapter::isModelSelected)
                .map(PurposeMultiSelectAdapter::getModelType)
                .toList();
    }

    private static boolean isModelSelected(PurposeViewModel model) {
        return model.selected.get();
    }

    private static PurposeType getModelType(PurposeViewModel viewModel) {
        return viewModel.type.get();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = (View) LayoutInflater.from(context).inflate(R.layout.view_purpose_list_item, parent, false);
        return new PurposeHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        PurposeHolder holder = (PurposeHolder) h;
        boolean selected = false;
        // This seed value matters only when no model exists yet for this type.
        for (PurposeType purposeType : oldSelectedPurposeTypeList) {
            if (purposeTypes[position] == purposeType) {
                selected = true;
                break;
            }
        }
        PurposeViewModel viewModel = null;
        for (PurposeViewModel existing : purposeList) {
            if (existing.type.get() == purposeTypes[position]) {
                viewModel = existing;
                break;
            }
        }
        if (viewModel == null) {
            viewModel = new PurposeViewModel(purposeTypes[position], selected);
            purposeList.add(viewModel);
        }
        // An existing model's flag takes precedence over the seed, so a re-bound row shows its
        // current toggle state.
        selected = viewModel.selected.get();
        holder.binding.setPurpose(viewModel);
        holder.binding.setAdapter(this);
        holder.binding.rootContainer.setSelected(selected);
        holder.binding.rootContainer.setBackgroundResource(selected ? R.drawable.pressed_ripple_black_alpha_20 : R.drawable.normal_ripple_black_alpha_20);
    }

    @Override
    public int getItemCount() {
        // Fixed row count; each position indexes purposeTypes directly.
        return purposeTypes.length;
    }

    private static class PurposeHolder extends RecyclerView.ViewHolder {
        ViewPurposeListItemBinding binding;

        PurposeHolder(View itemView) {
            super(itemView);
            // Attaches the row layout's binding to the inflated view.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
