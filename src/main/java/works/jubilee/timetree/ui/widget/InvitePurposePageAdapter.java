/*
 * Pager adapter presenting a fixed number of pages that cycle through five purpose types, each
 * page a newly built InvitePurposePageView. Live pages are kept in a map by position from
 * instantiateItem until destroyItem. getPageView therefore returns null for any page the pager has
 * not created or has already removed.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import works.jubilee.timetree.constant.PurposeType;

public class InvitePurposePageAdapter extends PagerAdapter {

    /**
     * The page position modulo this array's length picks the type; for example, position 7 gives 7
     * % 5 = 2, which is LOVER.
     */
    private static PurposeType[] PURPOSE_TYPES = { PurposeType.FAMILY, PurposeType.WORK, PurposeType.LOVER, PurposeType.FRIENDS, PurposeType.OTHERS };

    private Map<Integer, InvitePurposePageView> mView;

    private Context mContext;

    /**
     * A large fixed count makes the five types repeat across many pages; 200 pages is forty full
     * cycles.
     */
    private static final int MAX_ITEM_COUNT = 200;

    public InvitePurposePageAdapter(Context context) {
        mView = new HashMap<Integer, InvitePurposePageView>();

        mContext = context;
    }

    public int getPurposeTypeCount() {
        return PURPOSE_TYPES.length;
    }

    public PurposeType getPurposeType(int position) {
        return PURPOSE_TYPES[position % PURPOSE_TYPES.length];
    }

    public View getPageView(int position) {
        return mView.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        mView.remove(position);

        container.removeView((InvitePurposePageView) view);
    }

    @Override
    public int getCount() {
        return MAX_ITEM_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        InvitePurposePageView view = new InvitePurposePageView(mContext);

        mView.put(position, view);

        container.addView(view);

        view.setPurposeType(PURPOSE_TYPES[position % PURPOSE_TYPES.length]);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key object only when they are the same view, because instantiateItem
        // returns the view itself.
        return view.equals(object);
    }
}
