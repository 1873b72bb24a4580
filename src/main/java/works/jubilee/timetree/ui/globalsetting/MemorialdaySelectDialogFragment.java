/*
 * Shows a rounded bottom sheet where the user switches each HolidayCountry's holidays on or off,
 * with a title row and a separator above the countries. onCreateDialog inflates the sheet, sizes
 * it and installs a private Adapter built from the dialog's context and base color. The adapter
 * binds a fresh MemorialdaySelectItemTitleViewModel or MemorialdaySelectItemCountryViewModel to
 * each row through the binding variable. It seeds each check mark from AppManager and keeps the
 * mark in step with the view model's packets. Dismissing the sheet detaches the adapter and then
 * calls finishWithCanceled.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.domain.usersetting.HolidayCountry;
import works.jubilee.timetree.databinding.DialogMemorialdaySelectBinding;
import works.jubilee.timetree.databinding.ViewMemorialdaySelectItemCountryBinding;
import works.jubilee.timetree.databinding.ViewMemorialdaySelectItemSeparatorBinding;
import works.jubilee.timetree.databinding.ViewMemorialdaySelectItemTitleBinding;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.RoundBottomSheetDialog;
import works.jubilee.timetree.util.ScreenUtils;

/**
 * 祝日・記念日 国選択ダイアログ
 *
 */
public class MemorialdaySelectDialogFragment extends BaseDialogFragment {

    /**
     * Takes no arguments; the sheet's contents come from HolidayCountry and AppManager when rows
     * are bound, not from fragment arguments.
     */
    public static MemorialdaySelectDialogFragment newInstance() {
        return new MemorialdaySelectDialogFragment();
    }

    /**
     * Assigned in onCreateDialog and read again in onDismiss, so onDismiss relies on the dialog
     * having been created first.
     */
    private DialogMemorialdaySelectBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass result is not used; this method returns its own RoundBottomSheetDialog
        // instead.
        super.onCreateDialog(savedInstanceState);

        RoundBottomSheetDialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());
        binding = DialogMemorialdaySelectBinding.inflate(LayoutInflater.from(getContext()));
        // setContentView must come before BottomSheetBehavior.from below, because the behavior is
        // looked up on the container the root is placed into.
        dialog.setContentView(binding.getRoot());

        // The root's parent is the sheet's container view, which carries the BottomSheetBehavior
        // in its layout params; BottomSheetBehavior.from throws if that view has none.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) binding.getRoot().getParent());
        // Peek height is the collapsed height, so setting it to the value
        // ScreenUtils.getSystemHeight returns lets the sheet show its whole content when it opens.
        // The list is then capped at 45% of that height: with 2000 px it gets (int)(2000 * 0.45f)
        // = 900 px and scrolls beyond that.
        behavior.setPeekHeight(ScreenUtils.getSystemHeight(getContext()));

        ((ViewGroup.LayoutParams) binding.list.getLayoutParams()).height = (int) (ScreenUtils.getSystemHeight(getContext()) * 0.45f);

        // The base color is captured once here as an int, so rows bound later keep this color even
        // if getBaseColor changes.
        binding.list.setAdapter(new Adapter(getContext(), getBaseColor()));

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaching the adapter makes the list let go of its rows when the sheet closes; this
        // needs binding to have been set in onCreateDialog.
        binding.list.setAdapter(null);
        // Every dismissal ends here, so the fragment always finishes as canceled.
        // MemorialdaySettingPresenter refreshes its summary when its onActivityResult sees request
        // code 1014, the code this dialog gets as target in showDialog.
        finishWithCanceled();
    }

    /**
     * Row layout: position 0 is the title, 1 is the separator, and from 2 on there is one row per
     * HolidayCountry in enum order.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View types returned by getItemViewType; onCreateViewHolder treats any value other than
         * TYPE_TITLE and TYPE_SEPARATOR as a country row.
         */
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_SEPARATOR = 1;
        private static final int TYPE_COUNTRY = 2;

        /**
         * Number of fixed rows before the first country; getItemCount adds it and getItem
         * subtracts it.
         */
        private static final int HEAD_COUNT = 2;

        private Context context;
        /**
         * Base color handed to every title and country view model and to each country row's check
         * mark.
         */
        private int color;

        public Adapter(Context context, int color) {
            this.context = context;
            this.color = color;
        }

        /**
         * Inflates without attaching to parent, as RecyclerView requires; each holder keeps its
         * binding so onBindViewHolder can set the binding variable later.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_TITLE) {
                ViewMemorialdaySelectItemTitleBinding binding = ViewMemorialdaySelectItemTitleBinding.inflate(inflater, parent, false);
                return new TitleHolder(binding);

            } else if (viewType == TYPE_SEPARATOR) {
                ViewMemorialdaySelectItemSeparatorBinding binding = ViewMemorialdaySelectItemSeparatorBinding.inflate(inflater, parent, false);
                return new SeparatorHolder(binding);

            } else {
                ViewMemorialdaySelectItemCountryBinding binding = ViewMemorialdaySelectItemCountryBinding.inflate(inflater, parent, false);
                return new CountryHolder(binding);

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions past the last country are skipped rather than indexing outside
            // HolidayCountry.values().
            if (position >= getItemCount()) {
                return;
            }

            // RecyclerView passes a holder created for this same view type, so the casts below
            // match the branch taken.
            int viewType = getItemViewType(position);
            if (viewType == TYPE_TITLE) {
                TitleHolder bindingHolder = (TitleHolder) holder;
                ViewMemorialdaySelectItemTitleBinding binding = bindingHolder.binding;
                // 41 is the data binding variable id of the item's view model
                binding.setVariable(41, createTitleModel());

            } else if (viewType == TYPE_SEPARATOR) {

            } else {
                // With HEAD_COUNT 2, position 2 maps to HolidayCountry.values()[0], position 3 to
                // [1], and so on.
                HolidayCountry localeType = (HolidayCountry) getItem(position);
                ViewMemorialdaySelectItemCountryBinding binding = ((CountryHolder) holder).binding;
                // A new country view model, with its own packet subscription, is created on every
                // bind, so rebinding a reused row replaces the previous model.
                binding.setVariable(41, createCountryModel(binding, localeType));

                binding.check.setBaseColor(color);
                // The check mark is seeded from the stored setting on each bind; after that, the
                // view model's packets move it when the row is clicked.
                binding.check.setSelected(AppManager.getInstance().isMemorialdayEnabled(localeType.getCountryIso()));

            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // Only country rows hold a view model that is released here; title rows keep theirs
            // and separator rows have none.
            if (holder instanceof CountryHolder) {
                CountryHolder bindingHolder = (CountryHolder) holder;
                bindingHolder.binding.getViewModel().release();
            }

            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            // For example, with three HolidayCountry constants this gives 2 + 3 = 5 rows.
            return HEAD_COUNT + HolidayCountry.values().length;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the first two positions are fixed rows; every later position is a country.
            switch (position) {
                case 0:
                    return TYPE_TITLE;

                case 1:
                    return TYPE_SEPARATOR;

                default:
                    return TYPE_COUNTRY;

            }
        }

        private Object getItem(int position) {
            // Positions 0 and 1 are clamped to HEAD_COUNT, so they return the first country
            // instead of failing; onBindViewHolder only calls this for country rows.
            if (position < HEAD_COUNT) {
                position = HEAD_COUNT;
            }

            return HolidayCountry.values()[position - HEAD_COUNT];
        }

        /**
         * The title view model reads and stores the holiday-title setting itself; the adapter only
         * supplies the color.
         */
        private MemorialdaySelectItemTitleViewModel createTitleModel() {
            MemorialdaySelectItemTitleViewModel viewModel = new MemorialdaySelectItemTitleViewModel();
            viewModel.setColor(color);

            return viewModel;
        }

        /**
         * The row's binding is passed in so the packet subscription can move that row's check mark
         * directly.
         */
        private MemorialdaySelectItemCountryViewModel createCountryModel(ViewMemorialdaySelectItemCountryBinding binding, HolidayCountry localeType) {
            MemorialdaySelectItemCountryViewModel viewModel = new MemorialdaySelectItemCountryViewModel(context);
            viewModel.setMemorialdayLocaleType(localeType);
            viewModel.setColor(color);

            viewModel.getObservable().subscribe(packet -> {
                // A packet with INVERSE_BINDING_ENABLE selects the check mark and one with
                // INVERSE_BINDING_DISABLE clears it; any other key leaves it unchanged.
                if (packet.getKey() == MemorialdaySelectItemCountryViewModel.INVERSE_BINDING_ENABLE) {
                    binding.check.setSelected(true);

                } else if (packet.getKey() == MemorialdaySelectItemCountryViewModel.INVERSE_BINDING_DISABLE) {
                    binding.check.setSelected(false);

                }
            });

            return viewModel;
        }

        /**
         * Holders keep their row binding so onBindViewHolder and onViewRecycled can reach its
         * variable and views; SeparatorHolder keeps none because separator rows are never bound.
         */
        private class TitleHolder extends RecyclerView.ViewHolder {
            private final ViewMemorialdaySelectItemTitleBinding binding;

            TitleHolder(ViewMemorialdaySelectItemTitleBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private class SeparatorHolder extends RecyclerView.ViewHolder {

            SeparatorHolder(ViewMemorialdaySelectItemSeparatorBinding binding) {
                super(binding.getRoot());
            }
        }

        private class CountryHolder extends RecyclerView.ViewHolder {
            private final ViewMemorialdaySelectItemCountryBinding binding;

            CountryHolder(ViewMemorialdaySelectItemCountryBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
