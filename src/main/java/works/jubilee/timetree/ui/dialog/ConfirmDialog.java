/*
 * Builds a custom dialog from a data-bound layout, with an optional icon, title, message,
 * highlighted sub-message, top and bottom images, and up to three buttons. Each content setter
 * hides its view when given empty text or the -1 image id. The base color is shared state between
 * setBaseColor and sub-message rendering, and the sub-message is re-rendered whenever either
 * changes, so the two may be set in either order. All buttons go through configureButton, which
 * reveals the button and the shared border and, on click, dismisses before calling the listener.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.DialogConfirmBinding;
import works.jubilee.timetree.ui.widget.ProgressButton;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenTextUtils;

/**
 * 汎用的なダイアログです。
 * {@link works.jubilee.timetree.ui.dialog.ConfirmDialogFragment} の実装で使われています。
 *
 */
@SuppressWarnings("unused")
public class ConfirmDialog extends Dialog {

	/**
	 * Inflated once in the constructor; every view is reached through it.
	 */
	private final DialogConfirmBinding mBinding;

	/**
	 * Starts as the light blue color until setBaseColor replaces it. It is used to highlight the
	 * sub-message.
	 */
	private int mBaseColor;
	/**
	 * The raw sub-message is kept so it can be rendered again when the base color changes.
	 */
	private CharSequence mSubMessageText;

	public ConfirmDialog(Context context) {
		super(context);
		// dialogのタイトルを消すメソッド
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.lc_dialog_background);
		mBaseColor = AndroidCompatUtils.getColor(context, R.color.tt_light_blue);
		mBinding = DialogConfirmBinding.inflate(LayoutInflater.from(context));
		// Comes after requestFeature above, because window features must be requested before
		// content is added.
		setContentView(mBinding.getRoot());
	}

	/**
	 * Showing any button also shows the border. When canceledOnClick is true, the dialog is
	 * dismissed before the listener runs. The listener receives whichButton, so a caller can share
	 * one listener across buttons.
	 */
	private void configureButton(final int whichButton, ProgressButton button, String text, final boolean canceledOnClick, final DialogInterface.OnClickListener listener) {
		mBinding.buttonBorder.setVisibility(View.VISIBLE);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener((view) -> {
			if (canceledOnClick) {
				ConfirmDialog.this.dismiss();
			}
			if (listener != null) {
				listener.onClick(ConfirmDialog.this, whichButton);
			}
		});
	}

	private void updateSubMessage() {
		// Renders the stored text with the current base color through OvenTextUtils. It is called
		// from both setSubMessage and setBaseColor.
		mBinding.subMessage.setText(OvenTextUtils.parseIOSHighlightText(mSubMessageText, mBaseColor, false));
	}

	/**
	 * Package-private, so it exposes the positive button only to code in this package.
	 */
	ProgressButton getPositiveButton() {
		return mBinding.positiveButton;
	}

	public void setIconColor(int color) {
		mBinding.icon.setTextColor(color);
	}

	@SuppressWarnings("unused")
	public void setNegativeButton(int resId, final DialogInterface.OnClickListener listener) {
		setNegativeButton(getContext().getString(resId), listener);
	}

	/**
	 * Only the positive and negative buttons are handled here; any other value is logged and
	 * ignored. Both public setters pass canceledOnClick as true.
	 */
	void showButton(int whichButton, String text, boolean canceledOnClick, final DialogInterface.OnClickListener listener) {
		switch (whichButton) {
			case DialogInterface.BUTTON_POSITIVE:
				configureButton(whichButton, mBinding.positiveButton, text, canceledOnClick, listener);
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				configureButton(whichButton, mBinding.negativeButton, text, canceledOnClick, listener);
				break;
			default:
				Logger.w("%s is not supported", whichButton);
				break;
		}
	}

	public void setIconText(String icon) {
		// Null or empty hides the icon and leaves its previous text in place.
		if (StringUtils.isEmpty(icon)) {
			mBinding.icon.setVisibility(View.GONE);
		} else {
			mBinding.icon.setVisibility(View.VISIBLE);
			mBinding.icon.setText(icon);
		}
	}

	/**
	 * A third button beside the other two; like them, its click dismisses the dialog.
	 */
	public void setCancelButton(String text, final DialogInterface.OnClickListener listener) {
		// The listener receives BUTTON_NEUTRAL as its which value.
		configureButton(DialogInterface.BUTTON_NEUTRAL, mBinding.cancelButton, text, true, listener);
	}

	@SuppressWarnings("unused")
	public void setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
		showButton(DialogInterface.BUTTON_NEGATIVE, text, true, listener);
	}

	public void setMessage(int resId) {
		setMessage(getContext().getString(resId));
	}

	public void setPositiveButton(int resId, final DialogInterface.OnClickListener listener) {
		setPositiveButton(getContext().getString(resId), listener);
	}

	public void setMessage(final String message) {
		// The text is still assigned when it is empty, so the hidden view holds the empty value.
		if (StringUtils.isEmpty(message)) {
			mBinding.message.setVisibility(View.GONE);
		} else {
			mBinding.message.setVisibility(View.VISIBLE);
		}
		mBinding.message.setText(message);
	}

	public void setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
		showButton(DialogInterface.BUTTON_POSITIVE, text, true, listener);
	}

	public void setSubMessage(int resId) {
		setSubMessage(getContext().getString(resId));
	}

	public void setSubMessage(String subMessage) {
		mSubMessageText = subMessage;
		// Null or empty hides the view, but the text is still rendered into it afterwards.
		if (TextUtils.isEmpty(subMessage)) {
			mBinding.subMessage.setVisibility(View.GONE);
		} else {
			mBinding.subMessage.setVisibility(View.VISIBLE);
		}
		updateSubMessage();
	}

	public void setTopImage(int resId) {
		// -1 means no image: the drawable is cleared and the view hidden. Any other value is
		// treated as a drawable resource.
		if (resId != -1) {
			mBinding.topImage.setImageResource(resId);
			mBinding.topImage.setVisibility(View.VISIBLE);
		} else {
			mBinding.topImage.setImageDrawable(null);
			mBinding.topImage.setVisibility(View.GONE);
		}
	}

	public void setBottomImage(int resId) {
		if (resId != -1) {
			mBinding.bottomImage.setImageResource(resId);
			mBinding.bottomImage.setVisibility(View.VISIBLE);
		} else {
			mBinding.bottomImage.setImageDrawable(null);
			mBinding.bottomImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Tints the icon, the title and the positive button, but not the negative or cancel buttons. A
	 * later setIconColor call overrides the icon tint.
	 */
	public void setBaseColor(int color) {
		mBinding.icon.setTextColor(color);
		mBinding.title.setTextColor(color);
		mBinding.positiveButton.setTextColor(color);
		mBaseColor = color;
		updateSubMessage();
	}

	@Override
	public void setTitle(int resId) {
		setTitle(getContext().getString(resId));
	}

	@Override
	public void setTitle(CharSequence title) {
		// isEmpty accepts a CharSequence, so null hides the title as well.
		if (StringUtils.isEmpty(title)) {
			mBinding.title.setVisibility(View.GONE);
		} else {
			mBinding.title.setVisibility(View.VISIBLE);
		}
		mBinding.title.setText(title);
	}

}
