/*
 * Shows a message bubble with a small triangular pointer in a PopupWindow next to an anchor view.
 * The constructor builds one vertical container and the bubble and arrow views, but only show()
 * adds the two views to it, in an order that depends on whether the bubble sits above or below the
 * anchor. show() measures the container against the maximum width, derives drop-down offsets and
 * opens the popup with the container still invisible. A one-shot global layout listener then moves
 * the arrow to the anchor's horizontal position and makes the container visible. Builder collects
 * the options with defaults and passes them to the constructor.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class TooltipPopupView extends PopupWindow {

    /**
     * Bit flags tested with & in updateAnchorPosition; a value with neither bit set, such as the
     * Builder's default 0, centres the arrow under the anchor, and a value with both bits set is
     * treated as left.
     */
    public static int ANCHOR_LEFT = 1;
    public static int ANCHOR_RIGHT = 2;

    /**
     * The view to be displayed in the popup
     */
    private WrapWidthTextView mTooltip;
    /**
     * Container view which has mTooltip and mAnchor
     */
    private ViewGroup mContainerView;
    /**
     * The triangle shaped view which points the anchor view
     */

    private ImageView mAnchor;
    /**
     * Set ANCHOR_LEFT or ANCHOR_RIGHT to move mAnchor to left or right.
     * By default, mAnchor will be centered horizontally
     */
    private int mAnchorPosition;
    /**
     * Upper bound in pixels for the container width, applied both by the container's onMeasure and
     * by the AT_MOST spec in show().
     */
    private int mTooltipMaxWidth;
    /**
     * Extra offsets added to the ones show() derives before calling showAsDropDown.
     */
    private int mOffsetX;
    private int mOffsetY;
    private final int mTooltipColor;
    /**
     * When true the bubble is placed above the anchor with a downward arrow under it; otherwise
     * the arrow comes first and the bubble hangs below the anchor.
     */
    private boolean mAbove;

    public TooltipPopupView(Context context, int anchor, String message, int tooltipColor,
                             int messageColor, boolean dismissOutsideTouched, int offsetX, int offsetY, boolean above) {
        super(context);
        mAnchorPosition = anchor;
        mTooltipColor = tooltipColor;

        mContainerView = buildContainer(context, message, tooltipColor, messageColor);
        // Kept invisible until the layout listener has positioned the arrow, so the popup does not
        // first appear with the arrow in the wrong place.
        mContainerView.setVisibility(View.INVISIBLE);

        // Set after buildContainer; the container's onMeasure reads this field only when show()
        // measures it, by which point it holds the resource value.
        mTooltipMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.layout_tooltip_max_width);
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mAbove = above;

        setupPopup(context, mContainerView, dismissOutsideTouched);
    }

    private ViewGroup buildContainer(Context context, String message, int tooltipColor, int messageColor) {
        Resources resources = context.getResources();
        LinearLayout container = new LinearLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

                // Clamps only the size of the width spec and keeps its mode: with a 600 px
                // maximum, an EXACTLY 1080 spec becomes EXACTLY 600, while a 400 spec passes
                // unchanged.
                int givenWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (mTooltipMaxWidth < givenWidth) {
                    int mode = MeasureSpec.getMode(widthMeasureSpec);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(mTooltipMaxWidth, mode);
                }

                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            }
        };
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.space3);
        container.setPadding(padding, padding, padding, padding);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTooltip = new WrapWidthTextView(context);
        mTooltip.setText(message);
        mTooltip.setTypeface(Typeface.DEFAULT_BOLD);
        mTooltip.setTextColor(messageColor);
        int tooltipPadding = resources.getDimensionPixelSize(R.dimen.space_medium);
        mTooltip.setPadding(tooltipPadding,tooltipPadding ,tooltipPadding, tooltipPadding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Set overlap
        params.topMargin = -1;
        params.bottomMargin = -1;
        mTooltip.setLayoutParams(params);

        // The rounded shape is tinted with the tooltip colour through SRC_ATOP, so its outline
        // alpha is kept and only its painted pixels take the colour; the arrow drawables get the
        // same treatment in show().
        Drawable drawable = AndroidCompatUtils.getDrawable(context, R.drawable.rounded_corners);
        drawable.setColorFilter(tooltipColor, PorterDuff.Mode.SRC_ATOP);
        AndroidCompatUtils.setBackground(mTooltip, drawable);

        // Neither the bubble nor the arrow is added to the container here; show() clears it and
        // adds them each time.
        mAnchor = new ImageView(context);
        LinearLayout.LayoutParams anchorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAnchor.setLayoutParams(anchorParams);
        return container;
    }

    private void setupPopup(Context context, View container, boolean outsideTouchable) {
        setBackgroundDrawable(AndroidCompatUtils.getDrawable(context, R.drawable.bg_black_50));

        // When enabled the popup is made both outside-touchable and focusable; when disabled both
        // keep the PopupWindow defaults.
        if (outsideTouchable) {
            setOutsideTouchable(true);
            setFocusable(true);
        }

        // Tapping anywhere on the tooltip closes it.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(container);
    }

    private void addLayoutListener(final View anchorView) {
        mContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before doing any work so the listener runs for a single layout pass;
                // each call of show() registers a fresh one.
                AndroidCompatUtils.removeOnGlobalLayoutListener(mContainerView, this);
                // Runs after layout because the container's screen location is only meaningful
                // once the popup window has been laid out.
                updateAnchorPosition(anchorView);
                mContainerView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void updateAnchorPosition(View anchorView) {
        int[] containerLocation = new int[2];
        mContainerView.getLocationOnScreen(containerLocation);
        int[] anchorViewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocation);

        Context context = anchorView.getContext();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAnchor.getLayoutParams();
        // LEFT is checked first, so a value carrying both bits pins the arrow left with a small
        // margin; RIGHT pins it to the right edge.
        if ((mAnchorPosition & ANCHOR_LEFT) == ANCHOR_LEFT) {
            layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.space1);
            layoutParams.gravity = Gravity.LEFT;
        } else if ((mAnchorPosition & ANCHOR_RIGHT) == ANCHOR_RIGHT) {
            layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.space1);
            layoutParams.gravity = Gravity.RIGHT;
        } else {
            // Centres the arrow under the anchor's middle in container coordinates: an anchor at x
            // 300 with width 100 has centre 350; with the container at x 200, a 40 px arrow and 16
            // px left padding the margin is 350 - 200 - 20 - 16 = 114.
            layoutParams.leftMargin = anchorViewLocation[0] + anchorView.getWidth() / 2
                    - containerLocation[0] - mAnchor.getWidth() / 2 - mContainerView.getPaddingLeft();
            layoutParams.gravity = Gravity.LEFT;
        }

        // Setting the params again requests a new layout so the arrow moves.
        mAnchor.setLayoutParams(layoutParams);
    }

    public void show(View anchorView) {
        // Clearing first lets show() be called again without adding the children twice.
        mContainerView.removeAllViews();
        Context context = mContainerView.getContext();
        if (mAbove) {
            Drawable drawable = AndroidCompatUtils.getDrawable(context, R.drawable.ic_shape_bottom);
            drawable.setColorFilter(mTooltipColor, PorterDuff.Mode.SRC_ATOP);
            mAnchor.setImageDrawable(drawable);
            mContainerView.addView(mTooltip);
            mContainerView.addView(mAnchor);
        } else {
            Drawable drawable = AndroidCompatUtils.getDrawable(context, R.drawable.ic_shape_top);
            drawable.setColorFilter(mTooltipColor, PorterDuff.Mode.SRC_ATOP);
            mAnchor.setImageDrawable(drawable);
            mContainerView.addView(mAnchor);
            mContainerView.addView(mTooltip);
        }

        // Measured up front so the sizes used for the offsets below exist before the popup is
        // shown; height is left unbounded.
        mContainerView.measure(View.MeasureSpec.makeMeasureSpec(mTooltipMaxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int xOffset = mOffsetX;
        int yOffset = mOffsetY;
        // Moves a bubble that is narrower than the anchor to the anchor's centre: a 300 px anchor
        // and a 200 px bubble give an extra 50 px.
        if (mTooltip.getMeasuredWidth() < anchorView.getMeasuredWidth()) {
            xOffset += (anchorView.getMeasuredWidth() - mTooltip.getMeasuredWidth()) / 2;
        }

        // showAsDropDown places the popup under the anchor, so moving it up by the anchor height
        // plus the popup height puts it above: with heights 48 and 120 and no offset, yOffset is
        // -168.
        if (mAbove) {
            yOffset = yOffset - (anchorView.getMeasuredHeight() + mContainerView.getMeasuredHeight());
        }
        showAsDropDown(anchorView, xOffset, yOffset);
        // Registered after showing so the listener fires on the popup's first layout.
        addLayoutListener(anchorView);
    }

    public static class Builder {
        private Context mContext;
        private String mMessage;
        private int mTooltipColor;
        private int mMessageColor;
        private boolean mIsDismissOutsideTouched;
        private int mAnchorPosition;
        private int mOffsetX;
        private int mOffsetY;
        private boolean mAbove;

        public Builder(Context context) {
            mContext = context;
            mTooltipColor = AndroidCompatUtils.getColor(context, R.color.complement_color_90);
            mMessageColor = AndroidCompatUtils.getColor(context, R.color.font_color_on_primary);
            // Defaults are outside touches dismissing, anchor position 0 (centred), zero offsets
            // and the bubble below the anchor; no setter here changes the dismiss flag.
            mIsDismissOutsideTouched = true;
        }

        public Builder setAnchorPosition(int anchorPosition) {
            mAnchorPosition = anchorPosition;
            return this;
        }

        public Builder setOffset(int offsetX, int offsetY) {
            mOffsetX = offsetX;
            mOffsetY = offsetY;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }


        public Builder setAbove(boolean above) {
            mAbove = above;
            return this;
        }

        /**
         * Each call creates a new popup from the current values, so one builder can produce
         * several tooltips.
         */
        public TooltipPopupView build() {
            TooltipPopupView tooltipPopupView = new TooltipPopupView(mContext, mAnchorPosition, mMessage, mTooltipColor,
                    mMessageColor, mIsDismissOutsideTouched, mOffsetX, mOffsetY, mAbove);
            return tooltipPopupView;
        }

        /**
         * Resolves the string at once with the builder's context, replacing any message set
         * earlier.
         */
        public Builder setMessageFromResource(int resId) {
            mMessage = mContext.getResources().getString(resId);
            return this;
        }

        public Builder setTooltipColor(int tooltipColor) {
            mTooltipColor = tooltipColor;
            return this;
        }

        public Builder setMessageColor(int msgColor) {
            mMessageColor = msgColor;
            return this;
        }
    }
}
