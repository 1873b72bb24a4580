/*
 * Shows a list of menu rows in a bottom sheet dialog and reports taps back through the parent
 * FragmentManager's fragment-result API. newInstance packs a request key, an optional title and a
 * Parcelable Menu list into the arguments, and onViewCreated reads them to set the title and the
 * RecyclerView adapter. The adapter builds a MenuItemViewModel for each row and sends taps to
 * onMenuClick. That method sends the menu id and checked state under the request key and dismisses
 * the dialog for plain click rows. Check rows toggle in place and the sheet stays open.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.core.ui.display.WindowMetricsKtKt;
import works.jubilee.timetree.databinding.NorroTiaMenuItemBinding;
import works.jubilee.timetree.databinding.NorroTiaMenuBinding;
import works.jubilee.timetree.ui.common.EventBusContentFragment;
import works.jubilee.timetree.ui.common.HideKeyboardBottomSheetDialog;

public class NorroTiaMenuDialogFragment extends EventBusContentFragment {

    /**
     * Row kinds stored in Menu.type: click rows send a result and close, check rows toggle and
     * stay open, and count rows show a formatted number and ignore taps.
     */
    public static final int TYPE_CLICK = 0;
    public static final int TYPE_CHECK = 1;
    public static final int TYPE_COUNT = 2;

    /**
     * Keys of the result Bundle that is delivered under the caller's request key.
     */
    public static final String EXTRA_MENU_ID = "menu_id";
    public static final String EXTRA_MENU_CHECKED = "menu_checked";

    private static final String EXTRA_REQUEST_KEY = "request_key";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MENUS = "menus";

    private NorroTiaMenuBinding binding;

    private void sendMenuResult(Menu menu) {
        // requireArguments throws if no arguments were set, so this relies on newInstance; a null
        // request key means nothing is sent.
        String requestKey = requireArguments().getString(EXTRA_REQUEST_KEY);
        if (requestKey != null) {
            Bundle result = new Bundle();
            result.putInt(EXTRA_MENU_ID, menu.getId());
            result.putBoolean(EXTRA_MENU_CHECKED, menu.isChecked());
            getParentFragmentManager().setFragmentResult(requestKey, result);
        }
    }

    private void setupAdapter() {
        // Without arguments or a menu list, the RecyclerView gets no adapter and shows no rows.
        if (getArguments() == null) return;
        List<Menu> menus = getArguments().getParcelableArrayList(EXTRA_MENUS);
        if (menus == null) return;
        // The color from getBaseColor tints every row's view model and its check box.
        binding.list.setAdapter(new MenuAdapter(getContext(), getBaseColor(), menus));
    }

    private void setupTitle() {
        if (getArguments() == null) return;
        String title = getArguments().getString(EXTRA_TITLE);
        // The title view is made visible only for a non-empty title; otherwise its visibility is
        // left unchanged.
        if (!TextUtils.isEmpty(title)) {
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(title);
        }
    }

    private void adjustPeekHeight(DialogInterface dialogInterface) {
        // The binding root's parent is the sheet container, and its collapsed height is set to the
        // activity's content height, so the sheet first opens at that height.
        BottomSheetBehavior.from((View) binding.getRoot().getParent()).setPeekHeight(WindowMetricsKtKt.getContentHeight(requireActivity()));
    }

    @NonNull
    public static NorroTiaMenuDialogFragment newInstance(String requestKey, String title, ArrayList<Menu> menus) {
        NorroTiaMenuDialogFragment fragment = new NorroTiaMenuDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_REQUEST_KEY, requestKey);
        args.putString(EXTRA_TITLE, title);
        args.putParcelableArrayList(EXTRA_MENUS, menus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new HideKeyboardBottomSheetDialog(requireContext(), getTheme());
        // Peek height is set when the dialog shows, once the root sits inside the sheet container
        // and has a parent.
        dialog.setOnShowListener(dialogInterface -> adjustPeekHeight(dialogInterface));
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NorroTiaMenuBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaches the adapter when the dialog closes, so the list lets go of its rows and of the
        // adapter's menu list.
        binding.list.setAdapter(null);
    }

    public void onMenuClick(Menu menu) {
        // Example: a check row with checked false becomes true before the result is sent, so the
        // receiver gets menu_checked true and the sheet stays open. TYPE_COUNT and unknown types
        // match no case and do nothing.
        switch (menu.getType()) {
            case TYPE_CLICK:
                sendMenuResult(menu);
                dismiss();
                break;
            case TYPE_CHECK:
                menu.setChecked(!menu.isChecked());
                sendMenuResult(menu);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitle();
        setupAdapter();
    }

    private class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The same list read from the arguments; onMenuClick changes these Menu objects, so a
         * rebind shows the new checked state.
         */
        private final List<Menu> menus;
        private final Context context;
        private final int color;

        public MenuAdapter(Context context, int color, List<Menu> menus) {
            this.context = context;
            this.color = color;
            this.menus = menus;
        }

        private Menu getMenu(int position) {
            return menus.get(position);
        }

        private MenuItemViewModel createItemViewModel(Menu menu) {
            MenuItemViewModel viewModel = new MenuItemViewModel();
            viewModel.color.set(color);
            // A fresh view model is built on every bind, and its title is resolved from the menu's
            // string resource.
            viewModel.title.set(context.getResources().getString(menu.getTextResourceId()));
            viewModel.disable.set(menu.getDisable());
            switch (menu.getType()) {
                case TYPE_CHECK:
                    viewModel.showCheck.set(true);
                    break;
                case TYPE_COUNT:
                    viewModel.showCount.set(true);
                    viewModel.setCount(menu.getCount());
                    break;
            }
            return viewModel;
        }

        private void onItemClick(int position, View view) {
            NorroTiaMenuDialogFragment.this.onMenuClick(getMenu(position));
            // Rebinds the tapped row so the check box shows the state that onMenuClick just
            // toggled.
            notifyItemChanged(position);
        }

        private void onCheckClick(int position, View view) {
            NorroTiaMenuDialogFragment.this.onMenuClick(getMenu(position));
            notifyItemChanged(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, giving zero rows.
            return menus == null ? 0 : menus.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            Menu menu = getMenu(position);
            ((MenuViewHolder) holder).binding.setVariable(BR.viewModel, createItemViewModel(menu));
            NorroTiaMenuItemBinding binding = ((MenuViewHolder) holder).binding;
            binding.check.setBaseColor(color);
            // The check state is taken from the Menu itself, not from the view model.
            binding.check.setChecked(getMenu(position).isChecked());
            // Holders are recycled, so the root listener from an earlier bind is cleared first;
            // disabled click rows and check rows then ignore taps on the row itself.
            binding.getRoot().setOnClickListener(null);
            switch (menu.getType()) {
                case TYPE_CLICK:
                    // The disabled flag is read back from the view model that was just bound,
                    // which copied it from menu.getDisable().
                    if (!((MenuViewHolder) holder).binding.getViewModel().disable.get()) {
                        ((MenuViewHolder) holder).binding.getRoot().setOnClickListener(view -> onItemClick(position, view));
                    }
                    // TYPE_CLICK also gets the check listener
                case TYPE_CHECK:
                    ((MenuViewHolder) holder).binding.check.setOnClickListener(view -> onCheckClick(position, view));
                    break;
                case TYPE_COUNT:
                default:
                    break;
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            NorroTiaMenuItemBinding binding = NorroTiaMenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MenuViewHolder(binding);
        }

        private class MenuViewHolder extends RecyclerView.ViewHolder {

            private final NorroTiaMenuItemBinding binding;

            MenuViewHolder(NorroTiaMenuItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Parcelable row description carried in the fragment arguments. id, type and the two resource
     * ids are fixed, while disable, checked and count change at runtime. Any field a constructor
     * does not take stays false or 0.
     */
    public static class Menu implements Parcelable {
        private final int id;
        private final int type;
        private final int iconResourceId;
        private final int textResourceId;
        private boolean disable;
        private boolean checked;
        private int count;

        public Menu(int id, int type, int iconResourceId, int textResourceId) {
            this.id = id;
            this.type = type;
            this.iconResourceId = iconResourceId;
            this.textResourceId = textResourceId;
        }

        public Menu(int id, int type, int iconResourceId, int textResourceId, boolean disable, boolean checked) {
            this.id = id;
            this.type = type;
            this.iconResourceId = iconResourceId;
            this.textResourceId = textResourceId;
            this.disable = disable;
            this.checked = checked;
        }

        public Menu(int id, int type, int iconResourceId, int textResourceId, int count) {
            this.id = id;
            this.type = type;
            this.iconResourceId = iconResourceId;
            this.textResourceId = textResourceId;
            this.count = count;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, with booleans as 1/0 bytes;
         * any change in order shifts every later field.
         */
        private Menu(Parcel in) {
            id = in.readInt();
            type = in.readInt();
            iconResourceId = in.readInt();
            textResourceId = in.readInt();
            disable = in.readByte() != 0;
            checked = in.readByte() != 0;
            count = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(type);
            dest.writeInt(iconResourceId);
            dest.writeInt(textResourceId);
            dest.writeByte((byte) (disable ? 1 : 0));
            dest.writeByte((byte) (checked ? 1 : 0));
            dest.writeInt(count);
        }

        public static final Creator<Menu> CREATOR = new Creator<Menu>() {
            @Override
            public Menu createFromParcel(Parcel in) {
                return new Menu(in);
            }

            @Override
            public Menu[] newArray(int size) {
                return new Menu[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public int getId() {
            return id;
        }

        public int getIconResourceId() {
            return iconResourceId;
        }

        public int getTextResourceId() {
            return textResourceId;
        }

        public void setDisable(boolean disable) {
            this.disable = disable;
        }

        public boolean getDisable() {
            return disable;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
