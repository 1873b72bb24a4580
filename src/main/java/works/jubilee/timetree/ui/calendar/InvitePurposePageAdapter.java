/*
 * Pager adapter that repeats five purpose types across 200 pages. It creates an
 * InvitePurposePageView for each instantiated position and keeps the live views in a map by
 * position, so getView can return them. Positions map to purposes modulo the array length; for
 * example, position 7 gives 7 % 5 = 2, which is LOVER.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import works.jubilee.timetree.constant.PurposeType;

public class InvitePurposePageAdapter extends PagerAdapter {
    /**
     * The pager reports this many pages, while getPurposeCount gives the 5 distinct purposes those
     * pages cycle through.
     */
    private static final int MAX_ITEM_COUNT = 200;
    private Context mContext;
    private Map<Integer, InvitePurposePageView> mView = new HashMap<>();

    private static PurposeType[] PURPOSE_TYPES = new PurposeType[] {
            PurposeType.FAMILY,
            PurposeType.WORK,
            PurposeType.LOVER,
            PurposeType.FRIENDS,
            PurposeType.OTHERS,
    };

    public InvitePurposePageAdapter(Context context) {
        mContext = context;
    }

    public int getPurposeCount() {
        return PURPOSE_TYPES.length;
    }

    public PurposeType getPurpose(int position) {
        // Modulo keeps any position from 0 to 199 inside the array, e.g. 199 % 5 = 4 gives OTHERS.
        return PURPOSE_TYPES[position % PURPOSE_TYPES.length];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        InvitePurposePageView v = new InvitePurposePageView(mContext);
        // Put is keyed by position, so a view created again for the same position replaces the
        // earlier entry.
        mView.put(position, v);
        container.addView(v);

        v.setPurposeType(PURPOSE_TYPES[position % PURPOSE_TYPES.length]);

        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the entry, so getView returns null for pages the pager has destroyed.
        mView.remove(position);
        container.removeView((InvitePurposePageView) object);
    }

    public View getView(int position) {
        // Null when no page is currently instantiated at this position.
        return mView.get(position);
    }

    @Override
    public int getCount() {
        return MAX_ITEM_COUNT;
    }
}
