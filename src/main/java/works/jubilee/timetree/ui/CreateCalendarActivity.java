/*
 * Runs calendar creation in two steps inside one content container: a purpose picker, then a
 * CreateCalendarFragment for the chosen purpose. A purpose passed in the intent skips the picker
 * and marks the flow as a first launch. Otherwise an EBPurposeSelected event swaps in the create
 * fragment with an animation. The purpose is saved across recreation, and the create action saves
 * the calendar through the fragment, then opens it and finishes.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.constant.eventbus.EBPurposeSelected;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CreateCalendarActivity extends BaseColorThemeActivity {


	public static final String EXTRA_REFERER_ARTICLE = "referer_article";
	public static final String EXTRA_PURPOSE = "purpose";

	View mActionCreate;
	TextView mActionTitle;
	IconTextView mActionBack;

	private CreateCalendarFragment mEditCalendarFragment;
	private PurposeType mPurposeType;

	private static final String TAG_EDIT = "edit";

	/**
	 * True only when the purpose came from the intent; it is not written in onSaveInstanceState,
	 * so it is false again after recreation.
	 */
	private boolean mFirstLaunch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_create_calendar);
		ButterKnife.bind(this);

		int color = getThemeColor();
		mActionTitle.setTextColor(color);
		mActionBack.setTextColor(color);

		// After recreation the fragment manager restores the fragment that was shown, so only the
		// purpose and the action bar state are rebuilt here.
		if (savedInstanceState == null) {
			mPurposeType = (PurposeType) getIntent().getSerializableExtra(EXTRA_PURPOSE);
			if (mPurposeType == null) {
				getSupportFragmentManager().beginTransaction().add(R.id.content, PurposeSelectFragment.newInstance()).commit();
			}
			else {
				mFirstLaunch = true;
				showCreateFragment(false);
			}
		}
		else {
			mPurposeType = (PurposeType) savedInstanceState.getSerializable("purpose");
			if (mPurposeType != null) {
				mActionCreate.setVisibility(View.VISIBLE);
				mActionTitle.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void applyWindowBackground() {
		super.applyWindowBackground();

		// Until the create fragment exists, the window root gets a white background.
		if (mEditCalendarFragment == null) {
			ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
			if (rootView != null) {
				rootView.setBackgroundResource(R.color.white_color);
			}
		}
	}

	@Override
	public int getThemeColor() {
		// Once the create fragment exists, the theme follows that calendar's color; before that,
		// the base activity's color is used.
		if (mEditCalendarFragment != null) {
			return ColorUtils.getCalendarColor(mEditCalendarFragment.getCalendar());
		}
		return super.getThemeColor();
	}

	@Override
	public void onBackPressed() {
		// Hardware back takes the same path as the back button in the action bar.
		onActionBackClick();
	}

	@Override
	protected void setupActionBar(ActionBar actionBar) {
		actionBar.setCustomView(R.layout.actionbar_calendar_create);
		super.setupActionBar(actionBar);
		setActionBarBackgroundColor(AndroidCompatUtils.getColor(this, R.color.white_color));
	}

	public void onActionBackClick() {
		// Leaving the create step of a flow that began at the picker starts a fresh creation
		// screen with no purpose, so the user returns to purpose selection; a first launch only
		// finishes.
		if (!mFirstLaunch && mEditCalendarFragment != null) {
			Intent intent = IntentUtils.createNewCalendarIntent(this, (PurposeType) null);
			startActivity(intent);
			mEditCalendarFragment = null;
		}
		if (getRefererTrackingPage() == TrackingPage.NO_INVITE_SELECT) {
			new TrackingBuilder(TrackingPage.NO_INVITE_CREATE, TrackingAction.CANCEL).send();
		}
		finish();
	}

	public void onActionCreateClick() {
		// Looks up the create fragment by the tag it was added with, so it is found after
		// recreation too.
		CreateCalendarFragment f = (CreateCalendarFragment) getSupportFragmentManager().findFragmentByTag(TAG_EDIT);
		f.saveCalendar(new CreateCalendarFragment.OnCalendarCreatedListener() {
			@Override
			public void onCalendarCreated(final long calendarId) {
				openCalendar(calendarId);
			}
		});

		// -1 means no referer article was passed, and only then is the usage tracking skipped.
		int refererArticle = getIntent().getIntExtra(EXTRA_REFERER_ARTICLE, -1);
		if (refererArticle != -1) {
			new TrackingBuilder(TrackingPage.USAGE_CREATE, TrackingAction.OK).addParam("referer", refererArticle).send();
		}
	}

	private void openCalendar(long calendarId) {
		Intent i;
		// Non-private calendars open through the shared calendar intent; a private calendar passes
		// true as the third argument only when it is the only calendar in the model.
		if (mPurposeType != PurposeType.PRIVATE) {
			i = IntentUtils.createSharedCalendarIntent(this, calendarId);
		}
		else {
			if (Models.calendars().getAll().size() == 1) {
				i = IntentUtils.createCalendarIntent(this, calendarId, true, false);
			}
			else {
				i = IntentUtils.createCalendarIntent(this, calendarId, false, false);
			}
		}

		// A flow started from the intent wraps the target intent with createFirstLaunchIntent.
		if (mFirstLaunch) {
			i = IntentUtils.createFirstLaunchIntent(i);
		}

		if (getRefererTrackingPage() == TrackingPage.NO_INVITE_SELECT) {
			new TrackingBuilder(TrackingPage.NO_INVITE_CREATE, TrackingAction.OK).send();
		}
		startActivity(i);
		finish();
	}

	public void onEvent(EBPurposeSelected e) {
		mPurposeType = e.getPurposeType();

		showCreateFragment(true);
	}

	/**
	 * Switches the action bar to create mode (create visible, title hidden, white back icon) and
	 * replaces the content with a new fragment tagged TAG_EDIT; animate is false when the purpose
	 * came straight from the intent.
	 */
	private void showCreateFragment(boolean animate) {
		mActionCreate.setVisibility(View.VISIBLE);
		mActionTitle.setVisibility(View.GONE);
		mActionBack.setTextColor(AndroidCompatUtils.getColor(this, R.color.white_color));

		mEditCalendarFragment = CreateCalendarFragment.newInstance(mPurposeType);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (animate) {
			transaction.setCustomAnimations(R.anim.right_in_fast, R.anim.fade_out_fast);
			mActionCreate.startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in_fast));
			mActionTitle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out_fast));
		}
		transaction.replace(R.id.content, mEditCalendarFragment, TAG_EDIT).commit();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the purpose is saved; onCreate reads it back under the same "purpose" key to
		// restore the action bar.
		outState.putSerializable("purpose", mPurposeType);
	}
}
