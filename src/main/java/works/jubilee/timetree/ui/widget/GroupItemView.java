/*
 * A vertical calendar card that shows a calendar's cover image or an empty-state icon, its
 * description, a row of member avatars and a "+n" overflow count. bindCalendar is the entry point:
 * it loads the calendar by id and then fills the avatar row and the cover, both of which read that
 * calendar. Avatars are ordered with the current user first and prioritized members next, and only
 * as many as fit the screen width are inflated.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ScreenUtils;

public class GroupItemView extends LinearLayout {

    View mCoverImageContainer;
    ClickableScrollView mCoverNoteContainer;
    ImageView mCoverImage;
    View mEmptyIcon;
    View mCoverShadow;
    TextView mCoverTitle;
    TextView mCoverNote;
    RelativeLayout mMemberContainer;
    ViewGroup mMemberList;
    TextView mMemberCount;
    IconTextView mMemberDetail;

    private OvenCalendar mCalendar;
    private OnUserSelectedListener mOnUserSelectedListener;
    private int mBaseColor;

    /**
     * The negative top margin pulls the member row up by margin pixels so it overlaps the view
     * above it, and these new params replace any earlier ones on that row.
     */
    public void setMemberTopMargin(final int margin) {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = -margin;
        mMemberContainer.setLayoutParams(layoutParams);
    }

    public interface OnUserSelectedListener {

    }

    public GroupItemView(final Context context) {
        super(context);

        // The layout is inflated into this view before ButterKnife.bind, because binding looks up
        // child views that must already exist.
        inflate(context, 2130903309, this);
        ButterKnife.bind(this);

        setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
    }

    private void updateMemberList() {
        // Dimension resources give the avatar slot width, the enter button and the paddings. The
        // screen width left over, divided by one slot with integer division, gives maxCovers.
        // Example: 1080 px wide minus 200 for the button and 120 of padding leaves 760, and 120 px
        // slots fit 6.
        final int avatarImageSize = getResources().getDimensionPixelOffset(2131230935) * 2
                + getResources().getDimensionPixelOffset(2131230936);
        final int enterButton = getResources().getDimensionPixelOffset(2131230804) * 2
                + getResources().getDimensionPixelOffset(2131230949);
        final int horizontalPadding = getResources().getDimensionPixelOffset(2131230992)
                + getResources().getDimensionPixelOffset(2131231075) * 2;
        final int verticalPadding = getResources().getDimensionPixelOffset(2131230960);
        final int avatarArea = ScreenUtils.getScreenWidth(getContext()) - enterButton - horizontalPadding - verticalPadding;
        final int maxCovers = avatarArea / avatarImageSize;
        // Old avatars are removed first so that rebinding does not stack a second row.
        mMemberList.removeAllViews();
        final List<IUser> users = getSortedUser();
        for (int i = 0, limit = Math.min(users.size(), maxCovers); i < limit; i++) {
            final View view = LayoutInflater.from(getContext())
                    .inflate(2130903310, mMemberList, false);
            final ProfileImageView userAvatar = (ProfileImageView) view.findViewById(R.id.image);
            userAvatar.setUser(users.get(i));
            mMemberList.addView(view);
        }

        // Users beyond maxCovers are summed up: 9 users with 6 slots shows "+3". INVISIBLE, unlike
        // GONE, keeps the counter's space when everyone fits.
        if (users.size() > maxCovers) {
            mMemberCount.setVisibility(View.VISIBLE);
            mMemberCount.setText(OvenTextUtils.format("+%d", users.size() - maxCovers));
        } else {
            mMemberCount.setVisibility(View.INVISIBLE);
        }
    }

    private void bindCover() {
        mCoverTitle.setVisibility(View.GONE);
        // The base color fills the container behind the image and tints the member detail text.
        ImageUtils.setCalendarImage(mCoverImage, mCalendar, false, 2130837750);
        if (StringUtils.isEmpty(mCalendar.getImageUrl())) {
            mEmptyIcon.setVisibility(View.VISIBLE);
            mCoverShadow.setVisibility(View.GONE);
        } else {
            mEmptyIcon.setVisibility(View.GONE);
            mCoverShadow.setVisibility(View.VISIBLE);
        }
        mCoverImageContainer.setBackgroundColor(mBaseColor);
        mCoverNote.setText(mCalendar.getDescription());
        mMemberDetail.setTextColor(mBaseColor);
    }

    // current user first, prioritized users right after it
    private List<IUser> getSortedUser() {
        // Example: for input [A prioritized, U current, B, C prioritized] the list grows [A], then
        // [U, A], then [U, A, B], and C goes to index 1, giving [U, C, A, B].
        final long currentUserId = Models.localUsers().getUser().getId();
        final List<? extends IUser> users = Models.calendarUsers().getUsers(mCalendar.getId());
        final List<IUser> userList = new ArrayList<IUser>();
        // The order depends on input order. A prioritized user is inserted at the front, right
        // behind the current user once that user is in the list, so these end up in reverse
        // input order. The current user is matched by id.
        for (IUser user : users) {
            if (user.getId() == currentUserId) {
                userList.add(0, user);
            } else if (user.isPrioritized()) {
                userList.add(!userList.isEmpty() && userList.get(0).getId() == currentUserId ? 1 : 0, user);
            } else {
                userList.add(user);
            }
        }
        return userList;
    }

    public void bindCalendar(final long calendarId, final int baseColor) {
        mBaseColor = baseColor;
        mCalendar = Models.calendars().get(calendarId);
        updateMemberList();
        // From KitKat on, the status bar height is added to the top margin in the params object
        // the note container already holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final int headerPadding = ScreenUtils.getStatusBarHeight();
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mCoverNoteContainer.getLayoutParams();
            params.topMargin = headerPadding + params.topMargin;
        }
        bindCover();
    }

    public void setOnUserSelectedListener(final OnUserSelectedListener onUserSelectedListener) {
        mOnUserSelectedListener = onUserSelectedListener;
    }
}
