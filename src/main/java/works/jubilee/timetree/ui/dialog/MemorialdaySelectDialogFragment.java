/*
 * Presents memorial-day locale types in a rounded bottom sheet for the user to toggle.
 * onCreateDialog inflates the data-binding layout, raises the sheet's peek height to the screen
 * height, sizes the list to 45% of the screen, and attaches an adapter. The adapter's rows are a
 * title, then a separator, then one row per MemorialdayLocaleType. Each country row gets a fresh
 * view model whose change events flip its check, and that model is completed when the row is
 * recycled. Dismissing detaches the adapter and then calls cancel.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.functions.Consumer;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.MemorialdayLocaleType;
import works.jubilee.timetree.databinding.DialogMemorialdaySelectBinding;
import works.jubilee.timetree.databinding.ViewMemorialdaySelectItemCountryBinding;
import works.jubilee.timetree.databinding.ViewMemorialdaySelectItemSeparatorBinding;
import works.jubilee.timetree.databinding.ViewMemorialdaySelectItemTitleBinding;
import works.jubilee.timetree.util.ScreenUtils;
import works.jubilee.timetree.viewmodel.InverseBindingViewModel;
import works.jubilee.timetree.viewmodel.MemorialdaySelectItemCountryViewModel;
import works.jubilee.timetree.viewmodel.MemorialdaySelectItemTitleViewModel;

public class MemorialdaySelectDialogFragment extends BaseDialogFragment {

    /**
     * Set in onCreateDialog and kept so that onDismiss can detach the list adapter.
     */
    private DialogMemorialdaySelectBinding binding;

    public static MemorialdaySelectDialogFragment newInstance() {
        return new MemorialdaySelectDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base dialog is discarded; a RoundBottomSheetDialog with the fragment's theme is
        // returned instead.
        super.onCreateDialog(savedInstanceState);

        final Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());

        binding = DialogMemorialdaySelectBinding.inflate(LayoutInflater.from(getContext()));

        dialog.setContentView(binding.getRoot());

        // The behaviour belongs to the sheet container that setContentView wraps the root in, so
        // this lookup must come after setContentView.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) binding.getRoot().getParent());
        // A peek height equal to the full screen height lets the sheet open at its full content
        // height instead of a partial peek.
        behavior.setPeekHeight(ScreenUtils.getScreenHeight(getContext()));

        final ViewGroup.LayoutParams params = binding.list.getLayoutParams();
        // The list height is fixed at 45% of the screen; on a 2000 px screen that is (int) (2000 *
        // 0.45F) = 900 px.
        params.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.45F);

        binding.list.setAdapter(new Adapter(getContext(), getBaseColor()));

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaching the adapter makes RecyclerView recycle its current rows, which runs
        // onViewRecycled and completes each country row's view model.
        binding.list.setAdapter(null);
        cancel();
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Count of fixed rows, title and separator, that come before the locale rows; locale type
         * i sits at position i + 2.
         */
        private static final int HEAD_COUNT = 2;

        private static final int TYPE_TITLE = 0;
        private static final int TYPE_SEPARATOR = 1;
        private static final int TYPE_COUNTRY = 2;

        private Context context;
        private int color;

        public Adapter(final Context context, final int color) {
            this.context = context;
            this.color = color;
        }

        // Header positions fall back to the first locale type
        private Object getLocaleTypeAt(int position) {
            // For position 5 this returns values[3]. Positions 0 and 1 are remapped to 2 and so
            // return values[0] instead of indexing below zero.
            if (position < HEAD_COUNT) {
                position = TYPE_COUNTRY;
            }
            final MemorialdayLocaleType[] values = MemorialdayLocaleType.values();
            return values[position - HEAD_COUNT];
        }

        @Override
        public int getItemCount() {
            // One row per locale type plus the two header rows; with 3 locale types there are 5
            // rows.
            return MemorialdayLocaleType.values().length + HEAD_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            switch (position) {
                case 0:
                    return TYPE_TITLE;
                case 1:
                    return TYPE_SEPARATOR;
                default:
                    return TYPE_COUNTRY;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (position >= getItemCount()) {
                return;
            }
            // Separator rows have nothing to bind, so only title and country rows are handled.
            switch (getItemViewType(position)) {
                case TYPE_TITLE:
                    final TitleHolder titleHolder = (TitleHolder) holder;
                    // Each bind sets a fresh title model carrying the adapter colour.
                    titleHolder.binding.setVariable(28, createTitleModel());
                    break;
                case TYPE_COUNTRY:
                    final MemorialdayLocaleType localeType = (MemorialdayLocaleType) getLocaleTypeAt(position);
                    final CountryHolder countryHolder = (CountryHolder) holder;
                    final ViewMemorialdaySelectItemCountryBinding countryBinding = countryHolder.binding;
                    // A new model is created on every bind; onViewRecycled completes it when the
                    // row leaves use.
                    countryBinding.setVariable(28, createCountryModel(countryBinding, localeType));
                    countryBinding.check.setBaseColor(color);
                    // The check's initial state comes from whether AppManager reports this
                    // locale's code as selected; later toggles arrive through the model's change
                    // packets.
                    countryBinding.check.setSelected(AppManager.getInstance().isSelected(localeType.getCode()));
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            RecyclerView.ViewHolder holder;
            // Every view type other than title and separator inflates a country row.
            if (viewType == TYPE_TITLE) {
                ViewMemorialdaySelectItemTitleBinding binding = ViewMemorialdaySelectItemTitleBinding.inflate(inflater, parent, false);
                holder = new TitleHolder(binding);
            } else if (viewType == TYPE_SEPARATOR) {
                ViewMemorialdaySelectItemSeparatorBinding binding = ViewMemorialdaySelectItemSeparatorBinding.inflate(inflater, parent, false);
                holder = new SeparatorHolder(binding);
            } else {
                ViewMemorialdaySelectItemCountryBinding binding = ViewMemorialdaySelectItemCountryBinding.inflate(inflater, parent, false);
                holder = new CountryHolder(binding);
            }

            return holder;
        }

        @Override
        public void onViewRecycled(final RecyclerView.ViewHolder holder) {
            // Only country rows hold a view model that needs completing; title and separator rows
            // are passed straight to super.
            if (holder instanceof CountryHolder) {
                ((CountryHolder) holder).binding.getViewModel().complete();
            }
            super.onViewRecycled(holder);
        }

        private class CountryHolder extends RecyclerView.ViewHolder {

            /**
             * Kept so binding and recycling can reach the check view and the row's view model.
             */
            private final ViewMemorialdaySelectItemCountryBinding binding;

            CountryHolder(final ViewMemorialdaySelectItemCountryBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private MemorialdaySelectItemCountryViewModel createCountryModel(final ViewMemorialdaySelectItemCountryBinding binding, final MemorialdayLocaleType localeType) {
            final MemorialdaySelectItemCountryViewModel model = new MemorialdaySelectItemCountryViewModel(context);
            model.bindLocaleType(localeType);
            model.setColor(color);

            // Packets with key 0 clear this row's check and key 1 sets it; other keys are ignored.
            // The handler captures this row's binding, not the holder.
            model.getChanges().c((Consumer<InverseBindingViewModel.InversePacket>) (packet) -> {
                switch (packet.getKey()) {
                    case 0:
                        binding.check.setSelected(false);
                        break;
                    case 1:
                        binding.check.setSelected(true);
                        break;
                }
            });

            return model;
        }

        private class TitleHolder extends RecyclerView.ViewHolder {

            private final ViewMemorialdaySelectItemTitleBinding binding;

            TitleHolder(final ViewMemorialdaySelectItemTitleBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private MemorialdaySelectItemTitleViewModel createTitleModel() {
            final MemorialdaySelectItemTitleViewModel model = new MemorialdaySelectItemTitleViewModel();
            model.setColor(color);
            return model;
        }

        private class SeparatorHolder extends RecyclerView.ViewHolder {

            SeparatorHolder(final ViewMemorialdaySelectItemSeparatorBinding binding) {
                super(binding.getRoot());
            }
        }
    }
}
