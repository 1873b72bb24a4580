/*
 * Shows an invite dialog whose header is a horizontally paging carousel of calendar purposes. The
 * page at the middle of the screen is full size and its neighbours shrink. Page events rescale
 * nearby pages and show the selected purpose's description. onWindowFocusChanged sizes the pager
 * once the window width is known and sets the center values that the scaling needs. When a share
 * button or the URL copy button is used and the calendar has no purpose yet, the purpose under the
 * pager is saved to the calendar first, and choosing FAMILY also starts a label fetch.
 */
package works.jubilee.timetree.ui.dialog;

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
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.InvitePurposePageAdapter;
import works.jubilee.timetree.ui.widget.InvitePurposePageView;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ScreenUtils;

public class InviteWithPurposeDialog extends InviteDialog {

    ViewPager mPurposePager;
    private InvitePurposePageAdapter mAdapter;
    IconTextView mPrev;
    IconTextView mNext;

    /**
     * Both stay 0 until onWindowFocusChanged runs; onPageScrolled skips scaling while
     * mClientCenterX is 0, since applyPageScale divides by it.
     */
    private int mClientCenterX;
    private int mItemHalfWidth;

    /**
     * Remote id used to look up the calendar in Models.calendars() on every button press, so each
     * press checks the purpose stored at that moment.
     */
    private long mCalendarId;

    public InviteWithPurposeDialog(final BaseActivity context,
                                   String calendarName,
                                   String calendarId,
                                   long calendarRemoteId,
                                   TrackingPage page) {
        super(context, calendarName, calendarId, "", page);

        mTabSwitch.setup();
        mCalendarId = calendarRemoteId;
        initPurposePager();
    }

    /**
     * Scales a page by how far its center, taken as its left edge on screen plus mItemHalfWidth,
     * lies from the screen center. With mClientCenterX 540, a page centered at 540 gets 1.0, one
     * centered at 270 gets 1 - 270*0.2/540 = 0.9, and one centered at 0 gets 0.8. Positions that
     * have no page view are skipped.
     */
    private void applyPageScale(int position) {
        int[] location = new int[2];
        InvitePurposePageView view = (InvitePurposePageView) mAdapter.getPageView(position);
        if (view != null) {
            view.getLocationOnScreen(location);
            // Pages shrink the farther their center is from the screen center
            float scale = 1.0f - (Math.abs(mClientCenterX - (location[0] + mItemHalfWidth)) * 0.20f / mClientCenterX);
            view.setScale(scale);
        }
    }

    /**
     * Puts the description of the purpose type that the adapter maps to this position into the
     * dialog's information text.
     */
    private void showPurposeInfo(int position) {
        PurposeType purposeType = mAdapter.getPurposeType(position);
        mInformation.setText(purposeType.getDescription());
    }

    private void initPurposePager() {

        mPrev.setVisibility(View.VISIBLE);
        mNext.setVisibility(View.VISIBLE);

        mAdapter = new InvitePurposePageAdapter(getContext());
        mPurposePager.setAdapter(mAdapter);
        // ViewPager keeps three pages alive on each side of the current one, so the neighbours
        // rescaled below already have views.
        mPurposePager.setOffscreenPageLimit(3);
        mPurposePager.clearOnPageChangeListeners();
        mPurposePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mClientCenterX != 0) {
                    // During a drag, position is the page at the left of the visible area, so
                    // rescaling from one page before it to two after it covers the pages sliding
                    // in and out.
                    applyPageScale(position - 1);
                    applyPageScale(position);
                    applyPageScale(position + 1);
                    applyPageScale(position + 2);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mPurposePager.getCurrentItem() != position) {
                    mPurposePager.setCurrentItem(position);
                }
                showPurposeInfo(position);
                applyPageScale(position - 1);
                applyPageScale(position);
                applyPageScale(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Start in the middle of the pages, aligned to the first purpose type
        int position = ((mAdapter.getCount() / 2) - (((mAdapter.getCount() / 2) % mAdapter.getPurposeTypeCount())));
        mPurposePager.setCurrentItem(position);

        setUrlCopyButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a calendar still without a purpose (UNKNOWN) is changed here; if it already
                // has a purpose, that purpose is kept and nothing is sent.
                OvenCalendar calendar = Models.calendars().get(mCalendarId);
                if (calendar == null) {
                    return;
                }
                if (calendar.getPurposeType() != PurposeType.UNKNOWN) {
                    return;
                }

                final long calendarId = calendar.getId();
                final PurposeType purposeType = mAdapter.getPurposeType(mPurposePager.getCurrentItem());
                // The purpose is set on the local object before the update is sent, and no onError
                // is given, so the response is only used to fetch labels for FAMILY.
                calendar.setPurpose(purposeType.getValue());
                Models.calendars().update(calendar, new CommonResponseListener() {
                    @Override
                    public boolean onResponse(JSONObject response) throws JSONException {
                        if (purposeType == PurposeType.FAMILY) {
                            Models.labels().fetchLabels(calendarId);
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * The arrows take the same colour as the positive button.
     */
    @Override
    public void setPositiveTextColor(int color) {
        super.setPositiveTextColor(color);
        mPrev.setTextColor(color);
        mNext.setTextColor(color);
    }

    @Override
    protected void showTabDialog(final Tab tab) {
        // OTHERS uses its own title from getOthersTitleResId instead of the tab's.
        int positiveButtonTitle = tab.getTitleResId();

        if (tab.equals(Tab.OTHERS)) {
            positiveButtonTitle = getOthersTitleResId();
        }

        setPositiveButton(positiveButtonTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OvenCalendar calendar = Models.calendars().get(mCalendarId);
                if (calendar == null) {
                    return;
                }
                final PurposeType purposeType = mAdapter.getPurposeType(mPurposePager.getCurrentItem());
                // If the calendar already has a purpose, it is left as it is and the share starts
                // at once with the purpose under the pager. Otherwise the purpose is saved first
                // and the share waits for the server response.
                if (calendar.getPurposeType() == PurposeType.UNKNOWN) {
                    calendar.setPurpose(purposeType.getValue());
                } else {
                    shareToTab(tab, purposeType.getValue());
                    return;
                }

                final long calendarId = calendar.getId();
                // A loading dialog covers the wait and is dismissed on both success and error; on
                // error the invite dialog closes without sharing.
                final LoadingDialogFragment loading = LoadingDialogFragment.newInstanceWithoutMessage(false);
                mContext.showDialogSafely(loading, "loading");
                Models.calendars().update(calendar, new CommonResponseListener() {
                    @Override
                    public boolean onResponse(JSONObject response) throws JSONException {
                        LoadingDialogFragment.dismissSafely(loading);
                        shareToTab(tab, purposeType.getValue());
                        if (purposeType == PurposeType.FAMILY) {
                            Models.labels().fetchLabels(calendarId);
                        }
                        return false;
                    }

                    @Override
                    public boolean onError(CommonError error) {
                        LoadingDialogFragment.dismissSafely(loading);
                        dismiss();
                        return false;
                    }
                });
            }
        });
    }

    public void clickPrev() {
        // Does nothing on page 0.
        if (mPurposePager.getCurrentItem() > 0) {
            mPurposePager.setCurrentItem(mPurposePager.getCurrentItem() - 1, true);
        }
    }

    public void clickNext() {
        // The bound is Integer.MAX_VALUE rather than the adapter count; ViewPager itself clamps
        // setCurrentItem to its last page.
        if (mPurposePager.getCurrentItem() < Integer.MAX_VALUE) {
            mPurposePager.setCurrentItem(mPurposePager.getCurrentItem() + 1, true);
        }
    }

    /**
     * Lays out the pager from the window width each time focus changes. Example: width 1080 and
     * margin 40 give itemWidth (1080-80)/2 = 500, itemHeight 500*420/576 = 364 after integer
     * division, and side padding (1080-80-500)/2 = 250. The current page sits between equal
     * paddings, and with clipToPadding off its neighbours show inside them.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }
        int width = getWindow().getDecorView().getWidth();

        int margin = mContext.getResources().getDimensionPixelSize(2131165521);
        int itemWidth = (width - margin * 2) / 2;
        int itemHeight = itemWidth * 420 / 576;

        int padding = (width - margin * 2 - itemWidth) / 2;
        mPurposePager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        mPurposePager.setVisibility(View.VISIBLE);
        mPurposePager.setPadding(padding, 0, padding, 0);
        mPurposePager.setClipToPadding(false);
        mPurposePager.setPageMargin(margin);

        // The center comes from the screen width rather than from the decor width measured above.
        mClientCenterX = ScreenUtils.getScreenWidth(mContext) / 2;
        mItemHalfWidth = itemWidth / 2;
    }


}
