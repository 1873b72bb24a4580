/*
 * Shows one calendar member's profile: picture, display name, a creator badge, birthday date and
 * countdown, last access time and a one-word message, all colored by a base color. Its positive
 * button acts differently depending on whose profile it is. The constructor works out whether the
 * member created the calendar and, for the local user, takes the birthday from the user's own
 * account, then binds views and renders. setBaseColor stores the color and renders again, and
 * every render rebuilds the button through setupButtons. Viewers of their own profile get an edit
 * button, and others get a close button.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.CalendarProfileEditActivity;
import works.jubilee.timetree.ui.ProfileEditActivity;
import works.jubilee.timetree.ui.widget.OneWordView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class ProfileDialog extends BaseDialog {
    /**
     * Passed to the calendar profile editor as its ignore_keyboard extra.
     */
    private boolean bIgnoreKeyboard;

    private int mBaseColor;

    View mBirthdayUntilContainer;
    TextView mBirthdayUntil;
    TextView mBirthdayToday;

    View mLastAccessedAtContainer;
    TextView mLastAccessedAt;
    CircleImageView mProfileImage;
    View creatorContainer;
    TextView mName;
    TextView mBirthdayDate;
    OneWordView mOneWord;

    private CalendarUser mUser;
    /**
     * Comes from the local account when the profile is the viewer's own, and from the member
     * otherwise. It is null when no birthday is known.
     */
    private Long birthDay;

 
    private boolean mIsCreator;

    /**
     * Days until the next birthday. It stays Integer.MAX_VALUE when no birthday is known, which
     * matches neither display case in updateViews.
     */
    private int mBirthdayCount;

    public ProfileDialog(Context context, CalendarUser user, boolean ignoreKeyboard) {
        super(context);

        mBirthdayCount = Integer.MAX_VALUE;
        mUser = user;
        bIgnoreKeyboard = ignoreKeyboard;
        // Compares the member's id with the creator id of the member's calendar. The result is
        // computed once and kept for the life of the dialog.
        mIsCreator = mUser.getId() == Models.calendars().getCreatorId(mUser.getCalendarId());

        if (Models.localUser().isMe(mUser.getId())) {
            birthDay = Models.localUser().getUser().getBirthDay();
        } else {
            birthDay = mUser.getBirthDay();
        }

        if (birthDay != null) {
            mBirthdayCount = CalendarUtils.getDaysUntilBirthday(birthDay);
        }

        // Views must be bound before updateViews, which uses every bound field.
        setContentView(2130903174);
        ButterKnife.bind(this);

        updateViews();
    }

    private void updateViews() {

        // Hidden first so that only the cases below can show it, since updateViews runs again on
        // each setBaseColor.
        mBirthdayUntilContainer.setVisibility(View.GONE);
        if (birthDay != null && mUser.isBirthDayVisible()) {
            // A count of 0 shows the "today" text. A count from 1 to 30, for example 12, shows the
            // countdown string formatted with the count and colored. Any larger count leaves the
            // container hidden.
            if (mBirthdayCount == 0) {
                mBirthdayUntilContainer.setVisibility(View.VISIBLE);

                mBirthdayToday.setVisibility(View.VISIBLE);
                mBirthdayToday.setTextColor(mBaseColor);

                mBirthdayUntil.setVisibility(View.GONE);
            } else if (mBirthdayCount <= 30) {
                mBirthdayUntilContainer.setVisibility(View.VISIBLE);

                mBirthdayToday.setVisibility(View.GONE);

                mBirthdayUntil.setVisibility(View.VISIBLE);
                mBirthdayUntil.setText(OvenTextUtils.createColoredText(getContext().getString(2131165766, String.valueOf(mBirthdayCount)), mBaseColor, true));
            }
        }

        mLastAccessedAt.setTextColor(mBaseColor);

        // Last access is shown only for other members, and only when formatting with the
        // SHOWS_LAST_ACCESSED_AT_MAX_MILLIS limit yields a non-empty string.
        if (!Models.localUser().isMe(mUser.getId())) {
            String lastAccessedAt = CalendarUtils.formatLastAccessedAt(getContext(), mUser.getLastAccessedAt(), CalendarUser.SHOWS_LAST_ACCESSED_AT_MAX_MILLIS);
            if (StringUtils.isNotEmpty(lastAccessedAt)) {
                mLastAccessedAtContainer.setVisibility(View.VISIBLE);
                mLastAccessedAt.setText(lastAccessedAt);
            } else {
                mLastAccessedAtContainer.setVisibility(View.GONE);
            }
        } else {
            mLastAccessedAtContainer.setVisibility(View.GONE);
        }


        if (mIsCreator) {
            creatorContainer.setVisibility(View.VISIBLE);
            creatorContainer.setBackgroundColor(mBaseColor);
        } else {
            creatorContainer.setVisibility(View.GONE);
        }

        ImageUtils.setProfileImage(mProfileImage, mUser);
        mName.setText(mUser.getDisplayName());

        // The birthday date is only switched to visible here, and no branch hides it again.
        if (birthDay != null && mUser.isBirthDayVisible()) {
            mBirthdayDate.setVisibility(View.VISIBLE);
            mBirthdayDate.setText(CalendarUtils.formatBirthday(getContext(), birthDay));
        }

        // The one-word view follows the same pattern: it is shown only for a non-empty word, and
        // no branch hides it.
        if (StringUtils.isNotEmpty(mUser.getOneWord())) {
            mOneWord.setBaseColor(mBaseColor);
            mOneWord.setVisibility(View.VISIBLE);
            mOneWord.setText(mUser.getOneWord());

            mOneWord.setTextColor(AndroidCompatUtils.getColor(getContext(), 2131558600));
        }

        // Runs on every render and sets the positive button again each time.
        setupButtons();
    }

    /**
     * Stores the color before passing it to the base class, then renders again so the birthday,
     * last access, creator and one-word views use it.
     */
    @Override
    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
        super.setBaseColor(mBaseColor);

        updateViews();
    }

    private void setupButtons() {
        // Own profile with a calendar-specific profile: opens the calendar profile editor for this
        // calendar. Own profile without one: opens the general profile editor. Anyone else's
        // profile: gets a button that only closes the dialog.
        if (Models.localUser().isMe(mUser.getId())) {
            if (mUser.hasCalendarProfile()) {
                setPositiveButton(2131165761,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getContext(), CalendarProfileEditActivity.class);
                                intent.putExtra("calendar_id", mUser.getCalendarId());
                                intent.putExtra("ignore_keyboard", bIgnoreKeyboard);
                                // Starts the editor, closes this dialog, then records a
                                // PROFILE_EDIT page view with the profile dialog as referer.
                                getContext().startActivity(intent);
                                dismiss();

                                new TrackingBuilder(TrackingPage.PROFILE_EDIT).addParam("referer", TrackingPage.PROFILE_DIALOG.getValue()).send();
                            }
                        });
            } else {
                setPositiveButton(2131165762,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getContext(), ProfileEditActivity.class);
                                getContext().startActivity(intent);
                                dismiss();

                                new TrackingBuilder(TrackingPage.PROFILE_EDIT).addParam("referer", TrackingPage.PROFILE_DIALOG.getValue()).send();
                            }
                        });
            }
        } else {
            setPositiveButton(2131165760,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    });
        }
    }


}
