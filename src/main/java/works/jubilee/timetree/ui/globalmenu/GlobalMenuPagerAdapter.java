/*
 * Supplies the three global menu pages, creating a new fragment for a position whenever the pager
 * asks. Position 1 gives the NorroTia fragment and position 2 the shared event fragment; 0 and any
 * other position fall back to the calendar fragment.
 */
package works.jubilee.timetree.ui.globalmenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class GlobalMenuPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The pager asks getItem only for positions below this count, that is 0 through 2.
     */
    private static final int MAX_ITEM_COUNT = 3;

    public GlobalMenuPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return GlobalMenuNorroTiaFragment.newInstance();
            case 2:
                return GlobalMenuSharedEventFragment.newInstance();
            case 0:
            default:
                return GlobalMenuCalendarFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return MAX_ITEM_COUNT;
    }

}
