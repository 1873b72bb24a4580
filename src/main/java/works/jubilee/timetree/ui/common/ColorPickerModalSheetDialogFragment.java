/*
 * Shows the default calendar colors as a list in a rounded bottom sheet, with the color passed to
 * newInstance marked as selected. onCreateDialog builds one view model per color and hands that
 * same list to the adapter. A row tap makes every view model recompute its selected flag against
 * the tapped color. When the sheet is dismissed, onDismiss reads the list and, if one item is
 * selected, returns its color through sendOkResult under the argument's key. onCreateDialog must
 * run before onDismiss, because onDismiss reads the list that onCreateDialog fills.
 */
package works.jubilee.timetree.ui.common;

import color2.LabelColor;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.List;

import works.jubilee.timetree.databinding.ColorItemBindingKt;
import works.jubilee.timetree.databinding.ColorPickerDialogBinding;
import works.jubilee.timetree.databinding.ViewColorPickerListItemBinding;

public class ColorPickerModalSheetDialogFragment extends BaseDialogFragment {
    public static String EXTRA_SELECTED_COLOR = "selected_color";
    /**
     * The fragment and the adapter share this one list instance, so the flags that row clicks
     * change are the ones onDismiss reads.
     */
    private List<ColorPickerItemViewModel> colorPickerItemViewModels;

    public static ColorPickerModalSheetDialogFragment newInstance(int selectedColor) {
        ColorPickerModalSheetDialogFragment fragment = new ColorPickerModalSheetDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_SELECTED_COLOR, selectedColor);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // This is the raw color from the arguments. Each view model converts both it and its own
        // color before comparing, so an argument that equals no default color leaves every item
        // unselected.
        int selectedColor = getArguments().getInt(EXTRA_SELECTED_COLOR);
        Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());
        ColorPickerDialogBinding colorPickerBinding = ColorPickerDialogBinding.inflate(LayoutInflater.from(getContext()));
        // Each default calendar color becomes one view model, in list order. With twelve defaults
        // and an argument equal to the fifth, the result is twelve items and only the fifth has
        // selected set.
        colorPickerItemViewModels = Stream.of(LabelColor.Companion.getDefaultCalendarColors()).map(integer -> ColorPickerModalSheetDialogFragment.createViewModel(selectedColor, integer)).toList();
        colorPickerBinding.colorList.setAdapter(new ColorPickerListAdapter(getContext(), colorPickerItemViewModels));
        dialog.setContentView(colorPickerBinding.getRoot());
        return dialog;
    }

    private static ColorPickerItemViewModel createViewModel(int selectedColor, Integer integer) {
        return new ColorPickerItemViewModel(integer, selectedColor);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // No result is sent when no item is selected, as when the argument color matches no
        // calendar color and the user taps none before dismissing.
        Optional<Integer> color = Stream.of(colorPickerItemViewModels)
                .filter(ColorPickerModalSheetDialogFragment::isSelected)
                .map(ColorPickerModalSheetDialogFragment::getColor)
                .findSingle();
        if (!color.isPresent()) {
            return;
        }
        // The result is the item's stored ARGB-converted color, not the raw form given to
        // newInstance, although both use the same extra key.
        finishWithColor(color.get());
    }

    private static boolean isSelected(ColorPickerItemViewModel itemViewModel) {
        return itemViewModel.getSelected().getValue();
    }

    private static Integer getColor(ColorPickerItemViewModel itemViewModel) {
        return itemViewModel.getColor().getValue();
    }

    private void finishWithColor(int color) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECTED_COLOR, color);
        sendOkResult(intent);
    }

    /**
     * The adapter binds each row to its view model and to itself, and it keeps no selection state
     * of its own.
     */
    public static class ColorPickerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ColorPickerItemViewModel> colorPickerItemViewModels;
        private final Context context;

        ColorPickerListAdapter(Context context, List<ColorPickerItemViewModel> colorPickerViewModels) {
            this.context = context;
            this.colorPickerItemViewModels = colorPickerViewModels;
        }

        /**
         * Every item, the tapped one included, sets its flag by whether its color equals the
         * tapped color, which gives single selection. If two defaults shared a color, both would
         * be selected.
         */
        public void onItemClicked(ColorPickerItemViewModel viewModel, View view) {
            for (ColorPickerItemViewModel colorViewModel : colorPickerItemViewModels) {
                colorViewModel.setColor(viewModel.getColor().getValue());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row's own binding inflates view_color_picker_list_item (the number written here,
            // 2131427664, is of another version's id table and names no layout of this one).
            View layout = ViewColorPickerListItemBinding.inflate(LayoutInflater.from(context), parent, false).getRoot();
            return new ColorViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
            ColorItemBindingKt.setViewModel(colorViewHolder.binding, colorPickerItemViewModels.get(position));
            // The adapter is bound into each row so the row can call onItemClicked.
            ColorItemBindingKt.setAdapter(colorViewHolder.binding, this);
        }

        @Override
        public int getItemCount() {
            return colorPickerItemViewModels.size();
        }

        private static class ColorViewHolder extends RecyclerView.ViewHolder {
            ViewColorPickerListItemBinding binding;

            ColorViewHolder(View itemView) {
                super(itemView);
                // The holder re-binds to the view that onCreateViewHolder already inflated; no
                // second inflation happens here.
                binding = ViewColorPickerListItemBinding.bind(itemView);
            }
        }
    }
}
