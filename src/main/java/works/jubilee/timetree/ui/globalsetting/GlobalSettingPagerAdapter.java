/*
 * Serves two pages to a ViewPager2 through FragmentStateAdapter, building each page's fragment
 * from a static newInstance() factory.
 */
package works.jubilee.timetree.ui.globalsetting;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * グローバル設定画面のタブアダプター
 */
public class GlobalSettingPagerAdapter extends FragmentStateAdapter {

    private static final int MAX_ITEM_COUNT = 2;

    /**
     * Package-private, so only classes in this package can create the adapter.
     */
    GlobalSettingPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(final int position) {
        // Any position other than 0 yields the about tab; since getItemCount returns 2, that case
        // covers only position 1.
        if (position == 0) {
            return GlobalSettingTabFragment.newInstance();
        } else {
            return AboutTabFragment.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        return MAX_ITEM_COUNT;
    }
}
