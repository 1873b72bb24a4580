/*
 * Hosts the event edit fragment for one event instance and owns its toolbar. The instance comes
 * from the intent, and its event drives the theme color and the tracking page. The fragment is
 * created once and found again by tag after recreation. Back and cancel ask for confirmation when
 * the fragment reports edits. Save checks the title and URL, asks the fragment to save, finishes
 * and posts a request to start the calendar activity. The fragment reports changes through
 * onEventUpdated, which recolors the toolbar and window.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class EditEventActivity extends BaseEventActivity implements BaseEventEditFragment.OnEventUpdatedListener {
	public static final String EXTRA_INSTANCE = "instance";

	/**
	 * Request code tied to the cancel confirm dialog; onActivityResult finishes only for this code
	 * with RESULT_OK.
	 */
	private static final int REQUEST_CODE_CANCEL_CONFIRM = 20;
	private static final String EDIT_EVENT_FRAGMENT_TAG = EditEventFragment.class.getSimpleName();

    View mActionRootContainer;

    IconTextView mActionBack;
    IconTextView mActionSave;

    private EditEventFragment mEditFragment;
    private OvenEvent mEvent;
    private OvenInstance mInstance;

    /**
     * Puts both the instance and its calendar id in the extras; the referer is the calling
     * activity's tracking page.
     */
    public static Intent newIntent(BaseActivity activity, OvenInstance instance) {
        Intent intent = new Intent(activity, EditEventActivity.class);
        intent.putExtra(EXTRA_INSTANCE, instance);
        intent.putExtra("calendar_id", instance.getCalendarId());
        intent.putExtra(EXTRA_REFERER, activity.getCurrentTrackingPage());
        return intent;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mEvent is set before super.onCreate, so any getThemeColor or getCurrentTrackingPage call
		// during base setup already sees the event. A null instance fails fast with
		// IllegalArgumentException.
		mInstance = getIntent().getExtras().getParcelable(EXTRA_INSTANCE);
		if (mInstance == null) throw new IllegalArgumentException("instance not specified");
		mEvent = mInstance.getEvent();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_event);

		// On a fresh start the fragment is added. After recreation the fragment manager has
		// restored it, so it is only looked up by tag, which avoids adding a second copy.
		if (savedInstanceState == null) {
			mEditFragment = EditEventFragment.newInstance(getCalendarId(), mEvent);
            getSupportFragmentManager().beginTransaction()
					.add(R.id.container, mEditFragment, EDIT_EVENT_FRAGMENT_TAG)
					.commit();
		} else {
			mEditFragment = (EditEventFragment) getSupportFragmentManager().findFragmentByTag(EDIT_EVENT_FRAGMENT_TAG);
		}
        // Binding happens after setContentView, so the toolbar fields are null before this point;
        // setActionBarBackgroundColor checks for that.
        ButterKnife.bind(this);

        mActionBack.setTextColor(getThemeColor());
        mActionSave.setTextColor(getThemeColor());
	}

	@Override
	public int getThemeColor() {
		// Falls back to the base color only while no event is set.
		return mEvent == null ? super.getThemeColor() : mEvent.getColor();
	}

	public void finishActivity() {
		// An unedited cancel is tracked with whether the event is local and then finishes at once.
		// An edited form goes through the confirm dialog instead.
		if (mEditFragment.isEdited()) {
			showCancelConfirmDialog();
		} else {
			new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.CANCEL)
					.put("type", mEditFragment.getEvent().isLocal() ? "local" : "TimeTree")
					.send();
			finish();
		}
	}

	/**
	 * Checks run in order: a true result from trimTitleAndCheckEmpty shows one dialog, otherwise
	 * an invalid URL shows another. Either one stops the save and leaves the screen open.
	 */
	public void onActionSubmitClick() {
		// if no title exists, show warning dialog.
		if (mEditFragment.trimTitleAndCheckEmpty()) {
			showNoTitleDialog();
			return;
		}
		
		// url is not valid.
		if(!OvenTextUtils.isValidUrl(mEditFragment.getEvent().getUrl())) {
		    showInvalidUrlDialog();
		    return;
		}

		// Save is disabled first so another tap cannot start a second save while the activity is
		// finishing.
		mActionSave.setEnabled(false);
		mEditFragment.saveEventFields();
		finish();
		// Posted after finish, so a subscriber gets the request once this screen has been told to
		// close.
		EventBus.getDefault().post(EBKey.REQ_START_CALENDAR_ACTIVITY);
	}

	private void showNoTitleDialog() {
		new ConfirmDialogFragment.Builder()
				.setMessage(2131624378)
				.setShowNegativeButton(false)
				.build().show(getSupportFragmentManager(), "noTitle");
	}

    private void showInvalidUrlDialog() {
        new ConfirmDialogFragment.Builder()
                .setMessage(2131624375)
                .setShowNegativeButton(false)
                .build().show(getSupportFragmentManager(), "invalidUrl");
    }

	private void showCancelConfirmDialog() {
		ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(2131624374);
		// No target fragment is set; onActivityResult is where this request code is handled.
		dialog.setTargetFragment(null, REQUEST_CODE_CANCEL_CONFIRM);
		dialog.show(getSupportFragmentManager(), "confirm");
	}

	@Override
	public void onBackPressed() {
		if (mEditFragment.isEdited()) {
			showCancelConfirmDialog();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_CANCEL_CONFIRM:
				if (resultCode == RESULT_OK) {
					super.finish();
				}
				break;
		}
	}

	@Override
	public void onEventUpdated(OvenEvent event) {
		this.mEvent = event;
		// The fragment may change the event's color, so the toolbar text and window background are
		// redone from the new event.
		setActionBarBackgroundColor(getThemeColor());
        applyWindowBackground();
	}

    @Override
    protected void setActionBarBackgroundColor(int color) {
        // Does nothing until ButterKnife has bound the views. The container always gets the gray
        // default color, and the passed color only tints the back and save buttons.
        if (mActionRootContainer != null) {
            mActionRootContainer.setBackgroundColor(AndroidCompatUtils.getColor(getBaseContext(), R.color.gray_default));
            mActionBack.setTextColor(color);
            mActionSave.setTextColor(color);
        }
    }

    @Override
    public TrackingPage getCurrentTrackingPage() {
        // Dereferences mEvent, so it must not be called before onCreate sets it.
        return mEvent.isKeep() ? TrackingPage.KEEP_EDIT : TrackingPage.EVENT_EDIT;
    }

    @Override
    protected void applyWindowBackground() {
        super.applyWindowBackground();
        // After the base background is applied, takes the root of the content view's hierarchy and
        // sets a fixed background resource on it.
        ViewGroup v = (ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        if (v != null) {
            v.setBackgroundResource(2131099887);
        }
    }
}
