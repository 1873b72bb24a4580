/*
 * Shows a fixed review request, whose title and message strings are read from resources and passed
 * through AndroidCompatUtils.fromHtml before they are set.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.util.AndroidCompatUtils;

public class ReviewRequestDialog extends BaseDialog {
	TextView mTitle;
	TextView mMessage;

	public ReviewRequestDialog(Context context) {
		super(context);
		setContentView(2131427503);
		// The setText calls below need mTitle and mMessage, which
		// ReviewRequestDialog$$ViewBinder.bind assigns.
		ButterKnife.a(this);

		mTitle.setText(AndroidCompatUtils.fromHtml(getContext().getResources().getString(2131625263)));
		mMessage.setText(AndroidCompatUtils.fromHtml(getContext().getResources().getString(2131625260)));
	}
}
