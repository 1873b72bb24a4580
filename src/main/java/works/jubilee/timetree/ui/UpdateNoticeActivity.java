/*
 * Shows a notice asking the user to review the app after an update, with a back button and a
 * review button. onCreate binds the views, colors the back button and the description with the
 * theme color, and sends a page tracking event. Tapping review opens the store listing, records
 * that the user reviewed, turns the notice off, resets its counter and posts an event so other
 * screens can refresh their notice state. Coming back from the store shows a follow-up dialog.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.ui.dialog.PlusOneDialogFragment;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class UpdateNoticeActivity extends BaseActivity {

	private static final int REQUEST_CODE_PLAY_STORE = 300;

	TextView mDescription;
	IconTextView mActionBack;


	@Override
	protected void setupActionBar(ActionBar actionBar) {
		super.setupActionBar(actionBar);
		actionBar.setCustomView(R.layout.action_update);
		setActionBarBackgroundColor(AndroidCompatUtils.getColor(getApplicationContext(), R.color.TT_BG));
	}

	public void onBackClicked() {
		finish();
	}

	public void onReviewClicked() {
		// The notice state is updated right after launching the store, without waiting for its
		// result.
		startActivityForResult(IntentUtils.getStoreIntent(getApplicationContext(), AppManager.getInstance().getStoreUrl()), REQUEST_CODE_PLAY_STORE);

		AppManager.getInstance().markAsReviewed();
		AppManager.getInstance().setUpdateNoticeEnabled(false);
		AppManager.getInstance().resetNoticeCount();

		// Posted after the state changes, so listeners read the updated values.
		EventBus.getDefault().post(EBKey.NOTICE_STATUS_UPDATED);
		new TrackingBuilder(TrackingPage.REVIEW_UPDATE, TrackingAction.OK).send();
	}

	@Override
	protected void applyWindowBackground() {
		super.applyWindowBackground();
		View contentParent = getWindow().getDecorView().findViewById(android.R.id.content);
		ViewGroup contentRoot = (ViewGroup) contentParent.getRootView();

		if (contentRoot == null) {
			return;
		}
		// Sets the root background after the base class has applied its own.
		contentRoot.setBackgroundResource(R.color.TT_BG);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// The dialog is shown on return from the store whatever the result code.
			case REQUEST_CODE_PLAY_STORE:
				showDialogSafely(PlusOneDialogFragment.newInstance(), "plus_one");
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		ButterKnife.bind(this);

		int color = AndroidCompatUtils.getColor(getApplicationContext(), R.color.TT_THEME);

		mActionBack.setTextColor(color);
		// The description text is tinted with the same theme color as the back button.
		mDescription.setText(OvenTextUtils.colorize(getString(R.string.update_review_add1), color));

		new TrackingBuilder(TrackingPage.UPDATE_REVIEW).send();
	}
}
