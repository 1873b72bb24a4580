/*
 * Clips its children to a nine-patch mask shape. dispatchDraw draws the children, then the mask
 * with DST_IN, which keeps each child pixel only as far as the mask is opaque, and restores the
 * canvas. onSizeChanged stretches the mask over the whole view. The background is set in the
 * constructor and drawn before dispatchDraw.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.NinePatchDrawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;

/**
 * カード表示ビュー
 */
public class BorderCardView extends FrameLayout {
    private final NinePatchDrawable maskDrawable;

    public BorderCardView(@NonNull Context context) {
        this(context, null);
    }

    public BorderCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.bg_picture);
        maskDrawable = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.img_mask);
        // DST_IN keeps what is already drawn where the mask has alpha and erases it elsewhere.
        maskDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // The mask has to be drawn after the children and before restore, so it acts on the
        // content drawn in between.
        AndroidCompatUtils.saveLayer(canvas);
        super.dispatchDraw(canvas);
        maskDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The nine-patch is stretched to the full view whenever the size changes.
        maskDrawable.setBounds(0, 0, w, h);
    }
}
