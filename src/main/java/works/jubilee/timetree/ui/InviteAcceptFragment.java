/*
 * Turns an invitation signature into an accept dialog. newInstance stores the signature and a
 * from-query string in the arguments, and onCreate fetches the invitation for that signature. When
 * the invitation loads, an InviteAcceptDialogFragment receives this fragment, the signature, the
 * calendar, its users and the from-query, and is then shown. removeSelf detaches the fragment from
 * its manager.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.responselistener.InviteAcceptResponseListener;
import works.jubilee.timetree.ui.dialog.InviteAcceptDialogFragment;

public class InviteAcceptFragment extends BaseFragment {

    private static final String EXTRA_SIGNATURE = "signature";
    private static final String EXTRA_FROM_QUERY = "from_query";

    public static InviteAcceptFragment newInstance(String arg, String fromQuery) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SIGNATURE, arg);
        bundle.putString(EXTRA_FROM_QUERY, fromQuery);
        InviteAcceptFragment fragment = new InviteAcceptFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses commit, so the fragment manager applies the removal asynchronously rather than at once.
     */
    public void removeSelf() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String arg = getArguments().getString(EXTRA_SIGNATURE);
        final String fromQuery = getArguments().getString(EXTRA_FROM_QUERY);
        // A null or empty signature has nothing to fetch, so the fragment removes itself and skips
        // the request.
        if (StringUtils.isEmpty(arg)) {
            removeSelf();
            return;
        }

        // Keeps a reference to the fragment, because this inside the anonymous listener below
        // would mean the listener.
        final InviteAcceptFragment self = this;
        Models.invitations().fetchInvitation(arg, new InviteAcceptResponseListener(true) {
            @Override
            public boolean onInvitationLoaded(OvenCalendar claCalendar, CalendarUser inviter, List<CalendarUser> users) {
                InviteAcceptDialogFragment dialogFragment = InviteAcceptDialogFragment.newInstance();
                dialogFragment.setInviteData(self, arg, claCalendar, users, fromQuery);
                showDialog(dialogFragment, "accept_dialog");
                return true;
            }
        });
    }
}
