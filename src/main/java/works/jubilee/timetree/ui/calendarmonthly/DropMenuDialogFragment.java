/*
 * Shows a small floating menu with copy and/or move buttons at given screen coordinates, with a
 * tail that points at an anchor x. A bitmask argument chooses which buttons appear, and the menu's
 * background, tail and buttons are tinted with the base color. Clicking a button sends an OK
 * result with one boolean extra and then dismisses. Every dismissal, including one after a click,
 * then calls finishWithCanceled. init places the window from its measured width and offsets the
 * tail to sit under the anchor.
 */
package works.jubilee.timetree.ui.calendarmonthly;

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

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.DialogDropMenuBinding;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.util.ScreenUtils;

public class DropMenuDialogFragment extends BaseDialogFragment {
    public static final int FLAG_MENU_COPY = 0b01;
    public static final int FLAG_MENU_MOVE = 0b10;
    /**
     * Copy is bit 1 and move is bit 2, so the default value 3 enables both.
     */
    public static final int FLAG_DEFAULT = FLAG_MENU_COPY | FLAG_MENU_MOVE;
    public static final String EXTRA_MENU_OPTIONS = "menu_options";

    public static final String EXTRA_MENU_X = "menu_x";
    public static final String EXTRA_MENU_Y = "menu_y";
    public static final String EXTRA_ANCHOR_X = "anchor_x";

    public static final String EXTRA_MENU_COPY_SELECTED = "menu_copy_selected";
    public static final String EXTRA_MENU_MOVE_SELECTED = "menu_move_selected";

    private int mMenuOptions;
    private DialogDropMenuBinding mBinding;
    private Dialog mDialog;

    public static DropMenuDialogFragment newInstance(int menuX, int menuY, int anchorX, int menuOptions) {
        DropMenuDialogFragment fragment = new DropMenuDialogFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_MENU_OPTIONS, menuOptions);
        args.putInt(EXTRA_MENU_X, menuX);
        args.putInt(EXTRA_MENU_Y, menuY);
        args.putInt(EXTRA_ANCHOR_X, anchorX);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mBinding = DialogDropMenuBinding.inflate(LayoutInflater.from(getContext()));
        mDialog = new Dialog(getActivity(), R.style.Theme_App_Dialog_Transparent);
        mDialog.setContentView(mBinding.getRoot());

        Bundle args = getArguments();
        // A missing option value enables both buttons.
        mMenuOptions = args.getInt(EXTRA_MENU_OPTIONS, FLAG_DEFAULT);
        int menuX = args.getInt(EXTRA_MENU_X);
        int menuY = args.getInt(EXTRA_MENU_Y);
        int anchorX = args.getInt(EXTRA_ANCHOR_X);

        // Buttons and the tail are made visible only here. The tail appears as soon as at least
        // one option is enabled.
        if (isCopyEnabled()) {
            mBinding.dropMenuCopy.setVisibility(View.VISIBLE);
            mBinding.dropMenuTail.setVisibility(View.VISIBLE);
        }
        if (isMoveEnabled()) {
            mBinding.dropMenuMove.setVisibility(View.VISIBLE);
            mBinding.dropMenuTail.setVisibility(View.VISIBLE);
        }
        // When at most one option is set, both buttons switch to the bg_drop_menu background. With
        // both options set, they keep the layout's own backgrounds.
        if (!isCopyEnabled() || !isMoveEnabled()) {
            mBinding.dropMenuCopy.setBackgroundResource(R.drawable.bg_drop_menu);
            mBinding.dropMenuMove.setBackgroundResource(R.drawable.bg_drop_menu);
        }

        // Tinting must come after the background swap above. setBackgroundResource replaces the
        // drawable, which would drop an earlier color filter.
        mBinding.dropMenuMove.getBackground().setColorFilter(getBaseColor(), PorterDuff.Mode.SRC_ATOP);
        mBinding.dropMenuCopy.getBackground().setColorFilter(getBaseColor(), PorterDuff.Mode.SRC_ATOP);
        mBinding.dropMenuTail.getBackground().setColorFilter(getBaseColor(), PorterDuff.Mode.SRC_ATOP);

        mBinding.dropMenuCopy.setOnClickListener(this::onCopyClicked);
        mBinding.dropMenuMove.setOnClickListener(this::onMoveClicked);

        // init measures the decor view, so it must run after the content view and button
        // visibility are set.
        init(menuX, menuY, anchorX);
        return mDialog;
    }

    private void onCopyClicked(View view) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MENU_COPY_SELECTED, true);
        sendOkResult(intent);
        dismiss();
    }

    private void onMoveClicked(View view) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MENU_MOVE_SELECTED, true);
        sendOkResult(intent);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        finishWithCanceled();
    }

    /**
     * @param menuX must be absolute coordinate
     * @param menuY must be absolute coordinate
     * @param anchorX must be absolute coordinate
     */
    public void init(int menuX, int menuY, int anchorX) {
        // measure(0, 0) uses an UNSPECIFIED spec, so the menu and tail report their natural width.
        // maxX keeps a gap of one space_extra_large from the right screen edge.
        int gapWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.space_extra_large);
        int maxX = ScreenUtils.getSystemWidth(getContext()) - gapWidth;
        mDialog.getWindow().getDecorView().measure(0, 0);
        int menuWidth = mDialog.getWindow().getDecorView().getMeasuredWidth();
        // adjust direction
        if (menuX == 0) {
            // A menu at x 0 is pushed in from the left edge by the same gap. If it would overflow
            // maxX, it is shifted left so its right edge lands exactly on maxX. For example, with
            // maxX 1032, width 300 and x 900, the menu moves to x 732.
            menuX += gapWidth;
        } else if (menuX + menuWidth > maxX) {
            // set right aligned
            menuX -= (menuX + menuWidth) - maxX;
        }

        // set position
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // TOP|LEFT gravity makes x and y absolute offsets from the window's top-left corner.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = menuX;
        params.y = menuY;
        mDialog.getWindow().setAttributes(params);

        // tail position
        LinearLayout.LayoutParams tailParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBinding.dropMenuTail.measure(0, 0);
        // The margin is measured from the menu's left edge and centers the tail on the anchor. For
        // example, an anchor at 800 with the menu at 732 and a 40 px tail gives a margin of 48.
        int leftAlignMarginX = anchorX - menuX - mBinding.dropMenuTail.getMeasuredWidth() / 2;
        tailParams.setMargins(leftAlignMarginX, 0, 0, 0);
        mBinding.dropMenuTail.setLayoutParams(tailParams);
    }

    private boolean isCopyEnabled() {
        return hasOption(FLAG_MENU_COPY);
    }

    private boolean isMoveEnabled() {
        return hasOption(FLAG_MENU_MOVE);
    }

    private boolean hasOption(int option) {
        // This is true only when every bit of option is set in the menu options.
        return (mMenuOptions & option) == option;
    }
}
