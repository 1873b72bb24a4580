/*
 * Shows a subclass-supplied thumbnail at the start edge and draws a bold title, a summary and a
 * one-line meta text beside it directly on its own canvas. The setters store the new text,
 * recompute the cached metrics and request both layout and redraw. onMeasure measures once to
 * learn the width, derives the height from the text metrics, then measures again at that exact
 * height. onDraw wraps the lines with the same rules used for measuring, so the drawn text matches
 * the measured height.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.res.ColorResources;
import app.ui.dimen.Dimens;
import works.jubilee.timetree.DrawableResources;

public abstract class BaseAttachmentView extends FrameLayout {
    /**
     * Scratch rectangle that getTextBounds fills for every line, both while measuring and while
     * drawing.
     */
    private final Rect bounds;
    private final Paint metaPaint;
    private final Paint summaryPaint;
    private final Paint titlePaint;
    private int layoutMinHeight;
    private String meta;
    /**
     * Height of the title-and-summary block, filled by updateTextMetrics and read by onMeasure and
     * drawContent.
     */
    private int mainTextHeight;
    private int maxTextWidth;
    /**
     * Zero when there is no meta text; onMeasure and drawContent use that to decide whether to
     * reserve a meta line.
     */
    private int metaTextHeight;
    private int textAreaPaddingHorizontal;
    private int textAreaPaddingVertical;
    private int textLineSpace;
    private int textMargin;
    private View thumbnailView;
    private String summary;
    private String title;

    private void drawContent(Canvas canvas) {
        // The main block is centred in the height left after view padding and, when meta text
        // exists, after the meta line and one vertical padding. A block taller than that space is
        // clamped to start at 0.
        int height = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
        if (metaTextHeight > 0) {
            height -= metaTextHeight + textAreaPaddingVertical;
        }
        int textX = getThumbnailViewWidth() + textAreaPaddingHorizontal;
        int textY = (height - mainTextHeight) / 2 + getPaddingTop();
        textY = Math.max(textY, 0);
        boolean drawn = false;
        if (!TextUtils.isEmpty(title)) {
            textY = drawWrappedText(canvas, title, 0, textX, textY, titlePaint, 2);
            drawn = true;
        }
        if (!TextUtils.isEmpty(summary)) {
            // textMargin separates the summary from the title only when a title was actually
            // drawn.
            if (drawn) {
                textY += textMargin;
            }
            textY = drawWrappedText(canvas, summary, 0, textX, textY, summaryPaint, 2);
        }
        if (!TextUtils.isEmpty(meta)) {
            // The meta line is pinned one vertical padding above the bottom padding, wherever the
            // main block ended.
            textY = canvas.getHeight() - getPaddingBottom() - metaTextHeight - textAreaPaddingVertical;
            textY = drawWrappedText(canvas, meta, 0, textX, textY, metaPaint, 1);
        }
    }

    /**
     * Draws as many characters as fit in maxTextWidth and recurses for the remainder while lines
     * remain, so the depth is bounded by maxLine. It returns the y just below the last line drawn.
     * Line height is the bounds of the actual glyphs, not the font's full line height.
     */
    private int drawWrappedText(Canvas canvas, String text, int start, int x, int y, Paint paint, int maxLine) {
        int index = paint.breakText(text, start, text.length(), true, maxTextWidth, null);
        String subString = text.substring(start, start + index);
        paint.getTextBounds(text, start, start + index, bounds);

        // Paint.ascent is negative, so subtracting it puts the baseline below y and makes y the
        // top of the line.
        canvas.drawText(subString, x, y - paint.ascent(), paint);
        y += bounds.height();
        if (start + index < text.length() && maxLine > 1) {
            y += textLineSpace;
            y = drawWrappedText(canvas, text, index, x, y, paint, maxLine - 1);
        }
        return y;
    }

    private void updateTextMetrics() {
        // Text width is what remains after the thumbnail, padding on both sides of the text area
        // and view padding. It is 0 before the first measure, since getMeasuredWidth is 0 then.
        maxTextWidth = getMeasuredWidth() - getThumbnailViewWidth() - 2 * textAreaPaddingHorizontal - getPaddingStart() - getPaddingEnd();
        maxTextWidth = Math.max(maxTextWidth, 0);

        int lines = 0;
        mainTextHeight = 0;
        if (!TextUtils.isEmpty(title)) {
            mainTextHeight += measureWrappedText(title, 0, titlePaint, 2);
            lines++;
        }
        if (!TextUtils.isEmpty(summary)) {
            mainTextHeight += measureWrappedText(summary, 0, summaryPaint, 2);
            lines++;
        }
        // One textMargin is added only when both title and summary are present.
        mainTextHeight += textMargin * Math.max(lines - 1, 0);
        metaTextHeight = 0;
        if (!TextUtils.isEmpty(meta)) {
            metaTextHeight = measureWrappedText(meta, 0, metaPaint, 1);
        }
    }

    /**
     * Mirrors drawWrappedText without drawing. It sums the glyph-bounds height of each line plus
     * textLineSpace between lines, stopping at maxLine or when the text runs out.
     */
    private int measureWrappedText(String text, int start, Paint paint, int maxLine) {
        text = text.substring(start);
        int index = paint.breakText(text, true, maxTextWidth, null);
        paint.getTextBounds(text, 0, index, bounds);

        int height = bounds.height();
        if (index < text.length() && maxLine > 1) {
            height += textLineSpace;
            height += measureWrappedText(text, start + index, paint, maxLine - 1);
        }
        return height;
    }

    private int getThumbnailViewWidth() {
        // A GONE thumbnail gives its width back to the text.
        return thumbnailView.getVisibility() == View.GONE ? 0 : thumbnailView.getMeasuredWidth();
    }

    /**
     * Called from the constructor, before the subclass's own field initializers have run.
     */
    protected abstract View createThumbnailView();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass fixes this view's width and the thumbnail's measured width, which
        // updateTextMetrics needs. The second pass gives MATCH_PARENT children such as the
        // thumbnail the final exact height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateTextMetrics();
        int mainHeight = 0;
        if (metaTextHeight > 0) {
            // Reserves vertical padding above the block, between it and the meta line, and below
            // the meta line. For example, main 40, meta 12 and padding 8 give 40 + 24 + 12 = 76,
            // which is then raised to layoutMinHeight if smaller.
            mainHeight = mainTextHeight + textAreaPaddingVertical * 3 + metaTextHeight;
        } else {
            mainHeight = mainTextHeight + 2 * textAreaPaddingVertical;
        }
        mainHeight = Math.max(mainHeight, layoutMinHeight);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A new width changes maxTextWidth and therefore where lines break.
        updateTextMetrics();
    }

    public void setMetaText(String metaText) {
        // Equal text returns early. New text can change the height, so both requestLayout and
        // invalidate are needed.
        if (!TextUtils.equals(this.meta, metaText)) {
            this.meta = metaText;
            updateTextMetrics();
            requestLayout();
            invalidate();
        }
    }

    public void setSummaryText(String summaryText) {
        if (!TextUtils.equals(this.summary, summaryText)) {
            this.summary = summaryText;
            updateTextMetrics();
            requestLayout();
            invalidate();
        }
    }

    public void setTitleText(String titleText) {
        if (!TextUtils.equals(this.title, titleText)) {
            this.title = titleText;
            updateTextMetrics();
            requestLayout();
            invalidate();
        }
    }

    public BaseAttachmentView(Context context) {
        this(context, null);
    }

    public BaseAttachmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; without this call drawContent would never run.
        setWillNotDraw(false);

        titlePaint = new Paint();
        titlePaint.setTextSize(getResources().getDimensionPixelSize(Dimens.attachment_view_title));
        titlePaint.setColor(ContextCompat.getColor(context, ColorResources.dark));
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

        summaryPaint = new Paint();
        summaryPaint.setTextSize(getResources().getDimensionPixelSize(Dimens.attachment_view_summary));
        summaryPaint.setColor(ContextCompat.getColor(context, ColorResources.text_gray));
        summaryPaint.setAntiAlias(true);

        metaPaint = new Paint();
        metaPaint.setTextSize(getResources().getDimensionPixelSize(Dimens.attachment_view_meta));
        metaPaint.setColor(ContextCompat.getColor(context, ColorResources.text_gray));
        metaPaint.setAntiAlias(true);

        bounds = new Rect();

        textMargin = getResources().getDimensionPixelSize(Dimens.attachment_view_text_margin);
        textLineSpace = getResources().getDimensionPixelSize(Dimens.attachment_view_text_line_space);
        textAreaPaddingVertical = getResources().getDimensionPixelSize(Dimens.attachment_view_text_area_padding_vertical);
        textAreaPaddingHorizontal = getResources().getDimensionPixelSize(Dimens.attachment_view_text_area_padding_horizontal);

        int thumbnailWidth = getResources().getDimensionPixelSize(Dimens.attachment_view_thumbnail_width);

        layoutMinHeight = getResources().getDimensionPixelSize(Dimens.attachment_view_layout_height);

        thumbnailView = createThumbnailView();
        LayoutParams params = new LayoutParams(thumbnailWidth, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.START;
        thumbnailView.setLayoutParams(params);
        addView(thumbnailView);

        // This checks only whether android:foreground is set; the overlay always uses
        // button_background. Added last, the overlay is drawn above the thumbnail and above the
        // text drawn in onDraw.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.foreground});
        int foreground = attributes.getResourceId(0, -1);
        attributes.recycle();

        if (foreground != -1) {
            View foregroundView = new View(context);
            foregroundView.setForeground(ContextCompat.getDrawable(context, DrawableResources.button_background));

            addView(foregroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
