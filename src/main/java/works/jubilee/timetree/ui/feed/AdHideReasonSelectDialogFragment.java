/*
 * Shows a bottom sheet with a title and a list of reasons for hiding an ad, and reports which
 * reason the user picked. newInstance stores an ad creative id and a position in the arguments.
 * onCreateDialog copies them into fields and then builds the list. Choosing an item sends an
 * intent with the creative id, the position and the chosen menu id through sendOkResult, then
 * dismisses the sheet.
 */
package works.jubilee.timetree.ui.feed;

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

import works.jubilee.timetree.constant.AdMenu;
import works.jubilee.timetree.databinding.DialogAdMenuListBinding;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.RoundBottomSheetDialog;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

public class AdHideReasonSelectDialogFragment extends BaseDialogFragment {
    /**
     * These three key strings match those of AdMenuDialogFragment, so results from both dialogs
     * can be read with the same keys.
     */
    public static final String EXTRA_SELECTED_AD_CREATIVE_ID = "selected_ad_creative_id";
    public static final String EXTRA_SELECTED_AD_POSITION = "selected_ad_position";
    public static final String EXTRA_SELECTED_AD_MENU_ID = "selected_ad_menu_id";

    private DialogAdMenuListBinding binding;
    private String creativeId;
    private int position;

    public static AdHideReasonSelectDialogFragment newInstance() {
        AdHideReasonSelectDialogFragment fragment = new AdHideReasonSelectDialogFragment();
        return fragment;
    }

    public static AdHideReasonSelectDialogFragment newInstance(String creativeId, int position) {
        AdHideReasonSelectDialogFragment fragment = new AdHideReasonSelectDialogFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_SELECTED_AD_CREATIVE_ID, creativeId);
        args.putInt(EXTRA_SELECTED_AD_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The value returned by the base call is ignored. The dialog actually shown is the
        // RoundBottomSheetDialog built below.
        super.onCreateDialog(savedInstanceState);

        // The arguments are copied into fields so that onMenuSelected can echo them back in the
        // result.
        creativeId = getArguments().getString(EXTRA_SELECTED_AD_CREATIVE_ID);
        // If the position is absent, getInt reads it as 0.
        position = getArguments().getInt(EXTRA_SELECTED_AD_POSITION);

        final Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());
        binding = DialogAdMenuListBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());
        // Unlike AdMenuDialogFragment, this sheet sets a title and makes it visible.
        binding.title.setText(2131624056);
        binding.title.setVisibility(View.VISIBLE);
        setUpMenuList();

        return dialog;
    }

    private void setUpMenuList() {
        // Item titles use a color state list built from a disabled-text color resource and the
        // base color. The adapter gives icons the plain base color.
        final int disabledTextColor = AndroidCompatUtils.getResourceColor(getContext(), 2131099863);
        final int baseColor = getBaseColor();
        final ColorStateList colorStateList = ColorUtils.getSelectColorStateList(disabledTextColor, baseColor);

        final List<AdMenu> list = new ArrayList<>();
        // The menu array is copied into a new ArrayList because the adapter keeps whatever list it
        // is given.
        Collections.addAll(list, AdMenu.LIST_HIDE);

        final AdMenuListAdapter adapter = new AdMenuListAdapter(getContext());
        adapter.set(list);
        adapter.setColor(baseColor, colorStateList);
        // The listener is set before setAdapter, so it already exists when rows first bind. The
        // adapter attaches click handlers only when a listener is present.
        adapter.setOnItemSelectListener(menuId -> {
            onMenuSelected(menuId);
        });
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);
    }

    private void onMenuSelected(int menuId) {
        final Intent intent = new Intent();
        intent.putExtra(AdHideReasonSelectDialogFragment.EXTRA_SELECTED_AD_CREATIVE_ID, creativeId);
        intent.putExtra(AdHideReasonSelectDialogFragment.EXTRA_SELECTED_AD_POSITION, position);
        intent.putExtra(AdHideReasonSelectDialogFragment.EXTRA_SELECTED_AD_MENU_ID, menuId);
        // The result goes out first and the sheet then closes, so one tap both answers and ends
        // the dialog.
        sendOkResult(intent);
        dismiss();
    }
}
