/*
 * Shows a three-entry menu (edit, delete, copy) for a timeline comment and reports the chosen
 * entry back through sendResult. newInstance reads the anchor view's screen position and measured
 * size once and stores them in the fragment arguments, so they survive re-creation. onCreateDialog
 * reads them back, wires each button to send its index and dismiss, and places the dialog window
 * beside the anchor.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.ScreenUtils;

public class CommentMenuDialogFragment extends BaseDialogFragment {

	public static final String EXTRA_ANCHOR_X = "anchor_x";
	public static final String EXTRA_ANCHOR_Y = "anchor_y";
	public static final String EXTRA_ANCHOR_W = "anchor_w";
	public static final String EXTRA_ANCHOR_H = "anchor_h";
	public static final String EXTRA_MENU_INDEX = "menu_index";

	private CommentMenuDialog mDialog;

	/**
	 * The anchor and popup base views must already be measured, or their measured sizes are 0. Y
	 * is computed as screen top minus status bar height plus the popup base height plus the top
	 * margin. For example, 500 - 60 + 120 + 16 gives 576.
	 */
	public static CommentMenuDialogFragment newInstance(Context context, View anchorView, View popupBaseView) {
		CommentMenuDialogFragment fragment = new CommentMenuDialogFragment();
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		int dimens = context.getResources().getDimensionPixelSize(R.dimen.timeline_menu_dialog_margin_top);
		Bundle args = new Bundle();
		args.putInt(EXTRA_ANCHOR_X, location[0]);
		args.putInt(EXTRA_ANCHOR_Y, location[1] - ScreenUtils.getStatusBarHeight() + popupBaseView.getMeasuredHeight() + dimens);
		args.putInt(EXTRA_ANCHOR_W, anchorView.getMeasuredWidth());
		args.putInt(EXTRA_ANCHOR_H, anchorView.getMeasuredHeight());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		int x = args.getInt(EXTRA_ANCHOR_X);
		int y = args.getInt(EXTRA_ANCHOR_Y);
		int w = args.getInt(EXTRA_ANCHOR_W);
		int h = args.getInt(EXTRA_ANCHOR_H);
		mDialog = new CommentMenuDialog(getActivity(), R.style.FullScreenDialog, getBaseColor());
		// Each button sends a fixed EXTRA_MENU_INDEX: 1 for edit, 2 for delete and 3 for copy.
		// Receivers switch on these numbers, so they must not change. Each click dismisses the
		// dialog after sending.
		mDialog.findViewById(R.id.card_item_timeline_comment_edit_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_MENU_INDEX, 1);
				sendResult(intent);
				dismiss();
			}
		});

		mDialog.findViewById(R.id.card_item_timeline_comment_delete_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent();
				intent.putExtra(EXTRA_MENU_INDEX, 2);
				sendResult(intent);
				dismiss();
			}
		});

		mDialog.findViewById(R.id.card_item_timeline_comment_copy_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent();
				intent.putExtra(EXTRA_MENU_INDEX, 3);
				sendResult(intent);
				dismiss();
			}
		});
		// Places the window using the anchor box restored from the arguments, rather than
		// re-measuring the anchor view.
		mDialog.positionWindow(x, y, w, h);

		return mDialog;
	}
}
