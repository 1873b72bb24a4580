/*
 * Circular image view showing a user's profile picture. The constructor reads border width and
 * colour from the CircleImageView styled attributes, with resource defaults. setImage and setUser
 * load through ImageUtils, and the static bind helpers take the view first and delegate to them.
 * setUserWithOwnTextIfNeed also sets a bottom label when the user is the current own user.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;

import java.io.File;

import works.jubilee.timetree.R;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.ImageUtils;

public class ProfileImageView extends BaseCircleImageView {
    public ProfileImageView(Context context) {
        this(context, null);
    }

    public ProfileImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // When the attribute at index 4 or 2 is absent, the resource defaults are used; the array
        // is recycled afterward.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        int imagePadding = array.getDimensionPixelSize(4,
                getResources().getDimensionPixelSize(2131165302));
        int borderColor = array.getColor(2, ContextCompat.getColor(context, 2131099690));

        // The padding value read above becomes the border width.
        setBorderWidth(imagePadding);
        setBorderColor(borderColor);

        array.recycle();
    }

    public static void bindImage(ProfileImageView view, File file) {
        view.setImage(file);
    }

    public static void bindUser(ProfileImageView view, IUser user) {
        view.setUser(user);
    }

    public void setImage(File file) {
        // A null file shows a fixed placeholder resource instead.
        if (file != null) {
            ImageUtils.loadImage(this, file);
        } else {
            setImageResource(2131231055);
        }
    }

    public void setUser(IUser user) {
        // mIsThumbnail comes from the base class and is passed through unchanged.
        ImageUtils.loadUserImage(this, user, mIsThumbnail);
    }

    public void setUserWithOwnTextIfNeed(IUser user) {
        setUser(user);
        // For any other user, the bottom text is cleared, so a reused view loses an earlier label;
        // user must be non-null here.
        if (user.getId() == Models.users().getOwnUser().getId()) {
            setBottomText(getContext().getString(2131624852));
        } else {
            setBottomText(null);
        }
    }

}
