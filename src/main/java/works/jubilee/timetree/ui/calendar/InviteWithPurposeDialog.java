/*
 * Invite dialog that also makes the user choose a calendar purpose on a horizontally scrolling
 * pager before the invite URL is shared. The constructor builds the pager, and the pager listener
 * rescales nearby pages and updates the information text. onWindowFocusChanged measures the
 * window, sizes the pager so its neighbours peek in at the sides, and records the centre and
 * half-width that the scaling depends on. Copying the URL or pressing the positive button writes
 * the chosen purpose to a calendar whose purpose is still UNKNOWN. The positive button shares only
 * after that update succeeds.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.DialogInterface;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.BaseShareDialog;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ScreenUtils;

public class InviteWithPurposeDialog extends InviteDialog {
    IconTextView mPrev;
    IconTextView mNext;
    ViewPager mPurposePager;

    /**
     * Supplies a page for each position and maps a pager position to a PurposeType.
     */
    private InvitePurposePageAdapter mAdapter;
    private long mCalendarId;
    /**
     * Half the screen width; zero until onWindowFocusChanged runs, and scaling is skipped while it
     * is zero.
     */
    private int mClientCenterX;
    /**
     * Half the width of one centred page, used to turn a page's left edge into its centre.
     */
    private int mItemHalfWidth;

    public InviteWithPurposeDialog(
            BaseActivity context, String title, String message, String inviteUrl, long calendarId, TrackingPage lastPage) {
        super(context, title, message, inviteUrl, "", lastPage);
        mTabSwitch.setModeForegroundColorFocusing();
        mCalendarId = calendarId;
        // mPrev, mNext and mPurposePager must already be bound here, because setupPurposePager
        // dereferences all three.
        setupPurposePager();
    }

    private void setupPurposePager() {
        mPrev.setVisibility(View.VISIBLE);
        mNext.setVisibility(View.VISIBLE);
        mAdapter = new InvitePurposePageAdapter(getContext());
        mPurposePager.setAdapter(mAdapter);
        // Keeps up to three pages alive on each side, so the neighbours rescaled during a scroll
        // are more likely to have views for getView to return.
        mPurposePager.setOffscreenPageLimit(3);
        mPurposePager.clearOnPageChangeListeners();
        mPurposePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Also keeps onTabSelected from dividing by a zero centre before the window has
                // been measured.
                if (mClientCenterX == 0) return;

                // While scrolling from position towards position + 1, the pages from one left to
                // two right can be on screen, so each is rescaled.
                onTabSelected(position - 1);
                onTabSelected(position);
                onTabSelected(position + 1);
                onTabSelected(position + 2);
            }

            @Override
            public void onPageSelected(int position) {
                // setCurrentItem is called only when the pager reports a different item, which
                // avoids selecting the same page again.
                if (mPurposePager.getCurrentItem() != position) {
                    mPurposePager.setCurrentItem(position);
                }
                showPurposeInformation(position);
                onTabSelected(position - 1);
                onTabSelected(position);
                onTabSelected(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts near the middle of the adapter's range, rounded down to a multiple of
        // getPurposeCount(), so prev and next both have room. For example, count 1000 and 6
        // purposes give base 500, offset 2 and start 498, which is 83 × 6.
        int pagerBasePosition = mAdapter.getCount() / 2;
        int offset = pagerBasePosition % mAdapter.getPurposeCount();
        int initPosition = pagerBasePosition - offset;
        mPurposePager.setCurrentItem(initPosition);
        setUrlCopyButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OvenCalendar calendar = Models.ovenCalendars().load(mCalendarId);
                // The URL copy only records a purpose while the stored calendar has none. Its
                // update neither waits nor reports a failure.
                if (calendar == null || calendar.getPurposeType() != PurposeType.UNKNOWN) {
                    return;
                }
                final long calendarId = calendar.getId();
                final PurposeType purposeType = mAdapter.getPurpose(mPurposePager.getCurrentItem());
                calendar.setPurpose(purposeType.getKey());
                Models.ovenCalendars().update(calendar, new CommonResponseListener() {
                    @Override
                    public boolean onSuccess(JSONObject response) throws JSONException {
                        if (purposeType == PurposeType.FAMILY) {
                            Models.labels().fetchUpdatedObjects(calendarId);
                        }
                        return false;
                    }
                });
            }
        });
    }

    private void onTabSelected(int position) {
        // Scales a page by its distance from the screen centre, down to 0.8 at one half-width
        // away. For example, with centre 540, a page centred at 540 gets 1.0 and one centred at
        // 810 gets 1 - 270 × 0.2 / 540 = 0.9. Positions without a live view are ignored.
        int[] location = new int[2];
        InvitePurposePageView purposePageView = (InvitePurposePageView)mAdapter.getView(position);
        if (purposePageView == null) return;
        purposePageView.getLocationOnScreen(location);
        int viewCenterX = location[0] + mItemHalfWidth;
        float scale = 1 - (Math.abs(mClientCenterX - viewCenterX) * 0.2f / mClientCenterX);
        purposePageView.setScale(scale);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (getWindow() == null) {
            return;
        }
        if (getWindow().getDecorView() == null) {
            return;
        }
        // For example, a decor width of 1080 and a padding of 40 give width 1000, item width 500,
        // height 500 × 420 / 576 = 364 and side padding 250. The 250-pixel side padding centres
        // one 500-pixel page, and clipToPadding false lets the neighbours draw into it.
        int width = getWindow().getDecorView().getWidth();
        int scalePadding = mContext.getResources().getDimensionPixelSize(2131165501);
        width -= 2 * scalePadding;
        int scaleItemWidth = width / 2;
        int pagerViewHeight = scaleItemWidth * 420 / 576;
        int padding = (width - scaleItemWidth) / 2;
        mPurposePager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pagerViewHeight));
        mPurposePager.setVisibility(View.VISIBLE);
        mPurposePager.setPadding(padding, 0, padding, 0);
        mPurposePager.setClipToPadding(false);
        mPurposePager.setPageMargin(scalePadding);
        // The centre comes from the system width rather than the decor width, and on-screen page
        // positions are compared against it.
        mClientCenterX = ScreenUtils.getSystemWidth(mContext) / 2;
        mItemHalfWidth = scaleItemWidth / 2;
    }

    @Override
    protected void updatePositiveButton(BaseShareDialog.Tab currentTab) {
        int buttonLabel = currentTab.getPositiveButtonLabelResId();
        // The OTHERS tab takes its label from getOthersLabelResId instead of the tab's own label.
        if (currentTab.equals(BaseShareDialog.Tab.OTHERS)) {
            buttonLabel = getOthersLabelResId();
        }
        setPositiveButton(buttonLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OvenCalendar calendar = Models.ovenCalendars().load(mCalendarId);
                if (calendar == null) return;
                // The purpose passed to shareTo is the pager's current page, even when the
                // calendar already has a purpose.
                PurposeType purposeType = mAdapter.getPurpose(mPurposePager.getCurrentItem());
                // While the purpose is unset, sharing waits behind a loading dialog until the
                // update succeeds. On failure the whole dialog closes without sharing.
                if (calendar.getPurposeType() == PurposeType.UNKNOWN) {
                    calendar.setPurpose(purposeType.getKey());
                    final long calendarId = calendar.getId();
                    final LoadingDialogFragment loading = LoadingDialogFragment.newInstance(false);
                    mContext.showDialogFragment(loading, "loading");
                    Models.ovenCalendars().update(calendar, new CommonResponseListener() {
                        @Override
                        public boolean onSuccess(JSONObject response) throws JSONException {
                            LoadingDialogFragment.dismiss(loading);
                            shareTo(currentTab, purposeType.getKey());
                            // Choosing FAMILY also refetches the calendar's labels after the
                            // update.
                            if (purposeType == PurposeType.FAMILY) {
                                Models.labels().fetchUpdatedObjects(calendarId);
                            }
                            return false;
                        }

                        @Override
                        public boolean onFail(CommonError error) {
                            LoadingDialogFragment.dismiss(loading);
                            dismiss();
                            return false;
                        }
                    });
                } else {
                    shareTo(currentTab, purposeType.getKey());
                }
            }
        });
    }

    @Override
    public void setBaseColor(int baseColor) {
        super.setBaseColor(baseColor);
        mPrev.setTextColor(baseColor);
        mNext.setTextColor(baseColor);
    }

    private void showPurposeInformation(int position) {
        PurposeType purposeType = mAdapter.getPurpose(position);
        mInformation.setText(purposeType.getInviteResourceId());
    }

    public void clickPrev() {
        // Stops at position 0, the left end of the pager's range.
        if (mPurposePager.getCurrentItem() > 0) {
            mPurposePager.setCurrentItem(mPurposePager.getCurrentItem() - 1, true);
        }
    }

    public void clickNext() {
        // This only guards the int increment. ViewPager itself clamps the target to the adapter's
        // last item.
        if (mPurposePager.getCurrentItem() < Integer.MAX_VALUE) {
            mPurposePager.setCurrentItem(mPurposePager.getCurrentItem() + 1, true);
        }
    }
}
