/*
 * Popup menu with copy, edit and delete entries and a pointing tail, all tinted with one color.
 * The constructor inflates and binds the views and tints them. positionWindow then measures the
 * window and the tail and sets both window offsets and the tail margin.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.util.ViewUtils;

public class CommentMenuDialog extends Dialog {

    TextView mCopyView;
    TextView mEditView;
    TextView mDeleteView;
    ImageView mTailView;

    /**
     * Kept for the resource and screen lookups in positionWindow.
     */
    private Context mContext;

    public CommentMenuDialog(Context context, int theme, int color) {
        super(context, theme);
        setContentView(2131427471);
        ButterKnife.bind(this);

        mContext = context;

        // SRC_ATOP paints the color only where each background drawable already has pixels, so
        // each shape keeps its transparency.
        mCopyView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        mEditView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        mDeleteView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        mTailView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    // Places the menu centered above the given rect, kept within the screen, and aligns the tail to its center
    public void positionWindow(int rectXOff, int rectYOff, int rectWidth, int rectHeight) {
        Resources r = mContext.getResources();
        int topOffset = r.getDimensionPixelOffset(2131165525);
        int rightLimit = ViewUtils.d(mContext) - topOffset;

        // measure(0, 0) passes UNSPECIFIED specs, so the decor view reports its wrap-content size
        // before the window is placed.
        getWindow().getDecorView().measure(0, 0);
        int matchingWidth = getWindow().getDecorView().getMeasuredWidth();
        int matchingHeight =  getWindow().getDecorView().getMeasuredHeight();

        // Example: a rect at x 100 with width 200 and a menu 300 wide gives x = 100 + 100 - 150 =
        // 50. A negative start is clamped to 0.
        int x = Math.max(0, rectXOff + rectWidth/2 - matchingWidth/2);
        // The menu sits above the rect with a gap of topOffset; y can be negative when the rect is
        // near the top.
        int y = rectYOff - matchingHeight - topOffset;

        // With rightLimit 1000, a rect at 900 with width 100 gives x 800. Since 800 + 300
        // overshoots by 100, x becomes 700. A clamped x of 0 becomes topOffset, which also serves
        // as the side margin.
        if (x == 0) x += topOffset;
        else if (x + matchingWidth > rightLimit) x -= (x + matchingWidth - rightLimit);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // TOP|LEFT gravity makes params.x and params.y offsets from the top-left corner.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = x;
        params.y = y;
        getWindow().setAttributes(params);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The tail is measured the same way as the window, to get its width.
        mTailView.measure(0, 0);
        // Centers the tail on the rect's center, measured from the menu's left edge x, so it still
        // points at the rect once x was shifted.
        lp.setMargins(rectXOff + rectWidth/2 - x - mTailView.getMeasuredWidth()/2, 0, 0, 0);
        // In the shifted example, a tail 20 wide gets a left margin of 950 - 700 - 10 = 240.
        mTailView.setLayoutParams(lp);
    }

}
