/*
 * Supplies the two global setting tabs, the settings fragment at position 0 and the about fragment
 * otherwise, with titles taken from string resources.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import works.jubilee.timetree.ui.AboutTabFragment;
import works.jubilee.timetree.ui.GlobalSettingTabFragment;

public class GlobalSettingPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept only to resolve the page titles in getPageTitle.
     */
    private final Context mContext;
    private static final int MAX_ITEM_COUNT = 2;

    public GlobalSettingPagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        mContext = context;
    }

    @Override
    public int getCount() {
        return MAX_ITEM_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? GlobalSettingTabFragment.newInstance()
                : AboutTabFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the second title, matching getItem.
        return (position == 0) ? mContext.getString(2131625329)
                : mContext.getString(2131625330);
    }
}
