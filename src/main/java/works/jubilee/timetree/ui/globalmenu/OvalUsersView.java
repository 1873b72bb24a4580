/*
 * A card that shows up to four user avatars inside an oval or circle, with a thin border stroked
 * on top. setUsers stores the list and calls updateView, which picks which image slots are visible
 * for the user count and then calls updateImageView to load the images. onSizeChanged sets the
 * corner radius from the current size and rebuilds the border path, which draw paints over the
 * children.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewOvalUsersBinding;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.util.ImageUtils;

public class OvalUsersView extends CardView {
    /**
     * Starts empty so that updating before setUsers shows the placeholder image. setUsers keeps
     * the caller's list as given, and a null list makes updateView throw on size().
     */
    private List<IUser> mUsers = new ArrayList<>();
    private ViewOvalUsersBinding mBinding;
    private Path mBorderPath;
    private Paint mBorderPaint;
    private int mBorderWidth;
    private int mPadding;

    public OvalUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OvalUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_oval_users, this, true);
        // With attachToRoot true, the inflated layout root is added as the last child, so that
        // child is the one bound here.
        mBinding = ViewOvalUsersBinding.bind(getChildAt(getChildCount() - 1));

        mPadding = getContext().getResources().getDimensionPixelSize(R.dimen.oval_users_view_padding);
        mBorderWidth = getContext().getResources().getDimensionPixelSize(R.dimen.border_normal);
        final int color = ContextCompat.getColor(getContext(), R.color.border_default);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(color);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setStyle(Paint.Style.STROKE);

        setCardElevation(0.0f);
        setCardBackgroundColor(Color.TRANSPARENT);
        // ViewGroups skip their own drawing by default, and clearing that flag makes sure the draw
        // override runs and paints the border.
        setWillNotDraw(false);

        setClipToPadding(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // The border is painted after super.draw so it sits on top of the avatar images.
        super.draw(canvas);

        // The path is null until the first onSizeChanged, so nothing is stroked before layout.
        if (mBorderPath != null) {
            canvas.drawPath(mBorderPath, mBorderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Half the shorter side turns a square into a circle and anything else into a pill: a
        // 120×80 view gets radius 40, and a 100×100 view gets radius 50.
        float ovalRadius = Math.min(w, h) / 2f;
        setRadius(ovalRadius);

        // Inset by half the stroke width so the border stays inside the view bounds
        float halfBorderWidth = mBorderWidth / 2f;
        // With a 2px stroke on a 100×100 view, halfBorderWidth is 1, the rect runs from 1 to 99
        // and the corner radius is 49, so the stroke's outer edge meets the card's clip.
        float borderCornerRadius = ovalRadius - halfBorderWidth;
        RectF borderRectF = new RectF(halfBorderWidth, halfBorderWidth, w - halfBorderWidth, h - halfBorderWidth);

        mBorderPath = new Path();
        mBorderPath.addRoundRect(borderRectF, borderCornerRadius, borderCornerRadius, Path.Direction.CW);
        mBorderPath.close();
    }

    public void setUsers(List<IUser> users) {
        mUsers = users;
        updateView();
    }

    public void updateImageView() {
        // Only slot leftTop gets a placeholder. With 1 to 3 users the unused slots keep any
        // earlier image, but updateView has already hidden them.
        if (mUsers.size() == 0) {
            mBinding.leftTop.setImageResource(R.drawable.noimage);
        }
        if (mUsers.size() > 0) {
            // Users fill the slots in the order leftTop, rightTop, rightBottom, leftBottom, and
            // any users past the fourth are ignored.
            ImageUtils.setUserImage(mBinding.leftTop, mUsers.get(0), true);
        }
        if (mUsers.size() > 1) {
            ImageUtils.setUserImage(mBinding.rightTop, mUsers.get(1), true);
        }
        if (mUsers.size() > 2) {
            ImageUtils.setUserImage(mBinding.rightBottom, mUsers.get(2), true);
        }
        if (mUsers.size() > 3) {
            ImageUtils.setUserImage(mBinding.leftBottom, mUsers.get(3), true);
        }
    }

    public void updateView() {
        // The right padding makes a gap between the left and right halves. It is removed again
        // below when there is no right half.
        mBinding.leftContainer.setPadding(0, 0, mPadding, 0);

        // Every slot is made visible first because the view can be reused with a different count,
        // and the branches below only hide slots.
        mBinding.leftSpace.setVisibility(View.VISIBLE);
        mBinding.leftBottom.setVisibility(View.VISIBLE);
        mBinding.rightContainer.setVisibility(View.VISIBLE);
        mBinding.rightSpace.setVisibility(View.VISIBLE);
        mBinding.rightBottom.setVisibility(View.VISIBLE);

        // With 0 or 1 user, only leftTop stays, filling the whole oval. With 2, leftTop and
        // rightTop split it. With 3, leftBottom alone is hidden. With 4 or more, all slots show.
        if (mUsers.size() == 0 || mUsers.size() == 1) {
            mBinding.leftContainer.setPadding(0, 0, 0, 0);
            mBinding.rightContainer.setVisibility(View.GONE);
            mBinding.leftSpace.setVisibility(View.GONE);
            mBinding.leftBottom.setVisibility(View.GONE);
        } else if (mUsers.size() == 2) {
            mBinding.rightSpace.setVisibility(View.GONE);
            mBinding.rightBottom.setVisibility(View.GONE);
            mBinding.leftSpace.setVisibility(View.GONE);
            mBinding.leftBottom.setVisibility(View.GONE);
        } else if (mUsers.size() == 3) {
            mBinding.leftSpace.setVisibility(View.GONE);
            mBinding.leftBottom.setVisibility(View.GONE);
        }
        updateImageView();
    }
}
