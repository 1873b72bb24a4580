/*
 * Wraps an InviteAcceptDialog in a dialog fragment that asks the user whether to join a calendar
 * they were invited to. init must run before the dialog is built, because onCreateDialog reads the
 * calendar and members that only init stores. OK joins through InviteUtils with the stored
 * signature and from-query. Skip asks the InviteAcceptFragment passed to init to remove itself and
 * logs a cancel event.
 */
package works.jubilee.timetree.ui.calendar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.util.InviteUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class InviteAcceptDialogFragment extends BaseDialogFragment {
    private OvenCalendar mCalendar;
    private List<CalendarUser> mMembers;
    /**
     * Stays null unless init supplies a value, and is passed on unchanged when joining.
     */
    private String mFromQuery = null;
    private String mSignature;
    private InviteAcceptFragment mInviteAcceptFragment;

    public static InviteAcceptDialogFragment newInstance() {
        return new InviteAcceptDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mCalendar and mMembers are set only by init, so they are null here unless init was
        // called on this instance first.
        InviteAcceptDialog dialog = new InviteAcceptDialog(getActivity(), mCalendar, mMembers);
        dialog.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                joinCalendar();
            }
        });
        dialog.setNegativeButton(R.string.label_skip, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Needs mInviteAcceptFragment from init; this removes the fragment that fetched
                // the invite and opened this dialog.
                mInviteAcceptFragment.cancelAccept();
                new TrackingBuilder(TrackingPage.CALENDAR_JOIN, TrackingAction.CANCEL).log();
            }
        });

        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses on every pause, so the dialog closes whenever the host leaves the foreground
        // instead of lingering with state that only init can supply.
        dismiss();
    }

    private void joinCalendar() {
        InviteUtils.joinCalendar(getBaseActivity(), mSignature, mFromQuery);
    }

    public void init(InviteAcceptFragment fragment, String signature, OvenCalendar calendar,
            List<CalendarUser> members, String fromQuery) {
        mSignature = signature;
        mInviteAcceptFragment = fragment;
        mCalendar = calendar;
        mMembers = members;
        mFromQuery = fromQuery;
    }

}
