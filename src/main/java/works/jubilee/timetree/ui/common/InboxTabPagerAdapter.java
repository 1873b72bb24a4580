/*
 * Supplies the two pages of an inbox pager: shared event requests at position 0 and friend
 * requests at position 1. Each getItem call builds a new fragment, which the state adapter asks
 * for only when it has no saved page.
 */
package works.jubilee.timetree.ui.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import works.jubilee.timetree.ui.sharedeventfindfriend.FriendRequestsFragment;
import works.jubilee.timetree.ui.sharedeventrequest.SharedEventRequestsFragment;

public class InboxTabPagerAdapter extends FragmentStatePagerAdapter {
    public InboxTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return SharedEventRequestsFragment.newInstance();
            case 1:
            // Any position other than 0 yields friend requests; getCount limits positions to 0 and
            // 1.
            default:
                return FriendRequestsFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
