/*
 * Card with a thumbnail on the left, supplied by subclasses through createThumbnailView, and up to
 * three text blocks drawn to its right: title and summary with two lines each and meta with one.
 * onMeasure forces a fixed height. updateTextHeight runs on size changes and whenever a setter
 * changes a text; it sets maxTextWidth and measures the wrapped blocks into allTextHeight.
 * drawTexts then centers the block vertically and draws it with the same line limits and spacing,
 * which must stay in step with the measurement.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import works.jubilee.timetree.R;

/**
 * 添付ファイルビュー
 */
public abstract class BaseAttachmentView extends BorderCardView {
    private final Paint titlePaint;
    private final Paint summaryPaint;
    private final Paint metaPaint;
    /**
     * Scratch rect that getTextBounds refills for every line in both wrap methods; it holds only
     * the latest line.
     */
    private final Rect bounds;
    private int textMargin;
    private int textLineSpace;
    private int textAreaPadding;
    private int layoutHeight;
    private View thumbnailView;
    /**
     * Width allowed for one line, never negative; breakText wraps at it.
     */
    private int maxTextWidth;
    /**
     * Height of all present blocks plus the margins between them, used to center the text
     * vertically.
     */
    private int allTextHeight;
    private String title;
    private String summary;
    private String meta;

    public BaseAttachmentView(@NonNull Context context) {
        this(context, null);
    }

    public BaseAttachmentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAttachmentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        titlePaint = new Paint();
        titlePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_normal));
        titlePaint.setColor(ContextCompat.getColor(context, R.color.black_color));
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

        summaryPaint = new Paint();
        summaryPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_small));
        summaryPaint.setColor(ContextCompat.getColor(context, R.color.text_placeholder));
        summaryPaint.setAntiAlias(true);

        metaPaint = new Paint();
        metaPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_tiny));
        metaPaint.setColor(ContextCompat.getColor(context, R.color.text_placeholder));
        metaPaint.setAntiAlias(true);

        bounds = new Rect();

        textMargin = getResources().getDimensionPixelSize(R.dimen.medium_margin);
        textLineSpace = getResources().getDimensionPixelSize(R.dimen.small_margin);
        textAreaPadding = getResources().getDimensionPixelSize(R.dimen.xlarge_margin);
        int thumbnailWidth = getResources().getDimensionPixelSize(R.dimen.widget_thumbnail_width);
        layoutHeight = getResources().getDimensionPixelSize(R.dimen.calendar_attachment_link_default_height);

        // Runs from this constructor, before any subclass constructor body or field initializer,
        // so implementations cannot rely on their own fields.
        thumbnailView = createThumbnailView();

        // Fixed width, full height, pinned left; the text x position is computed from this width.
        LayoutParams lp = new LayoutParams(thumbnailWidth, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.LEFT;
        thumbnailView.setLayoutParams(lp);
        addView(thumbnailView);
    }

    /**
     * テキストを最大行数まで折り返して描画し、最後の行の下端を返す
     */
    private int drawWrappedText(Canvas canvas, String text, int position, int x, int y, Paint paint, int remainingLine) {
        // Counts how many characters from position fit maxTextWidth; that run becomes one line.
        int charIndex = paint.breakText(text, position, text.length(), true, maxTextWidth, null);
        String subText = text.substring(position, position + charIndex);
        paint.getTextBounds(text, position, position + charIndex, bounds);
        // The baseline is the line top plus the glyph height minus half the descent.
        canvas.drawText(subText, x, y + bounds.height() - paint.descent() / 2f, paint);
        // The returned bottom excludes the descent, matching the height measureWrappedText counts.
        int bottom = y + bounds.height();
        // Each extra line starts textLineSpace below the previous bottom until the text or the
        // line budget runs out.
        if (position + charIndex < text.length() && remainingLine > 1) {
            return drawWrappedText(canvas, text, position + charIndex, x, bottom + textLineSpace, paint, remainingLine - 1);
        } else {
            return bottom;
        }
    }

    /**
     * 最大行数まで折り返したテキストの高さを計測
     */
    private int measureWrappedText(String text, int position, Paint paint, int remainingLine) {
        String subText = text.substring(position);
        // Mirrors drawWrappedText's line breaking so the measured height matches what is drawn.
        int charIndex = paint.breakText(subText, true, maxTextWidth, null);
        paint.getTextBounds(subText, 0, charIndex, bounds);
        int textHeight = bounds.height();
        // Stops when the text is used up or the line budget is reached. Lines are separated by
        // textLineSpace.
        if (charIndex < subText.length() && remainingLine > 1) {
            textHeight += textLineSpace + measureWrappedText(subText, charIndex + position, paint, remainingLine - 1);
        }
        return textHeight;
    }

    /**
     * タイトル、サマリー、メタ情報を描画
     */
    private void drawTexts(Canvas canvas) {
        // Text begins textAreaPadding right of the thumbnail, or of the left edge when the
        // thumbnail is gone.
        int x = getThumbnailViewWidth() + textAreaPadding;
        // Centers the measured block and clamps at 0 when it is taller than the canvas: canvas 200
        // and text 120 give y 40.
        int y = Math.max((canvas.getHeight() - allTextHeight) / 2, 0);
        boolean hasValue = false;
        if (!TextUtils.isEmpty(title)) {
            y = drawWrappedText(canvas, title, 0, x, y, titlePaint, 2);
            hasValue = true;
        }

        if (!TextUtils.isEmpty(summary)) {
            // A margin only goes between blocks that are present, matching the lines - 1 margins
            // counted in updateTextHeight.
            if (hasValue) {
                y += textMargin;
            }
            y = drawWrappedText(canvas, summary, 0, x, y, summaryPaint, 2);
            hasValue = true;
        }

        if (!TextUtils.isEmpty(meta)) {
            if (hasValue) {
                y += textMargin;
            }
            drawWrappedText(canvas, meta, 0, x, y, metaPaint, 1);
        }
    }

    /**
     * テキスト領域の幅と全テキストの高さを再計算
     */
    private void updateTextHeight() {
        // Subtracts the thumbnail, padding on both sides of the text area and the view's own
        // padding. Called before layout, getWidth is 0, so the width clamps to 0.
        int maxWidth = getWidth() - getThumbnailViewWidth() - textAreaPadding * 2 - getPaddingLeft() - getPaddingRight();
        maxTextWidth = Math.max(maxWidth, 0);
        allTextHeight = 0;
        int lines = 0;
        if (!TextUtils.isEmpty(title)) {
            allTextHeight += measureWrappedText(title, 0, titlePaint, 2);
            ++lines;
        }

        if (!TextUtils.isEmpty(summary)) {
            allTextHeight += measureWrappedText(summary, 0, summaryPaint, 2);
            ++lines;
        }

        if (!TextUtils.isEmpty(meta)) {
            allTextHeight += measureWrappedText(meta, 0, metaPaint, 1);
            ++lines;
        }
        // Three blocks get two margins and one block none; with no text the height stays 0.
        allTextHeight += textMargin * Math.max(lines - 1, 0);
    }

    private int getThumbnailViewWidth() {
        // A GONE thumbnail counts as zero width, while an INVISIBLE one still reserves its
        // measured width.
        return thumbnailView.getVisibility() == View.GONE ? 0 : thumbnailView.getMeasuredWidth();
    }

    protected abstract View createThumbnailView();

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        drawTexts(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, so the card is always exactly layoutHeight tall;
        // width still follows the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width changes where lines wrap, so the text is measured again.
        updateTextHeight();
    }

    /**
     * メタ情報設定
     */
    public void setMetaText(String metaText) {
        // An unchanged value, including null to null, skips remeasuring and redrawing.
        if (!TextUtils.equals(this.meta, metaText)) {
            this.meta = metaText;
            updateTextHeight();
            invalidate();
        }
    }

    /**
     * サマリー設定
     */
    public void setSummaryText(String summaryText) {
        if (!TextUtils.equals(this.summary, summaryText)) {
            this.summary = summaryText;
            updateTextHeight();
            invalidate();
        }
    }

    /**
     * タイトル設定
     */
    public void setTitleText(String titleText) {
        if (!TextUtils.equals(this.title, titleText)) {
            this.title = titleText;
            updateTextHeight();
            invalidate();
        }
    }
}
