/*
 * Shows a small copy/edit/delete menu as a dialog placed just above an anchor rectangle given in
 * screen pixels. Its tail image is shifted sideways so that it points at the anchor's horizontal
 * centre. The constructor tints all four views with the base colour. init must then be called with
 * the anchor bounds before the dialog is shown.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.util.ScreenUtils;

public class CommentMenuDialog extends Dialog {
    TextView mCopyView;
    TextView mEditView;
    TextView mDeleteView;
    ImageView mTailView;

    private Context mContext;

    public CommentMenuDialog(Context context, int themeResId, int baseColor) {
        super(context, themeResId);
        setContentView(2131427488);
        // Must follow setContentView so the views exist; the tinting below depends on the fields
        // being bound.
        ButterKnife.bind(this);
        mContext = context;

        mCopyView.getBackground().setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        mEditView.getBackground().setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        mDeleteView.getBackground().setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        mTailView.getBackground().setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void init(int x, int y, int width, int height) {
        int margin = mContext.getResources().getDimensionPixelOffset(2131165505);
        int screenWidth = ScreenUtils.getSystemWidth(mContext);
        int screenMaxX = screenWidth - margin;
        // MeasureSpec value 0 means unspecified, so the dialog's natural size is measured before
        // it is laid out.
        getWindow().getDecorView().measure(0, 0);
        int dialogWidth = getWindow().getDecorView().getMeasuredWidth();
        int dialogHeight = getWindow().getDecorView().getMeasuredHeight();

        int centerX = x + width / 2;
        int diffHalfWidth = dialogWidth / 2;
        int xPos = Math.max(0, centerX - diffHalfWidth);
        // The dialog's bottom edge sits one margin above the anchor's y.
        int yPos = y - dialogHeight - margin;

        // Example with margin 16 and screen width 1080 (max x 1064): an anchor at x=900, width 100
        // gives centre 950; a 300-wide dialog starts at 800 and would end at 1100, so it moves
        // left by 36 to 764. A centre of 100 gives 100-150=-50, which is clamped to 0 and then
        // moved to 16.
        if (xPos == 0) {
            xPos += margin;
        } else if (xPos + dialogWidth > screenMaxX) {
            int overflowPixel = xPos + dialogWidth - screenMaxX;
            xPos -= overflowPixel;
        }

        // init layout position
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = xPos;
        params.y = yPos;
        getWindow().setAttributes(params);

        // init tail position
        LinearLayout.LayoutParams tailParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTailView.measure(0, 0);
        // The tail is centred on the anchor, measured from the dialog's left edge xPos, so it
        // still points at the anchor once xPos was shifted.
        tailParam.setMargins(centerX - xPos - mTailView.getMeasuredWidth() / 2, 0, 0, 0);
        mTailView.setLayoutParams(tailParam);
    }
}
