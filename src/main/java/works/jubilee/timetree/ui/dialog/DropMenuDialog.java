/*
 * Shows a small popup menu with either one copy button, or a copy button and a move button, and
 * tints every button and the pointer tail with one base color. The constructor sets the content,
 * binds the views and picks the mode. showAtPosition then places the window at a screen point,
 * pulls it back inside the screen's right edge, and slides the tail so it points at tailX.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.util.ScreenUtils;

public class DropMenuDialog extends Dialog {

    private Context mContext;


    View mDropMenuSingleContainer;

    TextView mDropMenuSingleCopy;

    View mDropMenuDoubleContainer;

    TextView mDropMenuDoubleCopy;

    TextView mDropMenuDoubleMove;

    ImageView mDropMenuTail;


    /**
     * singleMode picks which container is visible, and only the buttons in the visible container
     * are tinted. The context is kept for showAtPosition.
     */
    public DropMenuDialog(Context context, int theme, boolean singleMode, int baseColor) {
        super(context, theme);
        setContentView(2130903161);
        ButterKnife.bind(this);
        mContext = context;

        if (singleMode) {
            mDropMenuSingleContainer.setVisibility(View.VISIBLE);
            mDropMenuDoubleContainer.setVisibility(View.GONE);
            mDropMenuSingleCopy.getBackground().setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            mDropMenuSingleContainer.setVisibility(View.GONE);
            mDropMenuDoubleContainer.setVisibility(View.VISIBLE);
            mDropMenuDoubleCopy.getBackground().setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
            mDropMenuDoubleMove.getBackground().setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        }

        mDropMenuTail.getBackground().setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * x and y become the window's top-left offset, and tailX uses the same coordinates as x.
     * Example: a screen width of 1080 and a tail offset of 16 give a rightLimit of 1064. A menu
     * 300 wide at x 900 would end at 1200, so x becomes 900 - 136 = 764.
     */
    public void showAtPosition(int x, int y, int tailX) {
        final Resources resources = mContext.getResources();
        final int tailOffset = resources.getDimensionPixelOffset(2131230962);
        final int rightLimit = ScreenUtils.getScreenWidth(mContext) - tailOffset;

        // measure(0, 0) passes unspecified specs, so the decor view reports its natural width
        // before the window is laid out. The overflow check below depends on this width.
        getWindow().getDecorView().measure(0, 0);
        final int menuWidth = getWindow().getDecorView().getMeasuredWidth();

        if (x == 0) {
            // 0の場合は左端からオフセット分ずらす
            x += tailOffset;
        } else if (x + menuWidth > rightLimit) {
            // 右にはみ出す場合は右に寄せる
            x -= x + menuWidth - rightLimit;
        }

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // TOP|LEFT gravity makes lp.x and lp.y offsets from the top-left corner instead of from
        // the center.
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.x = x;
        lp.y = y;
        getWindow().setAttributes(lp);

        final LinearLayout.LayoutParams tailLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        mDropMenuTail.measure(0, 0);
        // Centers the tail under tailX, measured from the adjusted x. Continuing the example,
        // tailX 950 and a tail 20 wide give a left margin of 950 - 764 - 10 = 176.
        final int tailMargin = tailX - x - mDropMenuTail.getMeasuredWidth() / 2;

        tailLp.setMargins(tailMargin, 0, 0, 0);
        mDropMenuTail.setLayoutParams(tailLp);
    }
}
