/*
 * Shows up to four user icons in a round card with a white ring drawn on top. setUsers stores the
 * list and calls refreshLayout, which first makes every slot visible and then hides slots
 * according to the user count. loadUserImages then fills the slots in the order leftTop, rightTop,
 * rightBottom, leftBottom. onSizeChanged sets the corner radius to half the shorter side and
 * builds the ring path, which draw strokes after the children.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewOvalUsersBinding;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ImageUtils;

public class OvalUsersView extends CardView {
	private ViewOvalUsersBinding mBinding;
	/**
	 * Starts empty, so refreshLayout before setUsers shows the default profile image in a single
	 * slot.
	 */
	private List<IUser> mUsers = new ArrayList<>();
	private Paint mBorderPaint;
	private int mPadding;
	private int mBorderWidth;
	private Path mBorderPath;

	public OvalUsersView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public OvalUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_oval_users, this, true);
		// Used as the gap to the right of the left column when the right column is shown.
		mPadding = getContext().getResources().getDimensionPixelSize(R.dimen.user_icon_padding);
		mBorderWidth = getContext().getResources().getDimensionPixelSize(R.dimen.profile_icon_border);
		mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBorderPaint.setColor(AndroidCompatUtils.getColor(getContext(), R.color.real_white));
		mBorderPaint.setStrokeWidth(mBorderWidth);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		setCardElevation(0);
		setCardBackgroundColor(Color.TRANSPARENT);
		setWillNotDraw(false);
		setClipToPadding(false);
	}

	public void refreshLayout() {
		// init
		mBinding.leftContainer.setPadding(0, 0, mPadding, 0);
		mBinding.leftSpace.setVisibility(View.VISIBLE);
		mBinding.leftBottom.setVisibility(View.VISIBLE);
		mBinding.rightContainer.setVisibility(View.VISIBLE);
		mBinding.rightSpace.setVisibility(View.VISIBLE);
		mBinding.rightBottom.setVisibility(View.VISIBLE);
		// With zero or one user, only leftTop remains, with no padding, so one icon fills the
		// card.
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
		loadUserImages();
	}

	public void loadUserImages() {
		if (mUsers.size() == 0) {
			// An empty list shows the placeholder instead of a user icon.
			mBinding.leftTop.setImageResource(R.drawable.default_user_profile);
		}
		if (mUsers.size() > 0) {
			ImageUtils.loadUserIcon(mBinding.leftTop, mUsers.get(0), true);
		}
		if (mUsers.size() > 1) {
			ImageUtils.loadUserIcon(mBinding.rightTop, mUsers.get(1), true);
		}
		if (mUsers.size() > 2) {
			ImageUtils.loadUserIcon(mBinding.rightBottom, mUsers.get(2), true);
		}
		// Users after the fourth are never shown.
		if (mUsers.size() > 3) {
			ImageUtils.loadUserIcon(mBinding.leftBottom, mUsers.get(3), true);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The path stays null until the first size change on JELLY_BEAN or later, so no ring is
		// drawn before then.
		if (mBorderPath != null) canvas.drawPath(mBorderPath, mBorderPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Integer division happens before the float conversion, e.g. 101×120 gives a radius of
			// 50.
			float radius = Math.min(w, h) / 2;
			setRadius(radius);

			// The stroke is centered on the path, so insetting by half its width keeps the ring
			// inside the bounds. For w = h = 100 and a 4px border, the rect spans 2 to 98 with
			// radius 48.
			float borderHalf = mBorderWidth / 2f;
			float newRad = radius - borderHalf;
			RectF borderRect = new RectF(
					borderHalf, borderHalf, w - borderHalf, h - borderHalf);
			mBorderPath = new Path();
			mBorderPath.addRoundRect(borderRect, newRad, newRad, Path.Direction.CW);
			mBorderPath.close();
		}
	}

	/**
	 * The caller's list is kept as is, so later changes to it show only after the next
	 * refreshLayout; a null list would throw in refreshLayout.
	 */
	public void setUsers(List<IUser> users) {
		mUsers = users;
		refreshLayout();
	}
}
