/*
 * Supplies the two list calendar pages: position 0 gets a WeeklyCalendarFragment and any other
 * position an AgendaCalendarFragment, both for the same calendar id, titled from string resources.
 * Each time the pager sets its primary item, every fragment in the manager is told whether it is
 * the one now shown.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.AgendaCalendarFragment;
import works.jubilee.timetree.ui.WeeklyCalendarFragment;

public class ListCalendarPagerAdapter extends FragmentStatePagerAdapter {
    private final Context mContext;
    private final FragmentManager mFragmentManager;
    private final long mCalendarId;

    public interface OnPrimaryItemChangeListener {
        void onPrimaryItemChanged(boolean isPrimary);
    }

    ListCalendarPagerAdapter(Context context, FragmentManager fm, long calendarId) {
        super(fm);
        mContext = context;
        mCalendarId = calendarId;
        mFragmentManager = fm;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching PAGE_WEEKLY 0 and PAGE_AGENDA 1.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == ListCalendarFragment.PAGE_WEEKLY) {
            return WeeklyCalendarFragment.newInstance(mCalendarId);
        } else {
            return AgendaCalendarFragment.newInstance(mCalendarId);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == ListCalendarFragment.PAGE_WEEKLY) {
            return mContext.getString(R.string.calendar_type_weekly);
        } else {
            return mContext.getString(R.string.calendar_type_summary);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Each fragment held by this manager must implement OnPrimaryItemChangeListener for the
        // cast to succeed; only the fragment passed in as object receives true.
        List<Fragment> fragments = mFragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                Fragment f = fragment;
                ((OnPrimaryItemChangeListener) f).onPrimaryItemChanged(f == object);
            }
        }
    }
}
