/*
 * Shows a bottom sheet listing the AdMenu.LIST_DEFAULT entries with no title, and reports which
 * one was picked for the given ad creative. onCreateDialog stores the creative id from the
 * arguments and inflates the binding before setupList, which reads both. A pick sends an Intent
 * with the creative id and menu id through sendResult and dismisses the sheet.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.AdMenu;
import works.jubilee.timetree.databinding.DialogAdMenuListBinding;
import works.jubilee.timetree.ui.widget.AdMenuListAdapter;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

public class AdMenuDialogFragment extends BaseDialogFragment {

    /**
     * These keys hold the same strings as those in AdHideReasonSelectDialogFragment, so a receiver
     * can read either dialog's result with one set of constants.
     */
    public static final String EXTRA_SELECTED_AD_CREATIVE_ID = "selected_ad_creative_id";
    public static final String EXTRA_SELECTED_AD_MENU_ID = "selected_ad_menu_id";

    private String creativeId;
    private DialogAdMenuListBinding binding;

    public static AdMenuDialogFragment newInstance(String creativeId) {
        AdMenuDialogFragment fragment = new AdMenuDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SELECTED_AD_CREATIVE_ID, creativeId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupList() {
        int textColor = AndroidCompatUtils.getColor(getContext(), R.color.gray_primary);
        int selectColor = getBaseColor();
        ColorStateList colorStates = ColorUtils.createColorStateList(textColor, selectColor);

        List<AdMenu> menuList = new ArrayList<>();
        menuList.addAll(Arrays.asList(AdMenu.LIST_DEFAULT));

        AdMenuListAdapter adapter = new AdMenuListAdapter(getContext());
        adapter.setItems(menuList);
        adapter.setColors(selectColor, colorStates);
        // Only a pick yields a result here; closing the sheet any other way sends nothing from
        // this class.
        adapter.setOnItemSelectListener(selectedAdMenuId -> {
            Intent result = new Intent();
            result.putExtra(EXTRA_SELECTED_AD_CREATIVE_ID, creativeId);
            result.putExtra(EXTRA_SELECTED_AD_MENU_ID, selectedAdMenuId);
            sendResult(result);
            dismiss();
        });

        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // Read here because the selection listener reads this field when it builds the result.
        creativeId = getArguments().getString(EXTRA_SELECTED_AD_CREATIVE_ID);

        Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());

        binding = DialogAdMenuListBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());

        setupList();

        return dialog;
    }
}
