/*
 * A completion dialog showing an icon, a title and a message. The constructor inflates the layout
 * and binds the three fields through ButterKnife, so the fields are null until bind returns. The
 * title and message collapse when their text is empty.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

public class CommonCompleteDialog extends BaseDialog {

	IconTextView mIcon;
	TextView mTitle;
	TextView mMessage;

	/**
	 * Also tints the icon and title, so all three share the positive color.
	 */
	@Override
	public void setPositiveTextColor(int color) {
		super.setPositiveTextColor(color);
		mIcon.setTextColor(color);
		mTitle.setTextColor(color);
	}

	public CommonCompleteDialog(Context context) {
		super(context);
		setContentView(R.layout.manual_dialog_common_complete);
		// Must follow setContentView, because binding looks the views up in the dialog's content.
		ButterKnife.bind(this);
	}

	public void setTitleText(String text) {
		mTitle.setText(text);
		// Null or empty text hides the title, so no blank line takes up space.
		if (StringUtils.isEmpty(text)) {
			mTitle.setVisibility(View.GONE);
		} else {
			mTitle.setVisibility(View.VISIBLE);
		}
	}

	public void setMessageText(String text) {
		mMessage.setText(text);
		if (StringUtils.isEmpty(text)) {
			mMessage.setVisibility(View.GONE);
		} else {
			mMessage.setVisibility(View.VISIBLE);
		}
	}

	public void setIconText(String text) {
		mIcon.setText(text);
	}

}
