/*
 * Hosts the invite-accept dialog in a fragment, showing the calendar and members passed in through
 * setInviteData. The positive button accepts the invite with the stored signature and from value.
 * The negative button removes the owning InviteAcceptFragment and logs a cancel event. The dialog
 * is dismissed whenever the fragment pauses.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.List;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.ui.InviteAcceptFragment;
import works.jubilee.timetree.util.InviteUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class InviteAcceptDialogFragment extends BaseDialogFragment {
    private InviteAcceptFragment mInviteAcceptFragment;
    private OvenCalendar mCalendar;
    private List<CalendarUser> mMembers;
    private String mSignature;
    private String mFromQuery = null;

    public static InviteAcceptDialogFragment newInstance() {
        return new InviteAcceptDialogFragment();
    }

    private void acceptInvite() {
        InviteUtils.acceptInvite(getBaseActivity(), mSignature, mFromQuery);
    }

    /**
     * Must be called before the dialog is created: onCreateDialog reads the calendar and members,
     * and the buttons read the signature, the from value and the fragment, which must be non-null
     * for the negative button.
     */
    public void setInviteData(InviteAcceptFragment fragment, String signature, OvenCalendar calendar,
                              List<CalendarUser> members, String from) {
        mSignature = signature;
        mInviteAcceptFragment = fragment;
        mCalendar = calendar;
        mMembers = members;
        mFromQuery = from;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        InviteAcceptDialog dialog = new InviteAcceptDialog(getActivity(), mCalendar, mMembers);
        dialog.setPositiveButton(2131624200, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                acceptInvite();
            }
        });
        dialog.setNegativeButton(2131624143, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mInviteAcceptFragment.removeSelf();
                new TrackingBuilder(TrackingPage.CALENDAR_JOIN, TrackingAction.CANCEL).log();
            }
        });
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here means the dialog never stays open past a pause of its fragment.
        dismiss();
    }
}
