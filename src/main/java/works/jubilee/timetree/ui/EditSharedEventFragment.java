/*
 * Edits a shared event and saves it at most once. saveEventFields hides the keyboard and rejects
 * an empty trimmed title or an invalid URL with a dialog. Otherwise it marks itself as saving,
 * runs the base save and writes the event through the shared event model. It then schedules a sync
 * for the event's calendar after 1000 ms, tracks the save and finishes the host activity. The
 * event comes from the arguments on a fresh start and from saved state after recreation.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.util.OvenTextUtils;

public class EditSharedEventFragment extends BaseSharedEventEditFragment {
    private static final String STATE_EVENT = "event";
    public static final String EXTRA_EVENT = "event";

    //保存時にactivityを終了するので二回目以降の保存を握り潰す
    private boolean mIsSaving;

    private OvenEvent mEditEvent;

    public static EditSharedEventFragment newInstance(OvenEvent event) {
        EditSharedEventFragment frag = new EditSharedEventFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_EVENT, event);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public OvenEvent getEvent() {
        return mEditEvent;
    }

    private void setUpAttendeeList() {
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mBinding.eventTitle.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void saveEventFields() {
        // mIsSaving is never reset, so once a save has gone through, every later call returns
        // here.
        if(mIsSaving) {
            return;
        }

        setUpAttendeeList();

        // if no title exists, show warning dialog.
        if (TextUtils.isEmpty(OvenTextUtils.trim(getEvent().getTitle()))) {
            // Shows the no-title dialog; for example, a title of three spaces trims to empty and
            // ends up here.
            updateAttendeeList();
            return;
        }

        // url is not valid.
        if(!OvenTextUtils.isValidUrl(getEvent().getUrl())) {
            // Shows the invalid-URL dialog; the flag is still false, so the user can correct the
            // URL and save again.
            focusTitleAndShowKeyboard();
            return;
        }

        // Set only after both checks pass, so rejected attempts can be retried.
        mIsSaving = true;

        super.saveEventFields();

        Models.sharedEventModel().updateEvent(getEvent());

        // refresh the calendar after a short delay
        new Handler().postDelayed(() -> Models.syncModel().requestSync(getEvent().getCalendarId()), 1000);

        trackEventSave();
        // getActivity must still be attached here; finishing the host means its save button needs
        // no follow-up.
        getActivity().finish();
    }

    private void updateAttendeeList() {
        new ConfirmDialogFragment.Builder()
                .setMessage(2131624378)
                .setShowNegativeButton(false)
                .build().show(getFragmentManager(), "noTitle");
    }

    private void focusTitleAndShowKeyboard() {
        new ConfirmDialogFragment.Builder()
                .setMessage(2131624375)
                .setShowNegativeButton(false)
                .build().show(getFragmentManager(), "invalidUrl");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The argument event is used as returned, with no copy step.
            mEditEvent = getArguments().getParcelable(EXTRA_EVENT);
        } else {
            mEditEvent = savedInstanceState.getParcelable(STATE_EVENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_EVENT, mEditEvent);
    }
}
