/*
 * Lays out ProfileImageView thumbnails in a row, as many as fit the width, followed by a "+N"
 * label for users that do not fit. onSizeChanged adds or removes image children at the front so
 * the label always stays the last child. updateViews then assigns users to the image slots and
 * sets the label. Every child except the last is treated as an image slot, so any other child
 * added to this layout would break the casts and counts.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.OvenTextUtils;

public class HorizontalUsersView extends LinearLayout {

    private final int mImageMargin;
    private int mImageSize;
    private List<IUser> mUsers;
    /**
     * This label always stays last because images are only added and removed at index 0.
     */
    private TextView mHiddenCountView;

    public HorizontalUsersView(Context context) {
        this(context, null);
    }

    public HorizontalUsersView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalUsersView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mUsers = new ArrayList<>();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalUsersView);
        mImageSize = a.getDimensionPixelSize(R.styleable.HorizontalUsersView_imageSize,
                getResources().getDimensionPixelSize(R.dimen.dp32));
        mImageMargin = a.getDimensionPixelSize(R.styleable.HorizontalUsersView_imageMargin,
                getResources().getDimensionPixelSize(R.dimen.dp3));
        mHiddenCountView = new TextView(context);
        mHiddenCountView.setTextColor(AndroidCompatUtils.getColor(context, R.color.simple_white));
        mHiddenCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.sp11));
        mHiddenCountView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mHiddenCountView);
        // The attributes are read into fields before the TypedArray is recycled, and it must not
        // be used after this call.
        a.recycle();
    }

    private void updateViews() {
        // Slots are all children except the label. For example, 6 slots and 10 users give 4
        // hidden, rounded up to 5 for the label's slot, so 5 images and "+5" are shown. With 7
        // users it gives 1, then 2, then "+2".
        int hiddenCount = mUsers.size() - Math.min(mUsers.size(), getChildCount() - 1);
        // the "+N" label takes the room of one image, or two once N has three digits
        if (hiddenCount >= 100) {
            hiddenCount += 2;
        } else if (hiddenCount > 0) {
            hiddenCount++;
        }

        final int childCount = getChildCount() - 1;
        int displayedUsersCount = mUsers.size() - hiddenCount;
        for (int i = 0; i < childCount; i++) {
            // The cast relies on every child before the label being a ProfileImageView created in
            // onSizeChanged.
            ProfileImageView child = (ProfileImageView) getChildAt(i);
            if (i < displayedUsersCount) {
                child.setUser(mUsers.get(i));
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }

        // The label appears only when at least one user has no slot; otherwise it is removed from
        // layout.
        if (mUsers.size() > displayedUsersCount) {
            mHiddenCountView.setText(OvenTextUtils.format("+%d", hiddenCount));
            mHiddenCountView.setVisibility(VISIBLE);
        } else {
            mHiddenCountView.setVisibility(GONE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero size would compute room for no images and remove every slot. Returning early
        // keeps the existing slots.
        if (w == 0 && h == 0) {
            return;
        }

        int singleImageWithMarginSize = mImageSize + mImageMargin;
        // n images need n·size + (n−1)·margin, so one margin is added to the free width before
        // dividing by size + margin. For example, width 200, size 32 and margin 3 give 203 / 35 =
        // 5 images.
        int displayableImagesCount = Math.max(0,
                (w - getPaddingLeft() - getPaddingRight() + mImageMargin) / singleImageWithMarginSize);
        int imagesCount = getChildCount() - 1;
        if (displayableImagesCount < imagesCount) {
            // Surplus images are removed from the front so that the label stays at the end.
            removeViews(0, imagesCount - displayableImagesCount);
        } else if (displayableImagesCount > imagesCount) {
            int count = displayableImagesCount - imagesCount;
            for (int i = 0; i < count; i++) {
                ProfileImageView imageView = new ProfileImageView(getContext());
                LayoutParams params = new LayoutParams(mImageSize, mImageSize);
                params.rightMargin = mImageMargin;
                imageView.setLayoutParams(params);
                imageView.setThumbnail(true);
                // New images go in at index 0 so that the label remains the last child.
                addView(imageView, 0);
            }
        }

        if (displayableImagesCount != imagesCount) {
            updateViews();
            // Children only change when the count changes. The relayout is posted rather than
            // called directly because this runs inside a layout pass.
            post(this::requestLayout);
        }
    }

    public void setUsers(List<IUser> users) {
        // The caller's list is stored as given. If no width is known yet, there are no slots and
        // only the label can show.
        mUsers = users;
        updateViews();
    }
}
