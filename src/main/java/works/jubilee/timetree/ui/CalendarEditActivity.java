/*
 * Edits a calendar in two tabs, the settings fragment at position 0 and the member settings
 * fragment at position 1, under a custom action bar with back and complete buttons. getCalendar
 * loads the calendar once and keeps both the original and an editable copy. Color events change
 * the copy, and save compares it with the original for tracking before sending it to the calendar
 * model, with the cover image path if one was chosen. The tab, title and button colors follow the
 * edited calendar's color.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBCalendarColorUpdate;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.ICalendarModel;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CalendarEditActivity extends BaseCalendarActivity {
    TabLayout mTabLayout;
    ViewPager mViewPager;

    RelativeLayout mActionRootContainer;
    TextView mActionTitle;
    IconTextView mActionBack;
    IconTextView mActionComplete;

    /**
     * The unedited calendar; save compares each tracked field against mEditedCal.
     */
    private OvenCalendar mOriginCal;
    private OvenCalendar mEditedCal;
    /**
     * Set inside getCalendar and used by save, so getCalendar must have run before save.
     */
    private ICalendarModel mCalendarModel;

    private String mSelectedCoverFilePath;

    /**
     * Carries the calling activity's tracking page as the referer.
     */
    public static Intent createIntent(BaseActivity activity, long layerId) {
        Intent intent = new Intent(activity, CalendarEditActivity.class);
        intent.putExtra(EXTRA_CALENDAR_ID, layerId);
        intent.putExtra(BaseActivity.EXTRA_REFERER, activity.getCurrentTrackingPage());
        return intent;
    }

    private void applyTabColors() {
        int inactiveColor = AndroidCompatUtils.getColor(this, R.color.bright_gray);
        mTabLayout.setTabTextColors(inactiveColor, getThemeColor());
        mTabLayout.setSelectedTabIndicatorColor(getThemeColor());
    }

    private void applyTitleColors() {
        int titleColor = getThemeColor();
        mActionTitle.setTextColor(titleColor);
        mActionBack.setTextColor(titleColor);
        mActionComplete.setTextColor(titleColor);
    }

    private void clearSelectedCover() {
        mSelectedCoverFilePath = null;
    }

    @Override
    public int getThemeColor() {
        return super.getThemeColor();
    }

    @Override
    protected void setupActionBar(ActionBar supportActionBar) {
        super.setupActionBar(supportActionBar);
        // supportActionBar must be non-null here because it is used directly.
        supportActionBar.setCustomView(R.layout.action_custom_layout);
        setActionBarBackgroundColor(Color.WHITE);
    }

    public void setSelectedCoverFilePath(String selectedCoverFilePath) {
        mSelectedCoverFilePath = selectedCoverFilePath;
    }

    @Override
    public TrackingPage getCurrentTrackingPage() {
        return TrackingPage.CALENDAR_SETTING;
    }

    /**
     * Overrides the base calendar so getThemeColor, which the base class computes from
     * getCalendar, follows edits such as a color change. The copy is built once, under a lock on
     * this, from the model for the current id.
     */
    @Override
    public OvenCalendar getCalendar() {
        if (mEditedCal == null) {
            synchronized (this) {
                if (mEditedCal == null) {
                    mCalendarModel = Models.calendarModel(getCalendarId());
                    mOriginCal = mCalendarModel.getCalendar(getCalendarId());
                    mEditedCal = OvenCalendar.copyOf(mOriginCal);
                }
            }
        }
        return mEditedCal;
    }

    @Override
    protected void applyWindowBackground() {
        super.applyWindowBackground();

        ViewGroup root = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        if (root != null) {
            root.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_edit);
        // Binding must come before the pager setup and the color calls, which use the bound
        // fields.
        ButterKnife.bind(this);

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                return (position == 0)
                        ? CalendarSettingsFragment.newInstance(getCalendarId())
                        : CalendarUserSettingsFragment.newInstance(getCalendarId());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return (position == 0) ? getString(R.string.calendar_setting_title) : getString(R.string.calendar_member_title);
            }
        };

        mViewPager.setAdapter(fragmentPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // applyTabColors reaches getCalendar through getThemeColor, which also fills mOriginCal
        // and mCalendarModel before save can run.
        applyTabColors();
        applyTitleColors();
    }

    /**
     * Writes the new color into the edited copy so the next getThemeColor returns it, then
     * recolors the tabs and titles.
     */
    public void onEvent(EBCalendarColorUpdate event) {
        getCalendar().setColor(event.getColor());
        applyTabColors();
        applyTitleColors();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume so the root view stays white.
        applyWindowBackground();
    }

    public void finishActivity() {
        super.finish();
    }

    public void save() {
        // Each flag records whether a field changed; for example, a renamed calendar sends name
        // true. profile_status is false when it is unset.
        new TrackingBuilder(TrackingPage.CALENDAR_SETTING, TrackingAction.SAVE)
                .put("name", !StringUtils.equals(mOriginCal.getName(), mEditedCal.getName()))
                .put("description", !StringUtils.equals(mOriginCal.getDescription(), mEditedCal.getDescription()))
                .put("color", !AndroidCompatUtils.isEqual(mOriginCal.getColor(), mEditedCal.getColor()))
                .put("notice", !AndroidCompatUtils.isEqual(mOriginCal.getNotice(), mEditedCal.getNotice()))
                .put("profile_status", mEditedCal.getProfileStatus() != null && mEditedCal.getProfileStatus())
                .send();

        final LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance();
        showDialogSafely(loadingDialogFragment, "loading");

        // Both outcomes dismiss the loading dialog, but only success shows a toast.
        CommonResponseListener listener = new CommonResponseListener(true) {
            @Override
            public boolean onResponse(JSONObject json) throws JSONException {
                LoadingDialogFragment.dismissDialog(loadingDialogFragment);
                ToastUtils.show(R.string.calendar_edit_success);
                return true;
            }

            @Override
            public boolean onError(CommonError error) {
                LoadingDialogFragment.dismissDialog(loadingDialogFragment);
                return false;
            }
        };

        // The name is normalized in the edited copy before it is sent.
        getCalendar().setName(OvenTextUtils.normalize(getCalendar().getName()));

        // With a chosen cover, the update includes its path, and the path is cleared afterwards so
        // the next save without a new pick uses the plain update.
        if (getSelectedCoverFilePath() != null) {
            mCalendarModel.updateCalendar(getCalendar(), getSelectedCoverFilePath(), listener);
            clearSelectedCover();
        } else {
            mCalendarModel.updateCalendar(getCalendar(), listener);
        }
    }

    public String getSelectedCoverFilePath() {
        return mSelectedCoverFilePath;
    }

}
