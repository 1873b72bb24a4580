/*
 * Shows a user's profile image and name, with a title tinted in the base color. initViews fills
 * the views from mUser and mBaseColor. It runs once in the constructor, while mBaseColor is still
 * its default 0, and again from setPositiveTextColor once a color is given.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.util.ImageUtils;

public class UserDeleteDialog extends BaseDialog {
    CircleImageView mProfileImage;
    TextView mName;
    TextView mTitle;

    private CalendarUser mUser;
    private int mBaseColor;

    public UserDeleteDialog(final Context context, final CalendarUser user) {
        super(context);
        mUser = user;
        setContentView(2131427508);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        ImageUtils.setProfileImage(mProfileImage, mUser);
        mName.setText(mUser.getName());
        mTitle.setTextColor(mBaseColor);
    }

    @Override
    public void setPositiveTextColor(final int baseColor) {
        super.setPositiveTextColor(baseColor);
        mBaseColor = baseColor;
        // Runs all of initViews again, which also reloads the image and name, in order to apply
        // the new title color.
        initViews();
    }
}
