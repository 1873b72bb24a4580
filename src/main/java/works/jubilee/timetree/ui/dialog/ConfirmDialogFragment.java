/*
 * Holds a ConfirmDialog inside a dialog fragment. Builder collects texts, resource ids, colors and
 * flags into an arguments bundle, and onCreateDialog reads them back to configure the dialog. The
 * positive button sends a result carrying the param option. The negative button sends a canceled
 * result flagged with EXTRA_NEGATIVE_BUTTON_CLICKED, and the optional cancel button sends a
 * canceled result with no extras. Each button sets mIsResultDelivered, so onDismiss calls cancel()
 * only when no button was used and the deliver-on-dismiss flag is set.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;

@SuppressWarnings("unused")
public class ConfirmDialogFragment extends BaseDialogFragment {

	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_MESSAGE = "message";
	private static final String EXTRA_SUB_MESSAGE = "sub_message";
	private static final String EXTRA_ICON_TEXT = "icon_text";
	private static final String EXTRA_POSITIVE_BUTTON_TEXT = "positive_button_text";
	private static final String EXTRA_NEGATIVE_BUTTON_TEXT = "negative_button_text";
	private static final String EXTRA_SHOW_NEGATIVE_BUTTON = "show_negative_button";
	private static final String EXTRA_CANCEL_BUTTON_TEXT = "cancel_button_text";

	/**
	 * Read back by callers from the positive result intent.
	 */
	public static final String EXTRA_PARAM_OPTION = "param_option";
	/**
	 * Set to true only in the negative result, which separates it from the cancel button's result.
	 */
	public static final String EXTRA_NEGATIVE_BUTTON_CLICKED = "negative_button_clicked";

	private static final String EXTRA_IS_DELIVER_CANCEL_ON_DISMISS = "is_deliver_cancel_on_dismiss";

	private static final String EXTRA_TOP_IMAGE = "top_image";
	private static final String EXTRA_BOTTOM_IMAGE = "bottom_image";
	private static final String EXTRA_BASE_COLOR = "base_color";
	private static final String EXTRA_ICON_COLOR = "icon_color";

	/**
	 * Copied from the arguments in onCreateDialog and checked in onDismiss.
	 */
	private boolean mIsDeliverCancelOnDismiss = false;
	/**
	 * Set by every button listener before its result is sent.
	 */
	private boolean mIsResultDelivered = false;

	/**
	 * Message only; the null title hides the title view.
	 */
	public static ConfirmDialogFragment newInstance(int message) {
		return new Builder()
				.setMessage(message)
				.build();
	}

	public static ConfirmDialogFragment newInstance(String title, String message) {
		return new Builder()
				.setTitle(title)
				.setMessage(message)
				.build();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = getArguments().getString(EXTRA_TITLE);
		String subTitle = getArguments().getString(EXTRA_MESSAGE);
		String subMessage = getArguments().getString(EXTRA_SUB_MESSAGE);
		String icon = getArguments().getString(EXTRA_ICON_TEXT);
		String positiveButtonText = getArguments().getString(EXTRA_POSITIVE_BUTTON_TEXT);
		String negativeButtonText = getArguments().getString(EXTRA_NEGATIVE_BUTTON_TEXT);
		boolean showNegativeButton = getArguments().getBoolean(EXTRA_SHOW_NEGATIVE_BUTTON);
		mIsDeliverCancelOnDismiss = getArguments().getBoolean(EXTRA_IS_DELIVER_CANCEL_ON_DISMISS);
		// -1 defaults mean hidden images. A base color the builder did not set falls back to
		// getBaseColor(). With no setBaseColor call the key is absent, so getInt returns
		// getBaseColor().
		int topImageResId = getArguments().getInt(EXTRA_TOP_IMAGE, -1);
		int bottomImageResId = getArguments().getInt(EXTRA_BOTTOM_IMAGE, -1);
		int baseColor = getArguments().getInt(EXTRA_BASE_COLOR, getBaseColor());

		ConfirmDialog dialog = new ConfirmDialog(getActivity());
		dialog.setIconText(icon);
		dialog.setTitle(title);
		dialog.setMessage(subTitle);
		dialog.setSubMessage(subMessage);
		// Must come before setIconColor, because setBaseColor also tints the icon. Without a
		// stored icon color, the icon keeps the base color.
		dialog.setBaseColor(baseColor);
		dialog.setIconColor(getArguments().getInt(EXTRA_ICON_COLOR, baseColor));
		dialog.setTopImage(topImageResId);
		dialog.setBottomImage(bottomImageResId);

		// ボタンテキストがなければ既定の文言を出す
		if (StringUtils.isEmpty(positiveButtonText)) {
			positiveButtonText = AppServices.getApplicationContext().getString(R.string.dialog_positive_text);
		}
		// The default negative text is resolved even when the negative button is hidden.
		if (StringUtils.isEmpty(negativeButtonText)) {
			negativeButtonText = AppServices.getApplicationContext().getString(R.string.dialog_negative_text);
		}

		dialog.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mIsResultDelivered = true;
				Intent intent = new Intent();
				// The builder always stores the param, possibly null, and a null or missing value
				// becomes "" here.
				intent.putExtra(EXTRA_PARAM_OPTION, getArguments().getString(EXTRA_PARAM_OPTION, ""));
				sendResult(intent);
			}
		});

		String cancelButtonText = getArguments().getString(EXTRA_CANCEL_BUTTON_TEXT);
		// Unlike the other two buttons, the cancel button appears only when its text was given and
		// has no default text.
		if (!StringUtils.isEmpty(cancelButtonText)) {
			dialog.setCancelButton(cancelButtonText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					mIsResultDelivered = true;
					// A canceled result without EXTRA_NEGATIVE_BUTTON_CLICKED, so the receiver can
					// tell it apart from the negative button.
					sendCanceledResult(new Intent());
				}
			});
		}

		// Shown unless the builder turned it off, because the builder's default is true.
		if (showNegativeButton) {
			dialog.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					mIsResultDelivered = true;
					Intent intent = new Intent();
					intent.putExtra(EXTRA_NEGATIVE_BUTTON_CLICKED, true);
					sendCanceledResult(intent);
				}
			});
		}

		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// A dismissal that used no button, such as back or an outside touch, calls this fragment's
		// cancel() only when the deliver flag was set. Otherwise it just dismisses.
		if(!mIsResultDelivered && mIsDeliverCancelOnDismiss ) {
			this.cancel();
		}
		super.onDismiss(dialog);
	}

	/**
	 * Integer.MAX_VALUE marks colors as unset and -1 marks images as absent. Unset colors are left
	 * out of the bundle so the fragment's fallbacks apply.
	 */
	public static class Builder {
		private String mTitle;
		private String mMessage;
		private String mSubMessage;
		private String mIcon;
		/**
		 * The unset marker is MAX_VALUE, so a color of exactly 0x7FFFFFFF cannot be passed on.
		 */
		private int mIconColor = Integer.MAX_VALUE;
		private String mParam;
		private String mPositiveButton;
		private String mNegativeButton;
		private String mCancelButton;
		private boolean mShowNegativeButton = true;
		private boolean mIsDeliverResultOnDismiss = false;
		private int mTopImageResourceId = -1;
		private int mBottomImageResourceId = -1;
		private int mBaseColor = Integer.MAX_VALUE;

		/**
		 * Resolves through the application context, so the builder works without an activity.
		 * Strings are resolved when each setter is called.
		 */
		private String resolveString(int resId) {
			return AppServices.getApplicationContext().getString(resId);
		}

		public Builder setTitle(int title) {
			mTitle = resolveString(title);
			return this;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setShowNegativeButton(boolean show) {
			mShowNegativeButton = show;
			return this;
		}

		/**
		 * Copies every field into a new bundle. Colors are written only when they are set, so
		 * getInt's defaults take over in onCreateDialog.
		 */
		public ConfirmDialogFragment build() {
			Bundle args = new Bundle();
			args.putString(EXTRA_TITLE, mTitle);
			args.putString(EXTRA_MESSAGE, mMessage);
			args.putString(EXTRA_SUB_MESSAGE, mSubMessage);
			args.putString(EXTRA_ICON_TEXT, mIcon);
			args.putString(EXTRA_POSITIVE_BUTTON_TEXT, mPositiveButton);
			args.putString(EXTRA_NEGATIVE_BUTTON_TEXT, mNegativeButton);
			args.putString(EXTRA_CANCEL_BUTTON_TEXT, mCancelButton);
			args.putBoolean(EXTRA_SHOW_NEGATIVE_BUTTON, mShowNegativeButton);
			// The builder's deliver-result flag is stored under the cancel-on-dismiss key, which
			// onCreateDialog reads into mIsDeliverCancelOnDismiss.
			args.putBoolean(EXTRA_IS_DELIVER_CANCEL_ON_DISMISS, mIsDeliverResultOnDismiss);
			args.putBoolean(EXTRA_SHOW_NEGATIVE_BUTTON, mShowNegativeButton);
			args.putInt(EXTRA_TOP_IMAGE, mTopImageResourceId);
			args.putInt(EXTRA_BOTTOM_IMAGE, mBottomImageResourceId);
			if (mBaseColor != Integer.MAX_VALUE) {
				args.putInt(EXTRA_BASE_COLOR, mBaseColor);
			}
			if (mIconColor != Integer.MAX_VALUE) {
				args.putInt(EXTRA_ICON_COLOR, mIconColor);
			}

			args.putString(EXTRA_PARAM_OPTION, mParam);
			ConfirmDialogFragment fragment = new ConfirmDialogFragment();
			fragment.setArguments(args);
			return fragment;
		}

		public Builder setMessage(int message) {
			this.mMessage = resolveString(message);
			return this;
		}

		public Builder setMessage(String message) {
			this.mMessage = message;
			return this;
		}

		public Builder setDeliverResultOnDismiss(boolean deliverResult) {
			this.mIsDeliverResultOnDismiss = deliverResult;
			return this;
		}

		public Builder setSubMessage(int subMessage) {
			this.mSubMessage = resolveString(subMessage);
			return this;
		}

		public Builder setSubMessage(String message) {
			this.mSubMessage = message;
			return this;
		}

		/**
		 * The resource is resolved to a string and shown as the icon text.
		 */
		public Builder setIcon(int icon) {
			this.mIcon = resolveString(icon);
			return this;
		}

		/**
		 * Returned under EXTRA_PARAM_OPTION only when the positive button is clicked.
		 */
		public Builder setParam(String param) {
			this.mParam = param;
			return this;
		}

		public Builder setPositiveButton(int resId) {
			this.mPositiveButton = resolveString(resId);
			return this;
		}

		public Builder setNegativeButton(int resId) {
			this.mNegativeButton = resolveString(resId);
			return this;
		}

		public Builder setCancelButton(int resId) {
			this.mCancelButton = resolveString(resId);
			return this;
		}

		/**
		 * Also serves as the default icon color unless an icon color is set.
		 */
		public Builder setBaseColor(int color) {
			mBaseColor = color;
			return this;
		}

		@SuppressWarnings("unused")
		public Builder setTopImageResourceId(int resId) {
			mTopImageResourceId = resId;
			return this;
		}

		@SuppressWarnings("unused")
		public Builder setBottomImageResourceId(int resId) {
			mBottomImageResourceId = resId;
			return this;
		}
	}

}
