/*
 * Shows a bottom sheet with a title and the AdMenu.LIST_HIDE entries, and returns the user's pick.
 * onCreateDialog reads the creative id from the arguments and inflates the binding, and only then
 * calls setupList, which needs both. Choosing an item sends an Intent holding the creative id and
 * the chosen menu id through sendResult, then dismisses the sheet.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.AdMenu;
import works.jubilee.timetree.databinding.DialogAdMenuListBinding;
import works.jubilee.timetree.ui.widget.AdMenuListAdapter;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

public class AdHideReasonSelectDialogFragment extends BaseDialogFragment {

    /**
     * The creative-id argument and the result extra share this key, so the id given to newInstance
     * comes back unchanged in the result.
     */
    public static final String EXTRA_SELECTED_AD_CREATIVE_ID = "selected_ad_creative_id";
    public static final String EXTRA_SELECTED_AD_MENU_ID = "selected_ad_menu_id";

    private String creativeId;
    private DialogAdMenuListBinding binding;

    public static AdHideReasonSelectDialogFragment newInstance(String creativeId) {
        AdHideReasonSelectDialogFragment fragment = new AdHideReasonSelectDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SELECTED_AD_CREATIVE_ID, creativeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Items are drawn in gray with the base color for the selected state; the adapter receives
     * this as a ColorStateList along with the raw base color.
     */
    private void setupList() {
        int textColor = AndroidCompatUtils.getColor(getContext(), R.color.gray_primary);
        int selectColor = getBaseColor();
        ColorStateList colorStates = ColorUtils.createColorStateList(textColor, selectColor);

        List<AdMenu> menuList = new ArrayList<>();
        Collections.addAll(menuList, AdMenu.LIST_HIDE);

        AdMenuListAdapter adapter = new AdMenuListAdapter(getContext());
        adapter.setItems(menuList);
        adapter.setColors(selectColor, colorStates);
        // Only a pick produces a result; closing the sheet by back press or outside tap sends
        // nothing from this class. The result is sent before dismiss is called.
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
        creativeId = getArguments().getString(EXTRA_SELECTED_AD_CREATIVE_ID);

        Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());

        binding = DialogAdMenuListBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());

        binding.title.setText(R.string.ad_dialog_hide_title);
        binding.title.setVisibility(View.VISIBLE);

        setupList();

        return dialog;
    }
}
