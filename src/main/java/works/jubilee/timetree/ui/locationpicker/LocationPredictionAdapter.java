/*
 * Shows location predictions as rows, followed by one trailing logo row when any prediction
 * carries a place id. The constructor scans the list once, and getItemCount and getItemViewType
 * use that result to add and place the extra last position. Tapping a prediction row forwards it
 * to viewModel.onPredictionSelected.
 */
package works.jubilee.timetree.ui.locationpicker;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;

import java.util.List;

import works.jubilee.timetree.databinding.ViewLocationPredictionItemBinding;
import works.jubilee.timetree.databinding.ViewPoweredByGoogleItemBinding;
import works.jubilee.timetree.db.LocationPrediction;
import works.jubilee.timetree.ui.common.BindingViewHolder;

public class LocationPredictionAdapter extends RecyclerView.Adapter {

    /**
     * View-type ids returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    private int TYPE_PREDICTION = 1;
    private int TYPE_GOOGLE_LOGO = 2;

    private final List<LocationPrediction> predictions;
    private final int baseColor;
    private final LocationPickerViewModel viewModel;
    /**
     * Fixed at construction; the item count and the position of the logo row both depend on it.
     */
    private final boolean hasPlaceApiResults;

    public LocationPredictionAdapter(List<LocationPrediction> predictions, int baseColor,
            LocationPickerViewModel viewModel) {
        this.predictions = predictions;
        this.baseColor = baseColor;
        this.viewModel = viewModel;

        // findFirst stops at the first prediction with a place id; an empty list yields false, so
        // no logo row is shown.
        hasPlaceApiResults = Stream.of(predictions)
                .filter(p -> hasPlaceId(p))
                .findFirst()
                .isPresent();
    }

    private static boolean hasPlaceId(LocationPrediction prediction) {
        return prediction.getPlaceId() != null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GOOGLE_LOGO) {
            ViewPoweredByGoogleItemBinding binding = ViewPoweredByGoogleItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new BindingViewHolder<>(binding);
        }
        ViewLocationPredictionItemBinding binding = ViewLocationPredictionItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        // The tint is set once per inflated holder, since baseColor never changes for this
        // adapter.
        binding.icon.setTextColor(baseColor);

        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The logo row has nothing to bind, and its position equals predictions.size(), so
        // predictions.get would go out of range.
        if (viewType == TYPE_GOOGLE_LOGO) {
            return;
        }
        ViewLocationPredictionItemBinding binding = (ViewLocationPredictionItemBinding) ((BindingViewHolder) holder).binding;
        LocationPrediction prediction = predictions.get(position);
        binding.name.setText(prediction.getName());
        binding.address.setText(prediction.getAddress());
        // The address line is removed from layout when it is null or empty, letting the name stand
        // alone.
        binding.address.setVisibility((TextUtils.isEmpty(prediction.getAddress()) ? View.GONE : View.VISIBLE));
        binding.getRoot().setOnClickListener(view -> onPredictionClicked(prediction, view));
    }

    private void onPredictionClicked(LocationPrediction prediction, View view) {
        viewModel.onPredictionSelected(prediction);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: three predictions, one with a place id, give a count of 4, with positions 0 to
        // 2 as predictions and position 3 as the logo.
        if (hasPlaceApiResults && position == getItemCount() - 1) {
            return TYPE_GOOGLE_LOGO;
        } else {
            return TYPE_PREDICTION;
        }
    }

    @Override
    public int getItemCount() {
        if (hasPlaceApiResults) {
            return predictions.size() + 1;
        } else {
            return predictions.size();
        }
    }
}
