/*
 * Base for fragment pager adapters whose subclasses must also give each tab position an icon text
 * and a tab color.
 */
package works.jubilee.timetree.ui.sharedeventfindfriend;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class ArrowTabFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public ArrowTabFragmentPagerAdapter(final FragmentManager fm) {
        super(fm);
    }

    public abstract String getTabIconText(final int position);

    public abstract int getTabColor(final int position);
}
