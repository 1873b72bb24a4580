/*
 * Shows a small floating menu with copy and move items. withMenu packs a bit mask of options plus
 * screen coordinates into arguments. onCreateDialog inflates the binding and builds a plain Dialog
 * kept in mDialog, shows items according to the mask and tints them with the base colour. It then
 * calls positionMenu, which measures the window and places it near the requested point inside the
 * screen margin, with a tail under the anchor. Each item returns a boolean extra through
 * sendResult and dismisses.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import works.jubilee.timetree.databinding.DialogDropMenuBinding;
import works.jubilee.timetree.util.ViewUtils;

public class DropMenuDialogFragment extends BaseDialogFragment {

    public static final int FLAG_MENU_COPY = 0x01;
    public static final int FLAG_MENU_MOVE = 0x02;
    /**
     * Equals 0x03, so both items are shown when no options are given.
     */
    public static final int FLAG_DEFAULT = FLAG_MENU_COPY | FLAG_MENU_MOVE;

    public static final String EXTRA_MENU_COPY_SELECTED = "menu_copy_selected";
    public static final String EXTRA_MENU_MOVE_SELECTED = "menu_move_selected";
    public static final String EXTRA_MENU_Y = "menu_y";
    public static final String EXTRA_MENU_X = "menu_x";
    public static final String EXTRA_ANCHOR_X = "anchor_x";
    public static final String EXTRA_MENU_OPTIONS = "menu_options";

    private int mMenuOptions;

    private DialogDropMenuBinding mBinding;
    /**
     * Kept as a field so positionMenu can reach the window of the dialog it created.
     */
    private Dialog mDialog;

    public static DropMenuDialogFragment withMenu(final int menuX, final int menuY, final int anchorX, final int options) {
        DropMenuDialogFragment fragment = new DropMenuDialogFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_MENU_OPTIONS, options);
        args.putInt(EXTRA_MENU_X, menuX);
        args.putInt(EXTRA_MENU_Y, menuY);
        args.putInt(EXTRA_ANCHOR_X, anchorX);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean hasFlag(final int flag) {
        // Every bit of flag must be set; for example options 0x01 with flag 0x02 gives 0, not 2,
        // so it is false.
        return (mMenuOptions & flag) == flag;
    }

    private boolean hasCopyFlag() {
        return hasFlag(FLAG_MENU_COPY);
    }

    private boolean hasMoveFlag() {
        return hasFlag(FLAG_MENU_MOVE);
    }

    /**
     * Depends on mDialog and mBinding, so it can only run after onCreateDialog has assigned them.
     */
    public void positionMenu(final int menuX, final int menuY, final int anchorX) {
        int menuMargin = getContext().getResources().getDimensionPixelOffset(2131165525);
        // The right edge the menu may reach, one margin in from the display edge.
        int maxWidth = ViewUtils.getDisplayWidth(getContext()) - menuMargin;

        // get menu width.
        mDialog.getWindow().getDecorView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the menu's natural width before any clamping.
        int menuWidth = mDialog.getWindow().getDecorView().getMeasuredWidth();

        // fix menu position.
        int x = menuX;
        // An x of 0 is moved in by one margin, and a menu that would cross maxWidth is moved left
        // by the overflow. For example, a display of 1080 with a margin of 40 gives maxWidth 1040,
        // and menuX 900 with width 300 gives diff 160, so x becomes 740.
        if (x == 0) {
            x += menuMargin;
        } else if (x + menuWidth > maxWidth) {
            int diff = x + menuWidth - maxWidth;
            x -= diff;
        }

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // TOP | LEFT makes params.x and params.y offsets from the top-left corner, matching the
        // raw coordinates.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = x;
        params.y = menuY;
        mDialog.getWindow().setAttributes(params);

        // position the tail under the anchor.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBinding.dropMenuTail.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The left margin is measured from the menu's final x, minus half the tail width, which
        // centres the tail on anchorX. For example, anchorX 1000, x 740 and a tail width of 40
        // give a margin of 240.
        p.setMargins(anchorX - x - mBinding.dropMenuTail.getMeasuredWidth() / 2, 0, 0, 0);
        mBinding.dropMenuTail.setLayoutParams(p);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mBinding = DialogDropMenuBinding.inflate(LayoutInflater.from(getContext()));
        mDialog = new Dialog(getActivity(), 2131689930);
        mDialog.setContentView(mBinding.getRoot());

        Bundle args = getArguments();
        // A missing options entry falls back to FLAG_DEFAULT, and missing coordinates read as 0.
        mMenuOptions = args.getInt(EXTRA_MENU_OPTIONS, FLAG_DEFAULT);
        int menuX = args.getInt(EXTRA_MENU_X);
        int menuY = args.getInt(EXTRA_MENU_Y);
        int anchorX = args.getInt(EXTRA_ANCHOR_X);

        if (hasCopyFlag()) {
            mBinding.dropMenuCopy.setVisibility(View.VISIBLE);
            mBinding.dropMenuTail.setVisibility(View.VISIBLE);
        }
        if (hasMoveFlag()) {
            mBinding.dropMenuMove.setVisibility(View.VISIBLE);
            mBinding.dropMenuTail.setVisibility(View.VISIBLE);
        }
        // When only one item, or none, is enabled, both items get the same single background
        // resource instead of their layout backgrounds.
        if (!hasCopyFlag() || !hasMoveFlag()) {
            mBinding.dropMenuCopy.setBackgroundResource(2131231128);
            mBinding.dropMenuMove.setBackgroundResource(2131231128);
        }

        // SRC_ATOP tints each background with the base colour while keeping its shape.
        mBinding.dropMenuMove.getBackground().setColorFilter(getBaseColor(), PorterDuff.Mode.SRC_ATOP);
        mBinding.dropMenuCopy.getBackground().setColorFilter(getBaseColor(), PorterDuff.Mode.SRC_ATOP);
        mBinding.dropMenuTail.getBackground().setColorFilter(getBaseColor(), PorterDuff.Mode.SRC_ATOP);

        mBinding.dropMenuCopy.setOnClickListener(v -> {
            Intent data = new Intent();
            // The caller tells the choice by which boolean extra is present.
            data.putExtra(EXTRA_MENU_COPY_SELECTED, true);
            sendResult(data);
            dismiss();
        });

        mBinding.dropMenuMove.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(EXTRA_MENU_MOVE_SELECTED, true);
            sendResult(data);
            dismiss();
        });

        // Runs after the content is set and visibilities are applied, so the measured width
        // includes only the visible items.
        positionMenu(menuX, menuY, anchorX);

        return mDialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Each dismissal, including the one after an item click, also runs cancel() after the base
        // handling.
        cancel();
    }
}
