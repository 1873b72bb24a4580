/*
 * Starts the flow for accepting a calendar invite. newInstance stores the invite signature and an
 * optional from-query in the arguments. onCreate fetches the invited calendar and its members by
 * that signature. On success it shows an InviteAcceptDialogFragment initialised with this
 * fragment, so the dialog can later call cancelAccept. An empty signature removes the fragment at
 * once without fetching.
 */
package works.jubilee.timetree.ui.calendar;

import android.os.Bundle;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.responselistener.InviteAcceptResponseListener;
import works.jubilee.timetree.ui.common.BaseFragment;

public class InviteAcceptFragment extends BaseFragment {

    private static final String EXTRA_SIGNATURE = "signature";
    private static final String EXTRA_FROM_QUERY = "from_query";

    public static InviteAcceptFragment newInstance(String signature, String fromQuery) {
        Bundle b = new Bundle();
        b.putString(EXTRA_SIGNATURE, signature);
        b.putString(EXTRA_FROM_QUERY, fromQuery);
        InviteAcceptFragment fragment = new InviteAcceptFragment();
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String signature = getArguments().getString(EXTRA_SIGNATURE);
        final String fromQuery = getArguments().getString(EXTRA_FROM_QUERY);

        // isEmpty is true for both null and "", so arguments without a signature key also end the
        // flow here.
        if (StringUtils.isEmpty(signature)) {
            cancelAccept();
            return;
        }

        // Captured because inside the anonymous listener "this" is the listener, while init needs
        // the fragment itself.
        final InviteAcceptFragment self = this;
        Models.ovenCalendars()
                .fetchInviteeCalendar(signature, new InviteAcceptResponseListener(true) {
                    @Override
                    public boolean onSuccess(OvenCalendar calendar, CalendarUser invitee, List<CalendarUser> members) {
                        InviteAcceptDialogFragment dlgFragment =
                                InviteAcceptDialogFragment.newInstance();
                        dlgFragment.init(self, signature, calendar, members, fromQuery);
                        showDialogFragment(dlgFragment, "accept_dialog");
                        return true;
                    }
                });
    }

    /**
     * Removes this fragment through its own fragment manager. It runs for a missing signature and
     * when the user skips the accept dialog.
     */
    public void cancelAccept() {
        getFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
    }
}
