/*
 * Shows a row of equal-width tabs above a content area and the content view for the selected tab,
 * both supplied by a TabSwitchAdapter. setAdapter builds the tab row and selects a tab. A click on
 * a tab calls selectTab, which marks that tab selected, replaces the content with a fresh adapter
 * view and tells the listener. After the children are drawn, dispatchDraw paints an arrow at the
 * top edge of the content area pointing at the selected tab, either as a white notch in a colored
 * band or as an outline with a peak. selectTab reads the adapter, so setAdapter must run first.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class TabSwitchView extends LinearLayout {

	private LinearLayout mTabsContainer;
	private RelativeLayout mContentContainer;

	private TabSwitchAdapter mAdapter;
	
	private int currentPosition = 0;

	private int mArrowWidth;
	private int mArrowHeight;
	private int mArrowPadding;
	
	private Paint mBaseColorPaint;
	private Paint mWhitePaint;
	
	private int mMode;
	
	private static final int MODE_BACKGROUND_COLOR_FOCUSING = 1;
	private static final int MODE_FOREGROUND_COLOR_FOCUSING = 2;
	
	private OnTabChangeListener mTabChangeListener;
	
	public interface OnTabChangeListener {
		public void onTabChanged(int position);
	}
	
	private void init() {
		setOrientation(VERTICAL);

		mMode = MODE_BACKGROUND_COLOR_FOCUSING;
		
		mTabsContainer = new LinearLayout(getContext());
		mTabsContainer.setOrientation(HORIZONTAL);
		mTabsContainer.setGravity(Gravity.CENTER);
		this.addView(mTabsContainer);
		
		mContentContainer = new RelativeLayout(getContext());
		// Height 0 with weight 1 makes the content area take all height left below the tab row.
		LinearLayout.LayoutParams contentsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		contentsParams.weight = 1;
		this.addView(mContentContainer, contentsParams);
		
		// No adapter exists yet, so this call only creates the paints.
		setBaseColor(AndroidCompatUtils.getColor(getContext(), R.color.drawer_selected_left));

		mArrowWidth = getResources().getDimensionPixelSize(R.dimen.dp_16);
		mArrowHeight = getResources().getDimensionPixelSize(R.dimen.dp_12);
		mArrowPadding = getResources().getDimensionPixelSize(R.dimen.tab_switch_arrow_padding);
	}
	
	public TabSwitchView(Context context) {
		super(context);
		init();
	}

	public TabSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TabSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	/**
	 * The mode is passed to the adapter in rebuildTabs, so it takes effect on tabs built afterward
	 * by setAdapter or setBaseColor.
	 */
	public void setForegroundColorFocusing() {
		mMode = MODE_FOREGROUND_COLOR_FOCUSING;
	}
	
	public void selectTab(int position){
		// Positions at or past the adapter count are ignored.
		if (mAdapter.getCount() > position) {
			this.currentPosition = position;
			for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
				View tab = mTabsContainer.getChildAt(i);
				if (i == position) {
					tab.setSelected(true);
				} else {
					tab.setSelected(false);
				}
			}
			// A null convertView means the adapter builds a new content view on each selection.
			View content = mAdapter.getView(currentPosition, null, mContentContainer);
			mContentContainer.removeAllViews();
			mContentContainer.addView(content);
			notifyTabChanged();
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing the arrow after super.dispatchDraw puts it over the children.
		super.dispatchDraw(canvas);

		if (mAdapter != null && mAdapter.getCount() > 0) {
			if (mMode == MODE_BACKGROUND_COLOR_FOCUSING) {
				drawBackgroundColorArrow(canvas);
			} else {
				drawOutlineArrow(canvas);
			}
		}
	}

	private void drawOutlineArrow(Canvas canvas) {
		int arrowY = mContentContainer.getTop();
		// Tabs share width equally through their weights, so dividing the padded width by the
		// count locates each; e.g. 300 px and 3 tabs give 100 px, and position 1 puts the peak at
		// x = 150 plus the left padding.
		int tabWidth = (getWidth() - mTabsContainer.getPaddingLeft() - mTabsContainer.getPaddingRight()) / mAdapter.getCount();
		int baseX = currentPosition * tabWidth;
		Point arrow = new Point(baseX + tabWidth/2 + mTabsContainer.getPaddingLeft(), arrowY - mArrowHeight);
		Point arrowLeft = new Point(arrow.x - mArrowWidth/2, arrowY);
		Point arrowRight = new Point(arrow.x + mArrowWidth/2, arrowY);
		
		mBaseColorPaint.setStyle(Paint.Style.STROKE);
		
		// Four segments trace the content's top edge, rising to a peak mArrowHeight above it at
		// the selected tab.
		canvas.drawLine(0, arrowY, arrowLeft.x, arrowLeft.y, mBaseColorPaint);
		canvas.drawLine(arrowLeft.x, arrowLeft.y, arrow.x, arrow.y, mBaseColorPaint);
		canvas.drawLine(arrow.x, arrow.y, arrowRight.x, arrowRight.y, mBaseColorPaint);
		canvas.drawLine(arrowRight.x, arrowRight.y, getWidth(), arrowY, mBaseColorPaint);
	}

	private void drawBackgroundColorArrow(Canvas canvas) {
		int arrowY = mContentContainer.getTop();
		int tabWidth = (getWidth() - mTabsContainer.getPaddingLeft() - mTabsContainer.getPaddingRight()) / mAdapter.getCount();

		mBaseColorPaint.setStyle(Paint.Style.FILL);
		// The band mArrowPadding high covers the bottom padding rebuildTabs gives each tab; the
		// white triangle, base on the content top, then cuts a notch up to the peak.
		canvas.drawRect(0, arrowY - mArrowPadding, getWidth(), arrowY, mBaseColorPaint);
		
		Point arrow = new Point(currentPosition * tabWidth + tabWidth/2 + mTabsContainer.getPaddingLeft(), arrowY - mArrowHeight);
		Point arrowLeft = new Point(arrow.x - mArrowWidth/2, arrowY);
		Point arrowRight = new Point(arrow.x + mArrowWidth/2, arrowY);
		
		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		path.moveTo(arrowLeft.x, arrowLeft.y);
		path.lineTo(arrow.x, arrow.y);
		path.lineTo(arrowRight.x, arrowRight.y);
		path.lineTo(arrowLeft.x, arrowLeft.y);
		path.close();

		canvas.drawPath(path, mWhitePaint);
	}
	
	private void rebuildTabs() {
		mTabsContainer.removeAllViews();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View tabContent = mAdapter.getTabView(i, 
					mMode ==MODE_BACKGROUND_COLOR_FOCUSING);
			RelativeLayout container = new RelativeLayout(getContext());
			// Width 0 with weight 1 gives every tab the same width, matching the arrow math.
			LinearLayout.LayoutParams tabContainerParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			tabContainerParams.weight = 1;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			container.addView(tabContent, params);
			// Bottom padding reserves the strip where the arrow band is drawn.
			container.setPadding(0, 0, 0, mArrowPadding);
			final int position = i;
			container.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(position);
				}
			});
			mTabsContainer.addView(container, tabContainerParams);
		}
	}

	public void setAdapter(TabSwitchAdapter adapter) {
		mAdapter = adapter;
		rebuildTabs();
		// The previous position is kept. If the new adapter has fewer tabs, the first tab is
		// selected instead.
		if (currentPosition >= mAdapter.getCount()) {
			currentPosition = 0;
		}
		selectTab(currentPosition);
	}

	public void setBaseColor(int color) {
		// Both paints are recreated; with an adapter set, the tabs are rebuilt and the current tab
		// reselected, which also notifies the listener again.
		mBaseColorPaint = new Paint();
		mBaseColorPaint.setColor(color);
		mBaseColorPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		mWhitePaint = new Paint();
		mWhitePaint.setColor(AndroidCompatUtils.getColor(getContext(), R.color.white));
		mWhitePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mWhitePaint.setStyle(Paint.Style.FILL);
		
		if (mAdapter != null) {
			rebuildTabs();
			selectTab(currentPosition);
		}
		invalidate();
	}
	
	public void setOnTabChangeListener(OnTabChangeListener listener) {
		mTabChangeListener = listener;
	}
	
	private void notifyTabChanged() {
		if (mTabChangeListener != null) {
			mTabChangeListener.onTabChanged(currentPosition);
		}
	}
}
