/*
 * Opens CommentMenuDialog next to a tapped comment and returns which action was chosen. The
 * anchor's screen bounds are worked out when the fragment is created and stored in its arguments.
 * onCreateDialog reads them back, wires the three menu entries and positions the dialog. Every tap
 * sends an OK result with the menu index and the selected activity, then dismisses the dialog.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.util.ScreenUtils;

public class CommentMenuDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_ANCHOR_X = "anchor_x";
    private static final String EXTRA_ANCHOR_Y = "anchor_y";
    private static final String EXTRA_ANCHOR_W = "anchor_w";
    private static final String EXTRA_ANCHOR_H = "anchor_h";
    public static final String EXTRA_SELECTED_EVENT_ACTIVITY = "selected_event_activity";
    public static final String EXTRA_MENU_INDEX = "menu_index";

    /**
     * Values sent under EXTRA_MENU_INDEX to tell the receiver which entry was tapped.
     */
    public static final int MENU_INDEX_COPY = 0;
    public static final int MENU_INDEX_EDIT = 1;
    public static final int MENU_INDEX_DELETE = 2;

    /**
     * コメント用のメニューを生成する
     */
    public static CommentMenuDialogFragment newInstance(Context context,
                                                        View anchorView,
                                                        View top,
                                                        OvenEventActivity selected) {
        // The anchor must already be laid out, since its screen location and measured sizes are
        // read here.
        CommentMenuDialogFragment fragment = new CommentMenuDialogFragment();

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        int tooltipMarginY = context.getResources().getDimensionPixelSize(2131165506);
        int x = location[0];
        // The screen y is shifted up by the system UI height, then down by the height of the top
        // view plus the tooltip margin.
        int y = location[1] - ScreenUtils.getSystemUIHeightCompat(context) + top.getMeasuredHeight() + tooltipMarginY;
        int width = anchorView.getMeasuredWidth();
        int height = anchorView.getMeasuredHeight();

        Bundle args = new Bundle();
        args.putInt(EXTRA_ANCHOR_X, x);
        args.putInt(EXTRA_ANCHOR_Y, y);
        args.putInt(EXTRA_ANCHOR_W, width);
        args.putInt(EXTRA_ANCHOR_H, height);
        args.putParcelable(EXTRA_SELECTED_EVENT_ACTIVITY, selected);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int x = args.getInt(EXTRA_ANCHOR_X);
        int y = args.getInt(EXTRA_ANCHOR_Y);
        int width = args.getInt(EXTRA_ANCHOR_W);
        int height = args.getInt(EXTRA_ANCHOR_H);
        // The position must come from the arguments and not from a view, so that a recreated
        // fragment is placed the same way.
        CommentMenuDialog dialog = new CommentMenuDialog(getActivity(), 2131689910, getBaseColor());

        dialog.findViewById(R.id.addition_activity_menu_copy).setOnClickListener(this::onCopyClicked);
        dialog.findViewById(R.id.addition_activity_menu_edit).setOnClickListener(this::onEditClicked);
        dialog.findViewById(R.id.addition_activity_menu_delete).setOnClickListener(this::onDeleteClicked);
        dialog.init(x, y, width, height);
        return dialog;
    }

    private void onCopyClicked(View v) {
        finishWithMenuIndex(MENU_INDEX_COPY);
        dismiss();
    }

    private void onEditClicked(View v) {
        finishWithMenuIndex(MENU_INDEX_EDIT);
        dismiss();
    }

    private void onDeleteClicked(View v) {
        finishWithMenuIndex(MENU_INDEX_DELETE);
        dismiss();
    }

    /**
     * The selected activity is read back from the arguments and returned with the index, so the
     * receiver does not need to keep it.
     */
    private void finishWithMenuIndex(int menuIndex) {
        OvenEventActivity selectedEventActivity = getArguments().getParcelable(EXTRA_SELECTED_EVENT_ACTIVITY);

        Intent intent = new Intent();
        intent.putExtra(EXTRA_MENU_INDEX, menuIndex);
        intent.putExtra(EXTRA_SELECTED_EVENT_ACTIVITY, selectedEventActivity);

        sendOkResult(intent);
    }
}
