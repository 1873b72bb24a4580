/*
 * Supplies the two global menu pages: position 0 is the calendar fragment and any other position
 * is the shared event fragment. Each is a new instance from newInstance whenever the pager asks
 * for one.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import works.jubilee.timetree.ui.GlobalMenuCalendarFragment;
import works.jubilee.timetree.ui.GlobalMenuSharedEventFragment;

public class GlobalMenuPagerAdapter extends FragmentStatePagerAdapter {
    private static final int MAX_ITEM_COUNT = 2;

    public GlobalMenuPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return MAX_ITEM_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? GlobalMenuCalendarFragment.newInstance()
                : GlobalMenuSharedEventFragment.newInstance();
    }
}
