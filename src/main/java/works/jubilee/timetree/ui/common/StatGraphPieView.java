/*
 * Draws a statistics pie chart of up to ten category percentages, with a leader line and name per
 * slice and a percentage inside each large slice, either on screen or into a square bitmap with a
 * logo. Callers clear(), add() each category, then call redraw() or getImage(). Every pass first
 * runs updateDrawFlags, which picks the visible slices and may fold small ones into the last "etc"
 * slot. It then paints in layers: empty pie, slices, borders, labels, percentages. Each layer
 * walks clockwise from the top (270 degrees), and the slice starting there is drawn on the larger
 * highlight oval. The two ovals are built once and shared, so any method that offsets them must
 * undo the offset.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import works.jubilee.timetree.util.ColorUtils;
import designsystem.ThemeKt;
import app.fonts.TypefaceUtils;
import works.jubilee.timetree.R;

/**
 * 統計の円グラフを表すView;
 */
public class StatGraphPieView extends View {

    /**
     * Ten slots for categories from add(), plus the last index reserved for the merged "etc"
     * slice.
     */
    private static final int MAX_PIE_ELEMENT = 11;
    private static final float PIE_MAX_DEGREE = 360.0f;
    private static final float PIE_START_DEGREE = 270.0f;
    /**
     * 18 degrees is 5% of the circle; smaller slices are candidates for merging into "etc".
     */
    private static final float PIE_SHOW_MIN_DEGREE = 18.0f;
    /**
     * 36 degrees is 10%; smaller slices get no percentage text.
     */
    private static final float PIE_SHOW_PERCENTAGE_MIN_DEGREE = 36.0f;

    /**
     * Minimum gap between a label and the left or right canvas edge, enforced by ellipsizing.
     */
    private int mGlobalMargin;
    /**
     * Oval for ordinary slices. Both ovals stay null until initRects runs on the first draw or in
     * getImage.
     */
    private RectF mRectBase;
    /**
     * Slightly larger oval, used only for the slice that starts at the top, so that slice stands
     * out.
     */
    private RectF mRectHighlight;
    private Paint mPiePaint;
    private Paint mBorderPaint;
    private Paint mLabelPaint;
    private Paint mLabelTextPaint;
    private Paint mPercentagePaint;

    /**
     * Filled with fresh PieSlice objects in initPaints, so each slot is non-null before add or any
     * draw.
     */
    private final PieSlice[] mPies = new PieSlice[MAX_PIE_ELEMENT];

    private static class PieSlice {

        /**
         * Recomputed by updateDrawFlags on every pass; the value set by add is not kept.
         */
        public boolean draw = false;
        public int color = 0;
        public String name = "";
        public float percentage = 0;
        /**
         * Sweep angle, 360 * percentage / 100; a value of 0 marks the slot as free for add.
         */
        public float degree = 0;
    }

    public StatGraphPieView(Context context) {
        super(context);
        initPaints();
    }

    public StatGraphPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public StatGraphPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    // >private
    private int countDrawnPies() {
        // Gives a meaningful count only after updateDrawFlags has set the flags for this pass.
        int count = 0;

        for (int i = 0; i < MAX_PIE_ELEMENT; i++) {
            if (mPies[i].draw) {
                count++;
            }
        }

        return count;
    }

    /**
     * Background circle and a centred "0%". Slices drawn afterwards paint over it, so it stays
     * fully visible only when there is no data.
     */
    private void drawEmptyPie(Canvas canvas) {
        Rect bounds = new Rect();

        mPiePaint.setColor(ThemeKt.obtainThemeColor(getContext(), uicore.R.attr.colorSurfaceLighter));
        canvas.drawArc(mRectBase, PIE_START_DEGREE, PIE_MAX_DEGREE, true, mPiePaint);

        mPercentagePaint.getTextBounds("0%", 0, 2, bounds);
        float cx = mRectBase.centerX();
        float cy = mRectBase.centerY();
        // Text is centre-aligned horizontally; adding half the text height moves the baseline so
        // the text sits vertically centred.
        canvas.drawText("0%", cx, cy + (bounds.height() / 2.0f), mPercentagePaint);
    }

    private void drawLabels(Canvas canvas) {
        float halfWidth = mRectBase.width() / 2.0f;
        float halfWidthHighlight = mRectHighlight.width() / 2.0f;
        float currentDegree = PIE_START_DEGREE;

        for (int i = 0; i < MAX_PIE_ELEMENT; i++) {
            PieSlice pie = mPies[i];
            if (!pie.draw) {
                continue;
            }

            // Angle of the slice's bisector. For example, a first slice of 90 degrees starting at
            // 270 gives 315, the upper right.
            float pieDegree = (currentDegree + (pie.degree / 2.0f)) % PIE_MAX_DEGREE;
            float sliceRadian = (float) (pieDegree * Math.PI / 180.0f);
            // The first slice is drawn on the highlight oval, so its leader line starts from that
            // larger radius.
            float sliceRadius = (currentDegree == PIE_START_DEGREE) ? halfWidthHighlight : halfWidth;
            float sliceX = (float) (sliceRadius * Math.cos(sliceRadian));
            float sliceY = (float) (sliceRadius * Math.sin(sliceRadian));
            // The line runs from 0.9 to 1.15 of the radius, starting just inside the slice edge
            // and ending outside the pie.
            float sliceStartX = mRectBase.centerX() + sliceX * 0.9f;
            float sliceStartY = mRectBase.centerY() + sliceY * 0.9f;
            float sliceEndX = mRectBase.centerX() + sliceX * 1.15f;
            float sliceEndY = mRectBase.centerY() + sliceY * 1.15f;
            // The label text starts 11 stroke widths past the end of the line.
            float labelMargin = mLabelPaint.getStrokeWidth() * 11;

            // ラベルが伸びている線の描画;
            mLabelPaint.setColor(ColorUtils.getDarkerColor(mPies[i].color));
            canvas.drawCircle(sliceStartX, sliceStartY, mLabelPaint.getStrokeWidth(), mLabelPaint);
            canvas.drawLine(sliceStartX, sliceStartY, sliceEndX, sliceEndY, mLabelPaint);
            // Canvas angles run clockwise from the +x axis, so (90, 270] is the left half: the
            // tick and the label extend leftwards.
            if (pieDegree > 90 && pieDegree <= 270) {
                canvas.drawLine(sliceEndX, sliceEndY, sliceEndX - (mLabelPaint.getStrokeWidth() * 7), sliceEndY, mLabelPaint);
            } else {
                canvas.drawLine(sliceEndX, sliceEndY, sliceEndX + (mLabelPaint.getStrokeWidth() * 7), sliceEndY, mLabelPaint);
            }

            // ラベルの描画;
            String labelText = mPies[i].name;
            mLabelTextPaint.setColor(mPies[i].color);
            // 幅がオーバーするようなら後ろを消して ".." をつける;
            Rect bounds = new Rect();
            mLabelTextPaint.getTextBounds(labelText, 0, labelText.length(), bounds);
            if (pieDegree > 90 && pieDegree <= 270) {
                float baseX = sliceEndX - labelMargin;
                // If a right-aligned label would cross the left margin, it is cut to fit.
                // Resetting bounds makes baseX minus bounds.width() equal mGlobalMargin, so the
                // text starts exactly at the margin.
                if (baseX - bounds.width() < mGlobalMargin) {
                    labelText = ellipsize(labelText, (int) (baseX - mGlobalMargin));
                    bounds.left = mGlobalMargin;
                    bounds.right = (int) baseX;
                }
                canvas.drawText(labelText, baseX - bounds.width() + 0, sliceEndY + (bounds.height() / 2.0f), mLabelTextPaint);
            } else {
                float baseX = sliceEndX + labelMargin;
                // Left-aligned labels start at baseX, so only the text is shortened and bounds
                // need no update.
                if (baseX + bounds.width() > canvas.getWidth() - mGlobalMargin)
                    labelText = ellipsize(labelText, (int) (canvas.getWidth() - mGlobalMargin - baseX));
                canvas.drawText(labelText, baseX + 0, sliceEndY + (bounds.height() / 2.0f), mLabelTextPaint);
            }
            // Advance to the next slice's start; the modulo keeps the angle in [0, 360).
            currentDegree = (currentDegree + mPies[i].degree) % PIE_MAX_DEGREE;
        } /* for (int i = 0; i < MAX_PIE_ELEMENT; i++) */
    }

    private void drawPercentages(Canvas canvas) {
        int pieCount = countDrawnPies();
        // No visible slice: drawEmptyPie's "0%" stays the only text.
        if (pieCount == 0) {
            return;
        }

        Rect bounds = new Rect();
        float halfWidth = mRectBase.width() / 2.0f;
        float currentDegree = PIE_START_DEGREE;
        for (int i = 0; i < MAX_PIE_ELEMENT; i++) {
            PieSlice pie = mPies[i];
            if (pie.draw == false) {
                continue;
            }

            // A small slice gets no text but still advances the angle, so later slices keep their
            // positions.
            if (pie.degree < PIE_SHOW_PERCENTAGE_MIN_DEGREE) {
                currentDegree += pie.degree;
                currentDegree %= PIE_MAX_DEGREE;
                continue;
            }

            // One decimal, then ".0" is removed. For example, 25.0 becomes "25%" and 12.5 stays
            // "12.5%".
            String percentage = (String.format(Locale.getDefault(), "%.1f%%", mPies[i].percentage)).replace(".0", "");
            mPercentagePaint.getTextBounds(percentage, 0, percentage.length(), bounds);
            // A lone visible slice covers the whole pie, so its value goes at the centre and the
            // loop ends.
            if (pieCount == 1) {
                canvas.drawText(percentage, mRectBase.centerX(),
                        mRectBase.centerY() + (bounds.height() / 2.0f), mPercentagePaint);
                break;
            } else {
                float pieDegree = (currentDegree + (mPies[i].degree / 2.0f)) % PIE_MAX_DEGREE;
                float sliceRadian = (float) (pieDegree * Math.PI / 180.0f);
                float sliceX = (float) (halfWidth * Math.cos(sliceRadian));
                float sliceY = (float) (halfWidth * Math.sin(sliceRadian));
                // Text is placed at 60% of the radius along the bisector, and the baseline is
                // dropped by half the text height.
                float sliceStartX = mRectBase.centerX() + (sliceX * 0.6f);
                float sliceStartY = mRectBase.centerY() + (sliceY * 0.6f) + (bounds.height() / 2.0f);
                canvas.drawText(percentage, sliceStartX, sliceStartY, mPercentagePaint);
                currentDegree += mPies[i].degree;
                currentDegree %= PIE_MAX_DEGREE;
            }
        }
    }

    /**
     * Only the slice whose start is still 270 degrees, the first visible one, uses the highlight
     * oval.
     */
    private void drawSlices(Canvas canvas) {
        float currentDegree = PIE_START_DEGREE;
        for (int i = 0; i < MAX_PIE_ELEMENT; i++) {
            PieSlice pie = mPies[i];
            if (!pie.draw) {
                continue;
            }

            mPiePaint.setColor(pie.color);
            canvas.drawArc(
                    (currentDegree == PIE_START_DEGREE) ? mRectHighlight : mRectBase,
                    currentDegree, mPies[i].degree, true, mPiePaint);
            currentDegree += mPies[i].degree;
            currentDegree %= PIE_MAX_DEGREE;
        }
    }

    /**
     * Strokes each slice outline in the border colour so gaps appear between slices. Each outline
     * is shifted outward along the slice bisector by half the stroke width. With a single slice
     * there is nothing to separate, so nothing is drawn.
     */
    private void drawBorders(Canvas canvas) {
        int pieCount = countDrawnPies();
        if (pieCount <= 1) {
            return;
        }

        float borderWidth = mBorderPaint.getStrokeWidth() / 2.0f;
        float currentDegree = PIE_START_DEGREE;
        for (int i = 0; i < MAX_PIE_ELEMENT; i++) {
            PieSlice pie = mPies[i];
            if (!pie.draw) {
                continue;
            }

            float pieRadian = (float) ((currentDegree + (pie.degree / 2.0f)) % PIE_MAX_DEGREE * Math.PI / 180.0f);
            float radiusX = (float) (borderWidth * Math.cos(pieRadian));
            float radiusY = (float) (borderWidth * Math.sin(pieRadian));
            if (currentDegree == PIE_START_DEGREE) {
                // The shared oval is moved only for this one draw and moved back right away,
                // because later layers use the same object.
                mRectHighlight.offset(radiusX, radiusY);
                canvas.drawArc(mRectHighlight, currentDegree, mPies[i].degree, true, mBorderPaint);
                mRectHighlight.offset(-radiusX, -radiusY);
            } else {
                mRectBase.offset(radiusX, radiusY);
                canvas.drawArc(mRectBase, currentDegree, mPies[i].degree, true, mBorderPaint);
                mRectBase.offset(-radiusX, -radiusY);
            }

            currentDegree += mPies[i].degree;
            currentDegree %= PIE_MAX_DEGREE;
        }
    }

    /**
     * Draws the icon glyph followed by the logo text, centred as a pair under the pie at 95% of
     * the canvas height. It reuses mLabelTextPaint with a larger size and resets it to 9sp at the
     * end, because labels rely on that size.
     */
    private void drawLogo(Canvas canvas) {
        // draw logo(tt)
        mLabelTextPaint.setColor(ContextCompat.getColor(getContext(), uicore.R.color.text_secondary));
        mLabelTextPaint.setTextSize(getResources().getDimensionPixelOffset(uicore.R.dimen.text_11sp));
        Rect textBounds = new Rect();
        int margin = getResources().getDimensionPixelOffset(uicore.R.dimen.space_4dp);
        mLabelTextPaint.getTextBounds(getResources().getString(stats.R.string.stats_logo), 0, getResources().getString(stats.R.string.stats_logo).length(), textBounds);
        int logoTextWidth = textBounds.width();
        Paint iconPaint = getIconPaint();
        iconPaint.getTextBounds(getResources().getString(R.string.ic_tt_text), 0, getResources().getString(R.string.ic_tt_text).length(), textBounds);
        float startX = mRectBase.centerX() - ((textBounds.width() + margin + logoTextWidth) / 2.0f);
        canvas.drawText(getResources().getString(R.string.ic_tt_text), startX, canvas.getHeight() * 0.95f, iconPaint);
        canvas.drawText(getResources().getString(stats.R.string.stats_logo), startX + textBounds.width() + margin, canvas.getHeight() * 0.95f, mLabelTextPaint);
        mLabelTextPaint.setTextSize(getResources().getDimensionPixelOffset(uicore.R.dimen.text_9sp));
    }

    /**
     * Builds a fresh Paint with the icon typeface each call; nothing is cached.
     */
    private Paint getIconPaint() {
        Paint iconPaint = new Paint();
        Typeface iconFont = TypefaceUtils.loadTypeface(getContext());
        iconPaint.setTypeface(iconFont);
        iconPaint.setColor(ContextCompat.getColor(getContext(), uicore.R.color.text_secondary));
        iconPaint.setTextSize(getResources().getDimensionPixelOffset(uicore.R.dimen.text_13sp));
        return iconPaint;
    }

    /**
     * Reserves the width of "..", asks breakText how many characters fit in the rest, then appends
     * "..". For example, an available width of 60 with a 6-pixel ".." leaves 54 pixels for text.
     */
    private String ellipsize(String text, int availableWidth) {
        Rect bounds = new Rect();
        String ellipsis = "..";
        mLabelTextPaint.getTextBounds(ellipsis, 0, 2, bounds);
        availableWidth -= bounds.width();

        int count = Math.min(mLabelTextPaint.breakText(text, true, availableWidth, null), text.length());
        return text.substring(0, count).concat(ellipsis);
    }

    /**
     * Must run before add or any draw, because it also creates the slice slots.
     */
    private void initPaints() {
        for (int i = 0; i < MAX_PIE_ELEMENT; i++) {
            mPies[i] = new PieSlice();
        }

        // 円そのものを描画;
        mPiePaint = new Paint();
        mPiePaint.setAntiAlias(true);
        mPiePaint.setColor(ThemeKt.obtainThemeColor(getContext(), uicore.R.attr.brandColor));

        // ボーダー線;
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(ThemeKt.obtainThemeColor(getContext(), android.R.attr.textColorPrimaryInverse));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(getResources().getDimensionPixelOffset(app.R.dimen.stat_graph_pie_border));

        // ラベル線;
        mLabelPaint = new Paint();
        mLabelPaint.setAntiAlias(true);
        mLabelPaint.setStyle(Paint.Style.STROKE);
        mLabelPaint.setStrokeWidth(getResources().getDimensionPixelOffset(app.R.dimen.stat_graph_label_border));
        mLabelPaint.setTextSize(getResources().getDimensionPixelOffset(uicore.R.dimen.text_9sp));
        mLabelPaint.setTypeface(Typeface.DEFAULT);

        // ラベルテキスト(カテゴリー名);
        mLabelTextPaint = new Paint();
        mLabelTextPaint.setAntiAlias(true);
        mLabelTextPaint.setTextSize(getResources().getDimensionPixelOffset(uicore.R.dimen.text_9sp));
        mLabelTextPaint.setTypeface(Typeface.DEFAULT);

        // 百分率;
        mPercentagePaint = new Paint();
        mPercentagePaint.setAntiAlias(true);
        mPercentagePaint.setColor(ThemeKt.obtainThemeColor(getContext(), android.R.attr.textColorPrimaryInverse));
        mPercentagePaint.setTextSize(getResources().getDimensionPixelOffset(uicore.R.dimen.text_9sp));
        mPercentagePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPercentagePaint.setTextAlign(Paint.Align.CENTER);

        // マージン;
        mGlobalMargin = getResources().getDimensionPixelOffset(uicore.R.dimen.space_8dp);
    }

    /**
     * Slots 0-9 of at least 18 degrees are always drawn. Smaller non-zero ones are summed, and
     * etcActive becomes true only when a second small slice is found. For example, 10 and 12
     * degrees merge into one 22-degree "etc" slice. With just one small slice, nothing is merged
     * and the else branch shows it on its own.
     */
    private void updateDrawFlags() {
        float etcDegree = 0;
        float etcPercentage = 0;
        boolean etcActive = false;
        for (int i = 0; i < MAX_PIE_ELEMENT - 1; i++) {
            PieSlice pie = mPies[i];
            if (pie.degree >= PIE_SHOW_MIN_DEGREE) {
                pie.draw = true;
                continue;
            }
            if (pie.degree > 0) {
                if (etcDegree > 0) {
                    etcActive = true;
                }
                etcDegree += pie.degree;
                etcPercentage += pie.percentage;
            }
            pie.draw = false;
        }

        if (etcActive) {
            mPies[MAX_PIE_ELEMENT - 1].draw = true;
            // The etc slot's colour and name are rewritten on each pass, since add never fills
            // this slot.
            mPies[MAX_PIE_ELEMENT - 1].color = ContextCompat.getColor(getContext(), uicore.R.color.text_secondary);
            mPies[MAX_PIE_ELEMENT - 1].name = getResources().getString(stats.R.string.stats_etc);
            mPies[MAX_PIE_ELEMENT - 1].percentage = etcPercentage;
            mPies[MAX_PIE_ELEMENT - 1].degree = etcDegree;
        } else {
            mPies[MAX_PIE_ELEMENT - 1].draw = false;
            // With no merge, every non-zero slot is shown, including the single small one hidden
            // above.
            for (int i = 0; i < MAX_PIE_ELEMENT - 1; i++) {
                PieSlice pie = mPies[i];
                if (pie.degree == 0) {
                    continue;
                }

                pie.draw = true;
            }
        }
    }

    /**
     * The horizontal inset is (width - height) / 2 plus a fraction of the height, which gives
     * square ovals centred horizontally. For example, 400x300 gives a base oval of 92..308 by
     * 42..258 (216 square) and a highlight oval of 77..323 by 27..273 (246 square).
     */
    private void initRects(Canvas canvas) {
        int baseRadius = (int)((canvas.getWidth() - canvas.getHeight()) / 2 + canvas.getHeight() * 0.14f);
        int baseRadiusY = (int) (canvas.getHeight() * 0.14f);
        int highlightRadius = (int) ((canvas.getWidth() - canvas.getHeight()) / 2 + (canvas.getHeight() * 0.09f));
        int highlightRadiusY = (int) (canvas.getHeight() * 0.09f);
        mRectBase = new RectF(
                baseRadius + 0,
                baseRadiusY + 0,
                canvas.getWidth() - baseRadius,
                canvas.getHeight() - baseRadiusY);
        mRectHighlight = new RectF(
                highlightRadius + 0,
                highlightRadiusY + 0,
                canvas.getWidth() - highlightRadius,
                canvas.getHeight() - highlightRadiusY);
    }

    // >public
    public void add(int categoryColor, String categoryName, float percentage) {
        // Fills the first free slot, meaning degree 0, among 0-9. Once all ten are used, further
        // calls are dropped. An add with 0% leaves its slot looking free, so the next add
        // overwrites it.
        for (int i = 0; i < MAX_PIE_ELEMENT - 1; i++) {
            PieSlice pie = mPies[i];
            if (pie.degree != 0) {
                continue;
            }

            pie.draw = false;
            pie.color = categoryColor;
            pie.name = categoryName;
            pie.percentage = percentage;
            // For example, 25% gives 90 degrees.
            pie.degree = PIE_MAX_DEGREE * percentage / 100.0f;
            break;
        }
    }

    /**
     * Colours and names stay, but zero degrees marks every slot free, so add overwrites them.
     */
    public void clear() {
        for (int i = 0; i < MAX_PIE_ELEMENT; i++) {
            PieSlice pie = mPies[i];
            pie.draw = false;
            pie.percentage = 0;
            pie.degree = 0;
        }
    }

    public Bitmap getImage() {
        // The bitmap is square, width by width, which is taller than the view when the 0.75 ratio
        // from onMeasure holds.
        Bitmap image = Bitmap.createBitmap(getWidth(), getWidth(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(image);

        if (mRectBase == null) {
            // If the view has not drawn yet, the ovals are built from a scratch canvas of the
            // view's size.
            initRects(new Canvas(Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888)));
        }
        // Moves the ovals down by half the extra height so the pie is centred in the square. For
        // example, 400x300 gives 50.
        float diffY = ((getWidth() - getHeight()) / 2.0f);
        mRectBase.offset(0, diffY);
        mRectHighlight.offset(0, diffY);

        updateDrawFlags();
        // Fills the background first, because a new ARGB bitmap starts transparent.
        bitmapCanvas.drawColor(ThemeKt.obtainThemeColor(getContext(), materialtheme.R.attr.colorSurface));
        drawEmptyPie(bitmapCanvas);
        drawSlices(bitmapCanvas);
        drawBorders(bitmapCanvas);
        drawLabels(bitmapCanvas);
        drawPercentages(bitmapCanvas);
        drawLogo(bitmapCanvas);

        // Undoes the shift so later onDraw calls use the on-screen positions.
        mRectBase.offset(0, -diffY);
        mRectHighlight.offset(0, -diffY);
        return image;
    }

    public void redraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ovals are computed once, from the first canvas drawn, and reused after that.
        if (mRectBase == null) {
            initRects(canvas);
        }

        updateDrawFlags();
        drawEmptyPie(canvas);
        drawSlices(canvas);
        drawBorders(canvas);
        drawLabels(canvas);
        drawPercentages(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 高さは考慮せず、幅から決める;
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * 0.75));
    }
    // <public
}
