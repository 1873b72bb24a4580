/*
 * A popup window that draws a coloured message bubble with a small pointer and places it next to
 * an anchor view. The constructor builds a hidden vertical container for the text and pointer,
 * capped in width by a dimension resource. show() stacks the pointer above or below the text,
 * measures the container by hand and opens the popup as a drop-down from the anchor view. After
 * the first layout pass, alignAnchor sets the pointer's margin from on-screen positions, and only
 * then is the container made visible. The Builder collects options with defaults and calls the
 * constructor.
 */
package works.jubilee.timetree.ui.common;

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
     * Tested as bits in alignAnchor. Left wins when both bits are set, and any other value centres
     * the pointer on the anchor view.
     */
    public static int ANCHOR_LEFT = 0x1;
    public static int ANCHOR_RIGHT = 0x2;

    private int mAnchorPosition;
    private ViewGroup mContainerView;
    /**
     * The pointer image inside the bubble, not the view the popup is attached to; that view is
     * passed to show().
     */
    private ImageView mAnchor;
    private WrapWidthTextView mTooltip;
    /**
     * Pixel cap on the container width, read by the container's onMeasure and by the measure spec
     * in show().
     */
    private int mTooltipMaxWidth;
    private final int mTooltipColor;
    private int mOffsetX;
    private int mOffsetY;
    private boolean mAbove;

    public TooltipPopupView(Context context, int anchorPosition, String message, int tooltipColor, int textColor, boolean dismissOutsideTouched, int offsetX, int offsetY, boolean above) {
        super(context);
        mAnchorPosition = anchorPosition;
        mTooltipColor = tooltipColor;
        // The container is built before mTooltipMaxWidth is set below; its onMeasure reads the
        // field only when it measures, which first happens in show().
        mContainerView = createContainerView(context, message, tooltipColor, textColor);
        // Kept invisible until the first layout pass has placed the pointer.
        mContainerView.setVisibility(View.INVISIBLE);

        mTooltipMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.tooltip_common_max_width);
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mAbove = above;

        setupPopup(context, mContainerView, dismissOutsideTouched);
    }

    private void setupPopup(Context context, View view, boolean dismissOutsideTouched) {
        // The window itself gets a transparent background, so only the bubble and pointer are
        // drawn.
        setBackgroundDrawable(AndroidCompatUtils.getResourceDrawable(context, R.drawable.transparent));
        // With the flag off, the popup closes only through a tap on the bubble or a dismiss()
        // call.
        if (dismissOutsideTouched) {
            setOutsideTouchable(true);
            setFocusable(true);
        }
        // A tap anywhere on the bubble closes it, which also runs any dismiss listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    private ViewGroup createContainerView(Context context, String message, int tooltipColor, int textColor) {
        Resources resources = context.getResources();
        // Clamps the offered width to mTooltipMaxWidth and keeps the parent's measure mode. For
        // example, 1080px offered with a 600px cap becomes 600px, while 400px offered stays 400px.
        LinearLayout layout = new LinearLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (mTooltipMaxWidth < maxWidth) {
                    int spec = MeasureSpec.getMode(widthMeasureSpec);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(mTooltipMaxWidth, spec);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.tooltip_padding_layout);
        layout.setPadding(margin, margin, margin, margin);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTooltip = new WrapWidthTextView(context);
        mTooltip.setText(message);
        mTooltip.setTypeface(Typeface.DEFAULT_BOLD);
        mTooltip.setTextColor(textColor);
        int padding = resources.getDimensionPixelSize(R.dimen.tooltip_padding_body);
        mTooltip.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Negative margins let the body overlap by one pixel with whatever sits above and below
        // it, which includes the pointer.
        textLayoutParams.topMargin = -1;
        textLayoutParams.bottomMargin = -1;
        mTooltip.setLayoutParams(textLayoutParams);

        Drawable drawable = AndroidCompatUtils.getResourceDrawable(context, R.drawable.tooltip_background);
        // The body is tinted once here; the pointer drawable is tinted again in each show(), which
        // picks its drawable.
        drawable.setColorFilter(tooltipColor, PorterDuff.Mode.SRC_ATOP);
        AndroidCompatUtils.setBackground(mTooltip, drawable);

        // The pointer is created here but is added to the container only in show().
        mAnchor = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mAnchor.setLayoutParams(lp);

        // Neither child is added yet; show() adds both in the order the above flag needs.
        return layout;
    }

    public void show(final View anchorView) {
        // Children are cleared first because adding a view that already has a parent throws, so a
        // second show() would fail.
        mContainerView.removeAllViews();

        Context context = mContainerView.getContext();
        // Above puts the text first with the pointer under it; otherwise the pointer sits on top
        // of the text.
        if (mAbove) {
            Drawable drawable = AndroidCompatUtils.getResourceDrawable(context, R.drawable.tooltip_anchor_bottom);
            drawable.setColorFilter(mTooltipColor, PorterDuff.Mode.SRC_ATOP);
            mAnchor.setImageDrawable(drawable);
            mContainerView.addView(mTooltip);
            mContainerView.addView(mAnchor);
        } else {
            Drawable drawable = AndroidCompatUtils.getResourceDrawable(context, R.drawable.tooltip_anchor_top);
            drawable.setColorFilter(mTooltipColor, PorterDuff.Mode.SRC_ATOP);
            mAnchor.setImageDrawable(drawable);
            mContainerView.addView(mAnchor);
            mContainerView.addView(mTooltip);
        }

        // Measured by hand because the offsets below need the container and text sizes before the
        // popup is shown. AT_MOST with the cap lets short text give a narrower bubble, and the
        // height is unbounded.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(mTooltipMaxWidth, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mContainerView.measure(widthSpec, heightSpec);

        int offsetX = mOffsetX;
        int offsetY = mOffsetY;
        // A text narrower than the anchor view is shifted right by half the difference: an anchor
        // of 200px and a text of 120px add 40px.
        if (mTooltip.getMeasuredWidth() < anchorView.getMeasuredWidth()) {
            offsetX += (anchorView.getMeasuredWidth() - mTooltip.getMeasuredWidth()) / 2;
        }
        // showAsDropDown places the popup below the anchor, so it moves up by the anchor height
        // plus its own height. An anchor of 48px and a container of 100px move it up by 148px.
        if (mAbove) {
            offsetY -= (anchorView.getMeasuredHeight() + mContainerView.getMeasuredHeight());
        }
        showAsDropDown(anchorView, offsetX, offsetY);

        // Added after showing, so the pointer is aligned against the popup's real on-screen
        // position.
        addLayoutListener(anchorView);
    }

    private void addLayoutListener(final View anchorView) {
        mContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the pointer is aligned only once per show(), even though
                // changing its layout params triggers another layout pass.
                AndroidCompatUtils.removeOnGlobalLayoutListener(mContainerView, this);
                alignAnchor(anchorView);
                mContainerView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void alignAnchor(View anchorView) {
        int[] containerLocation = new int[2];
        mContainerView.getLocationOnScreen(containerLocation);
        int[] buttonLocation = new int[2];
        anchorView.getLocationOnScreen(buttonLocation);
        Context context = anchorView.getContext();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAnchor.getLayoutParams();
        if ((mAnchorPosition & ANCHOR_LEFT) == ANCHOR_LEFT) {
            lp.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.tooltip_left_right_margin);
            lp.gravity = Gravity.LEFT;

        } else if ((mAnchorPosition & ANCHOR_RIGHT) == ANCHOR_RIGHT) {
            lp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.tooltip_left_right_margin);
            lp.gravity = Gravity.RIGHT;

        } else {
            // Centres the pointer under the middle of the anchor view; the margin counts from
            // inside the container's left padding. With the anchor at x=300 and width 100, the
            // container at 250, a pointer 20 wide and padding 10: 350 - 250 - 10 - 10 = 80.
            int halfButtonWidth = anchorView.getWidth() / 2;
            int halfAnchorWidth = mAnchor.getWidth() / 2;
            lp.leftMargin = (buttonLocation[0] + halfButtonWidth) - containerLocation[0] - halfAnchorWidth - mContainerView.getPaddingLeft();
            lp.gravity = Gravity.LEFT;
        }
        mAnchor.setLayoutParams(lp);
    }

    /**
     * Defaults: olive bubble, foreground text and dismissal on outside touch. It also starts with
     * anchor position 0, which centres the pointer, placement below the anchor and no offset.
     * Setters return the builder, and each build() makes a new popup from the current values.
     */
    public static class Builder {
        private Context mContext;
        private int mAnchorPosition;
        private String mMessage;
        private int mTooltipColor;
        private int mMessageColor;
        private boolean mAbove;
        private int mOffsetX;
        private int mOffsetY;
        private boolean mIsDismissOutsideTouched;

        public Builder(Context context) {
            mContext = context;
            mTooltipColor = AndroidCompatUtils.getResourceColor(context, R.color.olive);
            mMessageColor = AndroidCompatUtils.getResourceColor(context, R.color.foreground);
            mIsDismissOutsideTouched = true;
        }

        public Builder setAnchorPosition(int anchorPosition) {
            mAnchorPosition = anchorPosition;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /**
         * Resolves the string resource at once through the builder's context.
         */
        public Builder setMessage(int stringRes) {
            String string = mContext.getResources().getString(stringRes);
            mMessage = string;
            return this;
        }

        public Builder setTooltipColor(int tooltipColor) {
            mTooltipColor = tooltipColor;
            return this;
        }

        public Builder setMessageColor(int messageColor) {
            mMessageColor = messageColor;
            return this;
        }

        public Builder setAbove(boolean above) {
            mAbove = above;
            return this;
        }

        public Builder setOffset(int offsetX, int offsetY) {
            mOffsetX = offsetX;
            mOffsetY = offsetY;
            return this;
        }

        public Builder setDismissOutsideTouched(boolean dismissOutsideTouched) {
            mIsDismissOutsideTouched = dismissOutsideTouched;
            return this;
        }

        public TooltipPopupView build() {
            return new TooltipPopupView(mContext, mAnchorPosition, mMessage, mTooltipColor, mMessageColor, mIsDismissOutsideTouched, mOffsetX, mOffsetY, mAbove);
        }
    }
}
