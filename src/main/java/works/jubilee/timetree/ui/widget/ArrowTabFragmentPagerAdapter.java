package works.jubilee.timetree.ui.widget;

import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager adapter whose subclasses also give each tab a title and a color.
 */
public abstract class ArrowTabFragmentPagerAdapter extends FragmentStatePagerAdapter {
    protected ArrowTabFragmentPagerAdapter() {
        super(null);
    }

    abstract String getTabTitle(int position);

    abstract int getTabColor(int position);
}
