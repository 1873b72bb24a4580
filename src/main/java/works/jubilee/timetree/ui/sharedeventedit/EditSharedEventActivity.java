/*
 * Lets the user edit an existing shared event inside one EditSharedEventFragment. The event passed
 * in the intent seeds the fragment and sets the action-bar text color, and onEdited keeps that
 * color in step with the user's changes. Saving is handed to the fragment. Close and back ask for
 * confirmation whenever the fragment reports unsaved edits, and the dialog's result comes back
 * through a fragment-result listener.
 */
package works.jubilee.timetree.ui.sharedeventedit;

import works.jubilee.timetree.db.OvenEventExtensionsKt;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;


import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActivityEditSharedEventBinding;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.MessageDialogFragment;

public class EditSharedEventActivity extends BaseSharedEventActivity implements
        BaseSharedEventEditFragment.OnEventUpdatedListener {

    public static final String EXTRA_EVENT = "event";
    private static final String REQUEST_KEY_CANCEL_CONFIRM = "cancel_confirm";

    private OvenEvent mEvent;
    private EditSharedEventFragment mEditFragment;

    private ActivityEditSharedEventBinding mBinding;

    private static final String EDIT_SHARED_EVENT_FRAGMENT_TAG = EditSharedEventFragment.class
            .getSimpleName();

    public static Intent newIntent(final BaseActivity activity, OvenEvent event) {
        Intent intent = new Intent(activity, EditSharedEventActivity.class);
        intent.putExtra(EXTRA_EVENT, event);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so mEvent is already set during the base class's
        // onCreate. getExtras() must be non-null, which newIntent ensures. On recreation this
        // again reads the intent's original event.
        mEvent = getIntent().getExtras().getParcelable(EXTRA_EVENT);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_shared_event);
        mBinding = ActivityEditSharedEventBinding.bind(findViewById(R.id.root_container));
        // A fresh start adds the fragment with a tag. Recreation looks the restored instance up by
        // that tag, so there is only ever one fragment.
        if (savedInstanceState == null) {
            mEditFragment = EditSharedEventFragment.newInstance(mEvent);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, mEditFragment, EDIT_SHARED_EVENT_FRAGMENT_TAG)
                    .commit();
        } else {
            mEditFragment = (EditSharedEventFragment) getSupportFragmentManager()
                    .findFragmentByTag(EDIT_SHARED_EVENT_FRAGMENT_TAG);
        }

        mBinding.actionClose.setOnClickListener(this::onCloseClick);
        mBinding.actionSave.setOnClickListener(this::onSaveClick);
        setActionTextColor(getBaseColor());
        getSupportFragmentManager().setFragmentResultListener(REQUEST_KEY_CANCEL_CONFIRM, this, this::onCancelConfirmResult);
    }

    private void onCloseClick(View v) {
        // Whether changes exist is decided only by the fragment, not by this activity.
        if (mEditFragment.isEdited()) {
            showCancelConfirm();
        } else {
            finish();
        }
    }

    private void onSaveClick(View v) {
        // The activity does not finish here; saving and what follows are left to the fragment.
        mEditFragment.saveEvent();
    }

    private void onCancelConfirmResult(String requestKey, Bundle result) {
        // A missing key reads as false, so a dismissed dialog leaves the editor open.
        if (result.getBoolean("positive_button_clicked")) {
            finish();
        }
    }

    private void showCancelConfirm() {
        new MessageDialogFragment.MessageDialogBuilder()
                .setRequestKey(REQUEST_KEY_CANCEL_CONFIRM)
                .setMessage(getString(R.string.event_edit_cancel_confirm))
                .show(getSupportFragmentManager(), "confirm");
    }

    @Override
    public int getBaseColor() {
        // Computed from the current mEvent on every call, so it changes after each onEdited.
        return OvenEventExtensionsKt.getDisplayColor(mEvent);
    }

    @Override
    protected void setActionTextColor(int color) {
        mBinding.actionClose.setTextColor(color);
        mBinding.actionSave.setTextColor(color);
    }

    @Override
    public void onBackPressed() {
        // There is no back-stack check here; only the fragment's edited state decides.
        if (mEditFragment.isEdited()) {
            showCancelConfirm();
        } else {
            super.onBackPressed();
        }
    }

    // ////////////////////////////////
    // SharedEventEditListener
    // ////////////////////////////////
    @Override
    public void onEdited(OvenEvent edited) {
        // Replacing the event first means getBaseColor on the next line returns the edited color.
        mEvent = edited;
        setActionTextColor(getBaseColor());
    }
}
