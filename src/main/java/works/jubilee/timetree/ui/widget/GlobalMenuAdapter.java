/*
 * Extends the calendar list adapter with up to two header rows above the calendars: an optional
 * banner at position 0 and a list header showing the calendar count. The item count, the view
 * types and the choice of row to refresh all read isBannerVisible, so closing the banner shifts
 * every row up by one. Rows that are not headers fall through to the superclass for creation and
 * binding. A nested item decoration asks this adapter for view types to space the header rows, and
 * it draws a divider under the last laid-out child.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import works.jubilee.timetree.application.GlobalMenuBannerManager.BannerType;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class GlobalMenuAdapter extends CalendarListPlusAdapter {

    /**
     * Null means no banner row ever appears; when set, its callbacks build the banner view and it
     * is passed to both click listeners.
     */
    private final BannerType mCurrentBannerType;
    /**
     * Types 2 and 3 mark the header rows, and getItemViewType gives calendar rows 0 or 1, so none
     * of the four collide.
     */
    private static final int TYPE_BANNER = 2;
    private static final int TYPE_CALENDAR_LIST_HEADER = 3;
    /**
     * Only closeBanner sets this, and nothing here clears it, so a closed banner stays gone for
     * the life of this adapter.
     */
    private boolean mIsBannerClosed;
    private OnBannerClickListener mBannerClickListener;
    private OnBannerClickListener mBannerCloseClickListener;

    public GlobalMenuAdapter(final Context context, final List<OvenCalendar> ovenCalendars,
                             final BannerType bannerType) {
        super(context, ovenCalendars, true);
        mCurrentBannerType = bannerType;
    }

    private boolean isBannerVisible() {
        return !mIsBannerClosed && mCurrentBannerType != null;
    }

    @Override
    protected int getHeaderCount() {
        return isBannerVisible() ? 2 : 1;
    }

    @Override
    public void setCalendars(final List<OvenCalendar> calendars) {
        // A new count changes the header text, so the header row (index 1 behind a banner, 0
        // without one) is marked changed; an unchanged count skips the notify.
        if (getCalendars().size() != calendars.size()) {
            notifyItemChanged(isBannerVisible() ? 1 : 0);
        }
        super.setCalendars(calendars);
    }

    public void setBannerClickListener(final GlobalMenuAdapter.OnBannerClickListener bannerClickListener) {
        mBannerClickListener = bannerClickListener;
    }

    public void setBannerCloseClickListener(final GlobalMenuAdapter.OnBannerClickListener bannerCloseClickListener) {
        mBannerCloseClickListener = bannerCloseClickListener;
    }

    public void closeBanner() {
        // The guard keeps a second call from reporting another removal. Setting the flag first
        // makes getItemCount one smaller; position 0 is then reported removed, and the list
        // header, now at 0, is reported changed.
        if (!mIsBannerClosed) {
            mIsBannerClosed = true;
            notifyItemRemoved(0);
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        // Example: a super.getItemCount() of 4 with the banner showing gives 6; after closeBanner
        // it gives 5.
        return super.getItemCount() + getHeaderCount();
    }

    @Override
    public int getItemViewType(final int position) {
        if (isBannerVisible()) {
            if (position == 0) {
                return TYPE_BANNER;
            } else if (position == 1) {
                return TYPE_CALENDAR_LIST_HEADER;
            }
        } else {
            if (position == 0) {
                return TYPE_CALENDAR_LIST_HEADER;
            }
        }
        // Below the headers, the last position gets type 1 and every other position gets type 0.
        // Example with the banner and 6 items: 0 is the banner, 1 the header, 2 to 4 are type 0
        // and 5 is type 1.
        return position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                // The banner view is complete once onCreateViewHolder builds it, so nothing is
                // bound here.
                break;
            case TYPE_CALENDAR_LIST_HEADER:
                final String headerText = getContext()
                        .getString(2131165598, String.valueOf(getCalendars().size()));
                final CalendarListHeaderHolder calendarListHeaderHolder = (CalendarListHeaderHolder) viewHolder;
                calendarListHeaderHolder.calendarListHeaderTitle.setText(headerText);
                break;
            default:
                super.onBindViewHolder(viewHolder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_BANNER:
                // This type only comes from getItemViewType while isBannerVisible holds, so
                // mCurrentBannerType is non-null here.
                final View bannerView = mCurrentBannerType.callbacks.createView(getContext(), parent);
                final BannerViewHolder bannerHolder = new BannerViewHolder(bannerView);
                viewHolder = bannerHolder;
                bannerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Listeners are read at click time, so a listener set after the holder
                        // exists still fires; a null listener makes the click do nothing.
                        if (mBannerClickListener != null) {
                            mBannerClickListener.onBannerClick(mCurrentBannerType);
                        }
                    }
                });
                bannerHolder.bannerCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (mBannerCloseClickListener != null) {
                            mBannerCloseClickListener.onBannerClick(mCurrentBannerType);
                        }
                    }
                });
                break;
            case TYPE_CALENDAR_LIST_HEADER:
                final View view = LayoutInflater.from(getContext()).inflate(2130903306, parent, false);
                viewHolder = new CalendarListHeaderHolder(view);
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    /**
     * Both the banner body and its close button report through this, each passing the adapter's
     * banner type.
     */
    public interface OnBannerClickListener {

        void onBannerClick(final BannerType bannerType);
    }

    static class CalendarListHeaderHolder extends RecyclerView.ViewHolder {

        TextView calendarListHeaderTitle;

        CalendarListHeaderHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        View bannerCloseButton;

        BannerViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This must be given the same adapter that backs the RecyclerView, because it maps child
     * positions to view types through it.
     */
    public static class GlobalMenuSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final Drawable mDivider;
        private final GlobalMenuAdapter mAdapter;
        private final int mSpace;

        public GlobalMenuSpaceItemDecoration(final Context context, final GlobalMenuAdapter adapter, final int space) {
            mAdapter = adapter;
            mSpace = space;
            mDivider = AndroidCompatUtils.getDrawable(context, 2130837728);
        }

        @Override
        public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
            // Rows that match neither branch keep the zero offsets RecyclerView passes in. A lone
            // row at position 0 gets only the top space, because the first branch wins.
            final int position = parent.getChildAdapterPosition(view);
            final int itemViewType = mAdapter.getItemViewType(position);
            if (position == 0 || itemViewType == TYPE_BANNER || itemViewType == TYPE_CALENDAR_LIST_HEADER) {
                // space above the first item, the banner and the list header
                outRect.set(0, mSpace, 0, 0);
            } else if (position == mAdapter.getItemCount() - 1) {
                // extra space below the last item
                outRect.set(0, 0, 0, mSpace + 1);
            }
        }

        @Override
        public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
            // The divider spans the list's inner width just below the last attached child's bottom
            // margin. Example: child bottom 900, margin 8 and intrinsic height 2 give bounds from
            // 908 to 910.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final View lastChild = parent.getChildAt(parent.getChildCount() - 1);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) lastChild.getLayoutParams();
            final int top = lastChild.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
