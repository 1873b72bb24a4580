/*
 * Shows an invitation to a calendar: a cover image with the calendar's display name, a shadow
 * shown only when the calendar has a badge, an info text and a list of members. The constructor
 * sets the content view and binds the views. It then fills the cover and builds the member adapter
 * with the calendar author's id. Last, it tints the dialog with the calendar color. hideInfoText
 * lets callers drop the info line afterwards.
 */
package works.jubilee.timetree.ui.calendar;

import works.jubilee.timetree.db.OvenCalendarKt;
import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ImageUtils;

public class InviteAcceptDialog extends BaseDialog {
    FrameLayout mCalendarInfoContainer;

    MaskedImageView mCoverImage;
    TextView mCoverImageTitle;
    TextView mCoverImageNote;
    View mCoverShadow;

    TextView mInviteInfo;
    RecyclerView mMemberListView;

    private MemberListAdapter mMemberListAdapter;
    private OvenCalendar mCalendar;
    private List<CalendarUser> mMembers;

    public InviteAcceptDialog(Context context, OvenCalendar calendar, List<CalendarUser> members) {
        super(context);
        // setContentView must come before ButterKnife.bind, which finds the views in this content.
        setContentView(R.layout.dialog_invite_accept);
        mCalendar = calendar;
        mMembers = members;
        ButterKnife.bind(this);
        initViews();
        // setupMemberList must run before setBaseColor, which tints the member adapter it creates.
        setupMemberList();
        setBaseColor(ColorUtils.getCalendarColor(mCalendar));
    }

    public void hideInfoText() {
        mInviteInfo.setVisibility(View.GONE);
    }

    @Override
    public void setBaseColor(int baseColor) {
        // Beyond the base dialog, this tints the info text, the member list adapter and the cover
        // background, so the adapter must already exist.
        super.setBaseColor(baseColor);
        mInviteInfo.setTextColor(baseColor);
        mMemberListAdapter.setBaseColor(baseColor);
        mCoverImage.setBackgroundColor(baseColor);
    }

    private void initViews() {
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) mCalendarInfoContainer.getLayoutParams();
        // Pins the calendar info block to the top center, one common margin down.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = getContext().getResources()
                .getDimensionPixelSize(R.dimen.common_margin);

        // cover image
        mCoverImage.setCornerRadiusTop(getContext().getResources()
                .getDimensionPixelSize(R.dimen.border_layout_round_size));
        ImageUtils.setCalendarImage(mCoverImage, mCalendar, false, R.drawable.img_board_calendar_default);

        // calendar info
        mCoverImageTitle.setText(OvenCalendarKt.getDisplayName(mCalendar, AppServices.getApplicationContext()));
        // The calendar model of this version holds no description, so the note stays empty.
        mCoverImageNote.setVisibility(View.GONE);

        // StringUtils.isEmpty treats a null badge as empty, so the shadow shows only for a
        // non-empty badge.
        if (StringUtils.isEmpty(mCalendar.getBadge())) {
            mCoverShadow.setVisibility(View.GONE);
        } else {
            mCoverShadow.setVisibility(View.VISIBLE);
        }
    }

    private void setupMemberList() {
        mMemberListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // blockingGet waits on the calling thread for the author's user id, which the adapter
        // needs when it is constructed.
        long calendarUserId = Models.calendarUsers()
                .loadCalendarAuthorId(mCalendar.getId()).blockingGet();
        mMemberListAdapter = new MemberListAdapter(getContext(), mMembers, calendarUserId);
        mMemberListView.setAdapter(mMemberListAdapter);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.dialog_base;
    }
}
