/*
 * Builds a dialog that previews a calendar the user is invited to: cover image, title, description
 * and a list of its members. The constructor sets the content layout, binds the view fields
 * through ButterKnife, then fills the calendar header and the member list from the OvenCalendar
 * and members it is given. The calendar's color is applied last through setPositiveTextColor,
 * which also recolors the invite text, the member list and the cover background.
 */
package works.jubilee.timetree.ui.dialog;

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

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.widget.MaskedImageView;
import works.jubilee.timetree.ui.widget.MemberListAdapter;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ImageUtils;

class InviteAcceptDialog extends BaseDialog {

    FrameLayout mCalendarInfoContainer;

    MaskedImageView mCoverImage;

    TextView mCoverImageTitle;

    TextView mCoverImageNote;

    TextView mInviteInfo;

    View mCoverShadow;

    RecyclerView mMemberListView;

    private OvenCalendar mCalendar;
    private List<CalendarUser> mMembers;
    private MemberListAdapter mMemberListAdapter;

    InviteAcceptDialog(Context context, OvenCalendar calendar, List<CalendarUser> members) {
        super(context);

        setContentView(2131427487);

        mCalendar = calendar;
        mMembers = members;
        // Binding must follow setContentView, because the views are looked up in that layout, and
        // every setup step below reads these fields.
        ButterKnife.bind(this);

        setupCalendarInfo();
        setupMemberList();

        // Must come after setupMemberList, because the override below uses mMemberListAdapter,
        // which is null until then.
        setPositiveTextColor(ColorUtils.getCalendarColor(mCalendar));
    }

    private void setupCalendarInfo() {
        // Centers the info block horizontally at the top with a top margin from a dimension
        // resource; the existing layout params object is changed in place.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mCalendarInfoContainer.getLayoutParams();
        param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        param.topMargin = getContext().getResources().getDimensionPixelSize(2131165521);

        mCoverImage.setCornerRadiusTop(getContext().getResources().getDimensionPixelSize(2131165399));
        ImageUtils.loadCalendarCover(mCoverImage, mCalendar, false, 2131231053);
        mCoverImageTitle.setText(mCalendar.getTitle());
        mCoverImageNote.setText(mCalendar.getDescription());
        // The shadow over the cover is shown only when the calendar has a cover image URL; a null
        // or empty URL hides it.
        if (StringUtils.isEmpty(mCalendar.getCoverImageUrl())) {
            mCoverShadow.setVisibility(View.GONE);
        } else {
            mCoverShadow.setVisibility(View.VISIBLE);
        }
    }

    private void setupMemberList() {
        mMemberListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Looks up the current user's id in this calendar and unboxes it; the adapter receives it
        // together with the member list.
        long userId = (Long) Models.calendarUsers().findMyUserId(mCalendar.getId()).get();
        mMemberListAdapter = new MemberListAdapter(getContext(), mMembers, userId);
        mMemberListView.setAdapter(mMemberListAdapter);
    }

    @Override
    protected int getLayoutResId() {
        return 2131427467;
    }

    @Override
    public void setPositiveTextColor(int color) {
        super.setPositiveTextColor(color);
        mInviteInfo.setTextColor(color);
        mMemberListAdapter.setBaseColor(color);
        mCoverImage.setBackgroundColor(color);
    }

    /**
     * Hides the invite info line, which setPositiveTextColor otherwise colors.
     */
    void initViews() {
        mInviteInfo.setVisibility(View.GONE);
    }
}
