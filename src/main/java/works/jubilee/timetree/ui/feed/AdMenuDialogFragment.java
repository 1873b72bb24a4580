/*
 * Shows a bottom sheet of ad menu actions and reports the one picked, together with the ad it was
 * opened for. newInstance stores the ad's creative id and position in the arguments.
 * onCreateDialog copies them into fields and fills an AdMenuListAdapter with the default menu
 * list. A tap sends the creative id, position and menu id through sendOkResult and dismisses the
 * sheet.
 */
package works.jubilee.timetree.ui.feed;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import works.jubilee.timetree.constant.AdMenu;
import works.jubilee.timetree.databinding.DialogAdMenuListBinding;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.RoundBottomSheetDialog;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

public class AdMenuDialogFragment extends BaseDialogFragment {
    public static final String EXTRA_SELECTED_AD_CREATIVE_ID = "selected_ad_creative_id";
    public static final String EXTRA_SELECTED_AD_POSITION = "selected_ad_position";
    public static final String EXTRA_SELECTED_AD_MENU_ID = "selected_ad_menu_id";

    private DialogAdMenuListBinding binding;
    private String creativeId;
    private int position;

    public static AdMenuDialogFragment newInstance(String creativeId, int position) {
        AdMenuDialogFragment fragment = new AdMenuDialogFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_SELECTED_AD_CREATIVE_ID, creativeId);
        args.putInt(EXTRA_SELECTED_AD_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base result is ignored. The bottom sheet built below is the dialog that gets
        // returned.
        super.onCreateDialog(savedInstanceState);

        // These fields hold the arguments until a menu item is chosen, when onMenuSelected puts
        // them into the result.
        creativeId = getArguments().getString(EXTRA_SELECTED_AD_CREATIVE_ID);
        position = getArguments().getInt(EXTRA_SELECTED_AD_POSITION);

        final Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());
        binding = DialogAdMenuListBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());
        // No title is set here, so the title view keeps whatever state the layout gives it.
        setUpMenuList();

        return dialog;
    }

    private void setUpMenuList() {
        final int disabledTextColor = AndroidCompatUtils.getResourceColor(getContext(), 2131099863);
        final int baseColor = getBaseColor();
        final ColorStateList colorStateList = ColorUtils.getSelectColorStateList(disabledTextColor, baseColor);

        final List<AdMenu> list = new ArrayList<>();
        // Arrays.asList gives a fixed-size view of the array. Copying it into an ArrayList hands
        // the adapter a separate, resizable list.
        list.addAll(Arrays.asList(AdMenu.LIST_DEFAULT));

        final AdMenuListAdapter adapter = new AdMenuListAdapter(getContext());
        adapter.set(list);
        adapter.setColor(baseColor, colorStateList);
        // The listener is registered before the adapter is attached, so rows bind with a click
        // handler in place.
        adapter.setOnItemSelectListener(menuId -> {
            onMenuSelected(menuId);
        });
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);
    }

    private void onMenuSelected(int menuId) {
        final Intent intent = new Intent();
        // The creative id and position travel with the menu id, so the result says which ad the
        // action applies to.
        intent.putExtra(EXTRA_SELECTED_AD_CREATIVE_ID, creativeId);
        intent.putExtra(EXTRA_SELECTED_AD_POSITION, position);
        intent.putExtra(EXTRA_SELECTED_AD_MENU_ID, menuId);
        sendOkResult(intent);
        dismiss();
    }
}
