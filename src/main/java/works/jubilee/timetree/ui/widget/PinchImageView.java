/*
 * Shows an image through a transform matrix that the user can drag with one finger, pinch-zoom
 * with two, and double-tap either to zoom in twice or to return to the fitted view. Touch events
 * arrive in onTouch. It tracks a mode (none, drag, zoom, cancelled) and rebuilds the matrix from
 * the copy saved when the gesture began. The result then goes through clampMatrix before it is
 * applied. clampMatrix keeps the image edges covering the view, rolls back to the last accepted
 * matrix held in savedMatrix2 once scale passes 10, and centres any axis smaller than the view.
 * initGestures rebuilds the matrices and gesture detectors on first layout and whenever a new
 * image is set, while fitToView scales the image to sit inside the view. Click, long-click and
 * touch listeners are kept in fields rather than handed to the base view, because the view
 * registers itself as its own touch listener.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import works.jubilee.timetree.util.Logger;

public class PinchImageView extends ImageView implements View.OnTouchListener {
    /**
     * Touch modes. NONE follows a first finger down, DRAG follows a move while dragging is
     * allowed, and ZOOM follows a second finger landing more than 10 px away. CANCELLED follows a
     * double tap, so later moves in that gesture neither drag nor zoom until the next ACTION_DOWN
     * resets the mode.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int CANCELLED = 3;

    /**
     * Indexes into the two-element imageSize arrays, also used as the values of orientationFlg.
     */
    private static final int WIDTH = 0;
    private static final int HEIGHT = 1;

    private Context context = null;
    /**
     * Reference to this view for use inside the anonymous gesture listeners, where this would mean
     * the listener.
     */
    private PinchImageView self = null;

    /**
     * These three are filled by the overridden setters at the end of the class instead of the base
     * view. onTouch and the tap detector call them.
     */
    private OnLongClickListener onLongClickListener;
    private OnClickListener onClickListener;
    private OnTouchListener onTouchListener;

    //Matrix objects
    private Matrix matrix = new Matrix();
    /**
     * savedMatrix is the matrix at the start of the current drag or pinch; each move rebuilds from
     * it, so offsets do not accumulate. savedMatrix2 is the last matrix accepted by clampMatrix
     * and is the rollback target when scale grows too large.
     */
    private Matrix savedMatrix = new Matrix();
    private Matrix savedMatrix2 = new Matrix();
    //Current touch state
    private int mode = NONE;

    //Drag stuff
    private PointF start = new PointF();
    /**
     * mid is the current pinch midpoint. During a drag, start holds the first touch point; during
     * a pinch, it holds the midpoint taken when the second finger went down.
     */
    private PointF mid = new PointF();
    /**
     * Finger spacing when the pinch began; the pinch scale is the current spacing divided by this.
     */
    private float oldDist = 1f;

    //Gesture detectors
    private GestureDetector doubleTapDetector;
    /**
     * tapGestureDetector sees every event even when touch is disabled, while doubleTapDetector is
     * fed only when touchable.
     */
    private GestureDetector tapGestureDetector;

    /**
     * False after each image change; onLayout then runs initGestures once and sets it back to
     * true.
     */
    private boolean isInit = false;
    private boolean isDraggable = true;
    private boolean isTouchable = true;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls the base setter directly because the override below only stores the listener. The
        // MATRIX scale type makes setImageMatrix control placement.
        super.setOnTouchListener(this);
        super.setScaleType(ImageView.ScaleType.MATRIX);

        this.context = context;
        self = this;
    }

    /**
     * Euclidean distance between pointers 0 and 1, so the event must carry two pointers; for
     * example (0,0) and (30,40) give 50.
     */
    private float getPointerSpacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * ドラッグ範囲の設定
     */
    private void clampMatrix(Matrix m, ImageView imageView) {
        // Works on a copy of m's nine values and writes them back only when a drawable is present;
        // with none, m and savedMatrix2 stay unchanged.
        float[] values = new float[9];
        m.getValues(values);

        float[] savedValues = new float[9];
        savedMatrix2.getValues(savedValues);


        int imageViewWidth = imageView.getWidth();
        int imageViewHeight = imageView.getHeight();
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            int imageWidth = drawable.getIntrinsicWidth();
            // Translation is held between view size minus scaled image size and 0, so no gap opens
            // at either edge. For example, with a view 1000 wide and an image 500 wide at scale 3
            // (1500), MTRANS_X stays within -500..0.
            int imageHeight = drawable.getIntrinsicHeight();
            //0はwidth, 1はheight
            int[] imageSize = new int[]{
                    (int) (imageWidth * values[Matrix.MSCALE_X]),
                    (int) (imageHeight * values[Matrix.MSCALE_Y])
            };

            //左右にビューよりも小さく限界値を指定
            if (values[Matrix.MTRANS_X] < imageViewWidth - imageSize[WIDTH])
                values[Matrix.MTRANS_X] = imageViewWidth - imageSize[WIDTH];
            //上下にビューよりも小さく限界値を指定
            if (values[Matrix.MTRANS_Y] < imageViewHeight - imageSize[HEIGHT])
                values[Matrix.MTRANS_Y] = imageViewHeight - imageSize[HEIGHT];
            //左右下限値の指定
            if (values[Matrix.MTRANS_X] > 0) values[Matrix.MTRANS_X] = 0;
            //上下下限値の指定
            if (values[Matrix.MTRANS_Y] > 0) values[Matrix.MTRANS_Y] = 0;


            // Past 10x on either axis, scale and translation revert to the last accepted matrix,
            // so the pinch stops growing rather than landing exactly on 10.
            if (values[Matrix.MSCALE_X] > 10 || values[Matrix.MSCALE_Y] > 10) {
                values[Matrix.MSCALE_X] = savedValues[Matrix.MSCALE_X];
                values[Matrix.MSCALE_Y] = savedValues[Matrix.MSCALE_Y];
                values[Matrix.MTRANS_X] = savedValues[Matrix.MTRANS_X];
                values[Matrix.MTRANS_Y] = savedValues[Matrix.MTRANS_Y];
            }

            //限界値をチェック
            //画像が小さい場合はMatrix.MSCALE_X,Y=1固定
            if (imageWidth <= imageViewWidth && imageHeight <= imageViewHeight) {
                // An image that fits the view at natural size cannot be shrunk below 1x.
                if (values[Matrix.MSCALE_X] < 1) values[Matrix.MSCALE_X] = 1;
                if (values[Matrix.MSCALE_Y] < 1) values[Matrix.MSCALE_Y] = 1;
            } else if ((imageSize[WIDTH] < imageViewWidth) && (imageSize[HEIGHT] < imageViewHeight)) {
                // An image larger than the view but zoomed smaller than it on both axes snaps to a
                // fit. It scales by the view-to-image ratio of its longer side, then switches to
                // the other ratio if that side still overflows. For example, a 2000x1000 image in
                // a 1000x800 view picks WIDTH, giving scale 0.5 and a displayed size of 1000x500.
                int orientationFlg = (imageWidth < imageHeight) ? HEIGHT : WIDTH;

                if (orientationFlg == WIDTH)
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) imageViewWidth / imageWidth;
                if (orientationFlg == HEIGHT)
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) imageViewHeight / imageHeight;

                imageSize[WIDTH] = (int) (imageWidth * values[Matrix.MSCALE_X]);
                imageSize[HEIGHT] = (int) (imageHeight * values[Matrix.MSCALE_Y]);

                if (imageSize[WIDTH] > imageViewWidth) {
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) imageViewWidth / imageWidth;
                }
                if (imageSize[HEIGHT] > imageViewHeight) {
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) imageViewHeight / imageHeight;
                }
            }

            //画像合わせ
            imageSize[WIDTH] = (int) (imageWidth * values[Matrix.MSCALE_X]);
            // Sizes are recomputed after any scale change so centring uses the final scale.
            imageSize[HEIGHT] = (int) (imageHeight * values[Matrix.MSCALE_Y]);

            // Any axis narrower than the view is centred, overriding the edge clamp above; for
            // example, 600 px of image in a 1000 px view gives MTRANS_X = 500 - 300 = 200.
            if (imageSize[WIDTH] < imageViewWidth)
                values[Matrix.MTRANS_X] = (imageViewWidth / 2f) - (imageSize[WIDTH] / 2f);
            if (imageSize[HEIGHT] < imageViewHeight)
                values[Matrix.MTRANS_Y] = (imageViewHeight / 2f) - (imageSize[HEIGHT] / 2f);


            m.setValues(values);
            // Storing the accepted result makes it the rollback target for the next call.
            savedMatrix2.set(m);
        }
    }

    /**
     * 中心座標の算出
     */
    private void calculateMidPoint(PointF point, MotionEvent motionEvent) {
        // The midpoint of the first two pointers is written into the caller's PointF.
        float x = motionEvent.getX(0) + motionEvent.getX(1);
        float y = motionEvent.getY(0) + motionEvent.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Replaces all three matrices with identity ones, so a new image does not inherit the old
     * zoom, then clamps and fits before building the detectors. If clamp or fit throws, the
     * exception is logged and the detectors are not rebuilt.
     */
    public void initGestures() {
        matrix = new Matrix();
        savedMatrix = new Matrix();
        savedMatrix2 = new Matrix();

        try {
            clampMatrix(matrix, this);
            setImageMatrix(matrix);
            fitToView();
        } catch (Exception e) {
            Logger.d(e);
            return;
        }

        doubleTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                // Works from the live matrix. Returning true makes onTouch stop for this event,
                // skipping its own clamp.
                float[] values = new float[9];
                matrix.getValues(values);

                int imageViewWidth = getWidth();
                int imageViewHeight = getHeight();
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    int imageWidth = drawable.getIntrinsicWidth();
                    int imageHeight = drawable.getIntrinsicHeight();
                    //0はwidth, 1はheight
                    int[] imageSize = new int[]{
                            (int) (imageWidth * values[Matrix.MSCALE_X]),
                            (int) (imageHeight * values[Matrix.MSCALE_Y])
                    };

                    // Zooms in only from the fitted state, where one side exactly fills the view
                    // and the other is no larger. Any other state goes back to the fit.
                    if ((imageSize[WIDTH] == imageViewWidth && imageSize[HEIGHT] <= imageViewHeight) || (imageSize[HEIGHT] == imageViewHeight && imageSize[WIDTH] <= imageViewWidth)) {
                        // The translation first moves the tapped point to the view centre, then
                        // the scale doubles about that centre. For example, a tap at (100,200) in
                        // a 1000x800 view translates by (400,200) before scaling.
                        int centerX = getWidth() / 2;
                        int centerY = getHeight() / 2;
                        float scaleX = 2f;
                        float scaleY = 2f;

                        matrix.postTranslate(centerX - motionEvent.getX(), centerY - motionEvent.getY());
                        matrix.postScale(scaleX, scaleY, centerX, centerY);
                        //範囲確認
                        clampMatrix(matrix, self);
                        setImageMatrix(matrix);
                    } else {
                        fitToView();
                    }

                    // Stops the rest of this gesture's moves from starting a drag.
                    mode = CANCELLED;
                    return true;
                }
                // With no drawable, returning false lets onTouch continue with normal handling.
                return false;
            }
        });

        tapGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent event) {
                // Fires the stored long-click listener with this view as the source.
                if (onLongClickListener != null)
                    onLongClickListener.onLongClick(self);
                super.onLongPress(event);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // Fires only once a second tap has been ruled out, so a double-tap zoom does not
                // also count as a click.
                if (onClickListener != null)
                    onClickListener.onClick(self);
                return true;
            }
        });
    }

    /***
     * ImageViewにfitさせる
     */
    public void fitToView() {
        // Starts from the current scale, resets translation to 0, then picks a new uniform scale.
        // If the displayed image overflows the view, it shrinks by the ratio of the larger
        // displayed side, falling back to the other ratio if that still overflows. For example, a
        // 1200x1600 image at scale 1 in a 1000x800 view picks HEIGHT, giving scale 0.5, a size of
        // 600x800 and MTRANS_X 200.
        float[] values = new float[9];
        matrix.getValues(values);

        int imageViewWidth = getWidth();
        int imageViewHeight = getHeight();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int imageWidth = drawable.getIntrinsicWidth();
            int imageHeight = drawable.getIntrinsicHeight();
            //0はwidth, 1はheight
            int[] imageSize = new int[]{
                    (int) (imageWidth * values[Matrix.MSCALE_X]),
                    (int) (imageHeight * values[Matrix.MSCALE_Y])
            };
            values[Matrix.MTRANS_X] = 0;
            values[Matrix.MTRANS_Y] = 0;


            if (imageSize[WIDTH] > imageViewWidth || imageSize[HEIGHT] > imageViewHeight) {
                int orientationFlg = (imageSize[WIDTH] < imageSize[HEIGHT]) ? HEIGHT : WIDTH;

                if (orientationFlg == WIDTH)
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) imageViewWidth / imageWidth;
                if (orientationFlg == HEIGHT)
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) imageViewHeight / imageHeight;

                imageSize[WIDTH] = (int) (imageWidth * values[Matrix.MSCALE_X]);
                imageSize[HEIGHT] = (int) (imageHeight * values[Matrix.MSCALE_Y]);

                if (imageSize[WIDTH] > imageViewWidth) {
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) imageViewWidth / imageWidth;
                }
                if (imageSize[HEIGHT] > imageViewHeight) {
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) imageViewHeight / imageHeight;
                }
            }

            if (imageWidth < imageViewWidth && imageHeight < imageViewHeight) {
                // When the natural image is smaller than the view on both axes, it is enlarged;
                // the width/height quotients of image and view choose which side to fill first.
                int orientationFlg = (imageWidth / imageHeight < imageViewWidth / imageViewHeight) ? HEIGHT : WIDTH;

                if (orientationFlg == WIDTH)
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) imageViewWidth / imageWidth;
                if (orientationFlg == HEIGHT)
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) imageViewHeight / imageHeight;

                imageSize[WIDTH] = (int) (imageWidth * values[Matrix.MSCALE_X]);
                imageSize[HEIGHT] = (int) (imageHeight * values[Matrix.MSCALE_Y]);

                if (imageSize[WIDTH] > imageViewWidth) {
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) imageViewWidth / imageWidth;
                }
                if (imageSize[HEIGHT] > imageViewHeight) {
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) imageViewHeight / imageHeight;
                }
            }

            // Final sizes drive centring of any axis narrower than the view.
            imageSize[WIDTH] = (int) (imageWidth * values[Matrix.MSCALE_X]);
            imageSize[HEIGHT] = (int) (imageHeight * values[Matrix.MSCALE_Y]);

            if (imageSize[WIDTH] < imageViewWidth)
                values[Matrix.MTRANS_X] = (imageViewWidth / 2f) - (imageSize[WIDTH] / 2f);
            if (imageSize[HEIGHT] < imageViewHeight)
                values[Matrix.MTRANS_Y] = (imageViewHeight / 2f) - (imageSize[HEIGHT] / 2f);

            // Applied directly, without passing through clampMatrix.
            matrix.setValues(values);
            setImageMatrix(matrix);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Logger.trace("onLayout");
        super.onLayout(changed, left, top, right, bottom);
        if (!isInit) {
            initGestures();
            isInit = true;
        }

        clampMatrix(matrix, this);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Runs before the touchable check, so click and long-click still fire when touch is
        // disabled.
        tapGestureDetector.onTouchEvent(motionEvent);

        if (isTouchable) {
            // An external listener returning true skips all zoom and drag handling for that event.
            if (onTouchListener != null && onTouchListener.onTouch(view, motionEvent))
                return true;

            final ImageView imageView = (ImageView) view;
            // Base ImageView touch handling runs only while not dragging or zooming.
            if (!(mode == ZOOM || mode == DRAG))
                imageView.onTouchEvent(motionEvent);

            // A handled double tap has already applied its own matrix.
            if (doubleTapDetector.onTouchEvent(motionEvent))
                return true;

            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Snapshots the matrix and finger position; moves are measured from here.
                    savedMatrix.set(matrix);
                    start.set(motionEvent.getX(), motionEvent.getY());
                    mode = NONE;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // A pinch starts only when the fingers are more than 10 px apart, which also
                    // keeps oldDist away from zero as the divisor of the scale.
                    oldDist = getPointerSpacing(motionEvent);
                    if (oldDist > 10f) {
                        savedMatrix.set(matrix);
                        // start is reused as the pinch anchor.
                        calculateMidPoint(start, motionEvent);
                        mode = ZOOM;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The first move after a down becomes a drag if allowed. With dragging off,
                    // mode stays NONE and one finger does not pan.
                    if (isDraggable && mode == NONE) {
                        mode = DRAG;
                    }
                    if (mode == DRAG) {
                        // Rebuilt from the snapshot, so the translation equals the total finger
                        // offset.
                        matrix.set(savedMatrix);
                        matrix.postTranslate(motionEvent.getX() - start.x, motionEvent.getY() - start.y);
                    } else if (mode == ZOOM) {
                        if (motionEvent.getPointerCount() >= 2) {
                            calculateMidPoint(mid, motionEvent);
                            float newDist = getPointerSpacing(motionEvent);
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                // For example, a spacing that grows from 100 to 150 px gives scale
                                // 1.5. The midpoint shift is divided by the scale, then scaling
                                // runs about the anchor.
                                float scale = (newDist / oldDist);
                                matrix.postTranslate(((mid.x - start.x) / scale), ((mid.y - start.y) / scale));
                                matrix.postScale(scale, scale, start.x, start.y);
                            }
                        }
                    }
                    break;
            }
            // Every event, including the lift, ends with a clamp and apply.
            clampMatrix(matrix, imageView);
            imageView.setImageMatrix(matrix);
        }
        return true;
    }

    /**
     * When false, one-finger moves do not pan, but pinching still works.
     */
    public void setDraggable(boolean draggable) {
        isDraggable = draggable;
    }

    /**
     * When false, only the tap detector runs, so clicks and long-clicks still fire.
     */
    public void setTouchable(boolean touchable) {
        isTouchable = touchable;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        Logger.trace("setImageBitmap");
        super.setImageBitmap(bitmap);
        // Resetting isInit makes the next layout run initGestures again, on top of the call right
        // after.
        isInit = false;
        initGestures();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Logger.trace("setImageDrawable");
        super.setImageDrawable(drawable);
        isInit = false;
        initGestures();
    }

    @Override
    public void setImageResource(int resId) {
        Logger.trace("setImageResource");
        super.setImageResource(resId);
        isInit = false;
        initGestures();
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Stored instead of registered on the base view; the tap detector invokes it on a
        // confirmed single tap.
        this.onClickListener = onClickListener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        // Stored and consulted first in onTouch, where returning true consumes the event.
        this.onTouchListener = onTouchListener;
    }
}
