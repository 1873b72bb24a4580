/*
 * Shows, as a single text line, the comma-separated names of the users an item is shared with, led
 * by a user icon. An empty list shows a no-users message with a different icon instead. Colour,
 * text size and drawable padding are applied after the superclass constructor, so they replace any
 * values given in layout attributes.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class HorizontalSharedEventUsersView extends AppCompatTextView {

    private final Drawable mUserIcon;
    private final Drawable mNoUserIcon;

    public HorizontalSharedEventUsersView(Context context) {
        this(context, null);
    }

    public HorizontalSharedEventUsersView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSharedEventUsersView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int textColor = AndroidCompatUtils.getColor(getContext(), R.color.text_dark_gray);
        setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp5));
        setTextColor(textColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.sp11));
        int size = getResources().getDimensionPixelSize(R.dimen.dp16);
        // Both icons are built once at a 16dp width and tinted with the text colour. SRC_ATOP
        // keeps each glyph's shape and replaces its colour.
        mUserIcon = new IconTextDrawable(getContext(), R.string.icon_user, size);
        mUserIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        mNoUserIcon = new IconTextDrawable(getContext(), R.string.icon_no_user, size);
        mNoUserIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void setUsers(List<IUser> users) {
        // The list must not be null, because isEmpty is called on it directly.
        if (users.isEmpty()) {
            setText(R.string.no_sharing_users);
            setCompoundDrawablesWithIntrinsicBounds(mNoUserIcon, null, null, null);
        } else {
            // Names are joined in list order, so users named A and B give "A, B".
            setText(Stream.of(users).map(IUser::getName).collect(Collectors.joining(", ")));
            setCompoundDrawablesWithIntrinsicBounds(mUserIcon, null, null, null);
        }
    }
}
