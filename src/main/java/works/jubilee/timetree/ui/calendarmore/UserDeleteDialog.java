/*
 * Shows a member's profile image and display name in a dialog whose title uses the calendar's base
 * color. The constructor sets the layout, binds the views and fills them, and setBaseColor fills
 * them again with the new color. Until setBaseColor runs, mBaseColor is 0, which Android reads as
 * a fully transparent title color.
 */
package works.jubilee.timetree.ui.calendarmore;

import works.jubilee.timetree.application.AppServices;
import app.calendaruser.CalendarUserKtKt;
import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.util.ImageUtils;

public class UserDeleteDialog extends BaseDialog {

    CircleImageView mProfileImage;
    TextView mName;
    TextView mTitle;

    private CalendarUser mUser;
    private int mBaseColor;

    public UserDeleteDialog(Context context, CalendarUser user) {
        super(context);
        mUser = user;
        setContentView(R.layout.view_user_delete_dialog);
        // Binding has to follow setContentView so the ids resolve, and initViews has to follow
        // binding.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void setBaseColor(int baseColor) {
        super.setBaseColor(baseColor);
        mBaseColor = baseColor;
        // The image and name are redrawn as well, since initViews sets all three views together.
        initViews();
    }

    private void initViews() {
        ImageUtils.setUserImage(mProfileImage, mUser);
        mName.setText(CalendarUserKtKt.getDisplayName(mUser, AppServices.getApplicationContext()));
        mTitle.setTextColor(mBaseColor);
    }
}
