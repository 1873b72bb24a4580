/*
 * Shows a one-line summary of a shared event's users as gray text with a leading icon. It shows a
 * person icon followed by the users' names, or the sand watches icon with the invited text when
 * there are no users. Both icons are built once in the constructor, tinted gray, and swapped by
 * setUsers.
 */
package works.jubilee.timetree.ui.sharedeventrequest;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.ui.common.IconTextDrawable;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class HorizontalSharedEventUsersView extends AppCompatTextView {
    /**
     * Icon shown beside a non-empty list of names.
     */
    private final Drawable mUserIcon;
    /**
     * Icon shown beside the invited text when the list is empty.
     */
    private final Drawable mNoUserIcon;

    public HorizontalSharedEventUsersView(Context context) {
        this(context, null);
    }

    public HorizontalSharedEventUsersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSharedEventUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One gray color is used for both the text and the icon tint.
        int drawableColor = AndroidCompatUtils.getResourceColor(getContext(), R.color.gray);

        setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.space_2dp));

        setTextColor(drawableColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_11sp));

        int iconSize = getResources().getDimensionPixelSize(R.dimen.icon_size_ended_shared_event);

        mUserIcon = new IconTextDrawable(getContext(), R.string.ic_person, iconSize);
        // SRC_ATOP paints the gray only over the icon's opaque pixels, so its shape is kept.
        mUserIcon.setColorFilter(new PorterDuffColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP));

        mNoUserIcon = new IconTextDrawable(getContext(), R.string.ic_sand_watches, iconSize);
        mNoUserIcon.setColorFilter(new PorterDuffColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP));
    }

    public void setUsers(List<IUser> users) {
        // users must not be null, since isEmpty is called on it directly.
        if (users.isEmpty()) {
            setText(R.string.global_menu_shared_event_invited);
            setCompoundDrawablesWithIntrinsicBounds(mNoUserIcon, null, null, null);
        } else {
            // Names are joined in list order, so users named A, B and C give "A, B, C".
            setText(Stream.of(users)
                    .map(IUser::getName)
                    .collect(Collectors.joining(", ")));
            setCompoundDrawablesWithIntrinsicBounds(mUserIcon, null, null, null);
        }
    }
}
