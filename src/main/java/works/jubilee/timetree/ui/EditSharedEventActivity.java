/*
 * Hosts the shared event edit fragment for one event passed in the intent, with a data-binding
 * layout for its close and save buttons. The event's color tints both buttons and is replaced
 * whenever the fragment reports an updated event. Close and back show a confirm dialog when the
 * fragment holds edits, and otherwise leave at once. Save is handed entirely to the fragment,
 * which finishes the activity itself. A RESULT_OK for the confirm request finishes the activity.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActivityEditSharedEventBinding;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.util.TrackingPage;

public class EditSharedEventActivity extends BaseThemeActivity implements BaseSharedEventEditFragment.OnEventUpdatedListener {
    public static final String EXTRA_EVENT = "event";

    private static final int REQUEST_CODE_CANCEL_CONFIRM = 20;
    private static final String EDIT_SHARED_EVENT_FRAGMENT_TAG = EditSharedEventFragment.class.getSimpleName();

    private OvenEvent mEvent;

    private ActivityEditSharedEventBinding mBinding;
    private EditSharedEventFragment mEditFragment;

    public static Intent newIntent(BaseActivity activity, OvenEvent event) {
        Intent intent = new Intent(activity, EditSharedEventActivity.class);
        intent.putExtra(EXTRA_EVENT, event);
        intent.putExtra(EXTRA_REFERER, activity.getCurrentTrackingPage());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so getThemeColor and getCurrentTrackingPage have an event;
        // both dereference it without a null check.
        mEvent = (OvenEvent) getIntent().getExtras().getParcelable(EXTRA_EVENT);
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_shared_event);

        // Created only on a fresh start; after recreation the restored fragment is found by tag
        // instead.
        if (savedInstanceState == null) {
            mEditFragment = EditSharedEventFragment.newInstance(mEvent);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mEditFragment, EDIT_SHARED_EVENT_FRAGMENT_TAG)
                    .commit();
        } else {
            mEditFragment = (EditSharedEventFragment) getSupportFragmentManager().findFragmentByTag(EDIT_SHARED_EVENT_FRAGMENT_TAG);
        }

        // applyActionBarColor shows the discard confirm dialog; an unedited form closes at once.
        mBinding.actionClose.setOnClickListener((v) -> {
            if (mEditFragment.isEdited()) {
                applyActionBarColor();
            } else {
                finish();
            }
        });

        // No checks happen here; the fragment validates the title and URL, ignores repeated saves
        // and finishes the activity.
        mBinding.actionSave.setOnClickListener((v) -> mEditFragment.saveEventFields());

        // Tints the buttons once at startup; onEventUpdated repeats this when the event changes.
        setActionBarBackgroundColor(getThemeColor());
    }

    @Override
    public int getThemeColor() {
        return mEvent.getColor();
    }

    @Override
    public void onBackPressed() {
        if (mEditFragment.isEdited()) {
            applyActionBarColor();
        } else {
            super.onBackPressed();
        }
    }

    private void applyActionBarColor() {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(2131624374);
        dialog.setTargetFragment(null, REQUEST_CODE_CANCEL_CONFIRM);
        // Shown through showDialogSafely with REQUEST_CODE_CANCEL_CONFIRM, which onActivityResult
        // checks for.
        showDialogSafely(dialog, "confirm");
    }

    @Override
    public void onEventUpdated(OvenEvent event) {
        this.mEvent = event;
        setActionBarBackgroundColor(getThemeColor());
    }

    @Override
    protected void setActionBarBackgroundColor(int color) {
        // Only the button text is tinted; no background color is set here.
        mBinding.actionClose.setTextColor(color);
        mBinding.actionSave.setTextColor(color);
    }

    @Override
    public TrackingPage getCurrentTrackingPage() {
        return mEvent.isKeep() ? TrackingPage.KEEP_EDIT : TrackingPage.EVENT_EDIT;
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
}
