/*
 * Draws an attachment card with a subclass-supplied thumbnail on the left and three texts painted
 * directly onto the canvas to its right: up to two lines of bold title, up to two lines of summary
 * and one line of meta text. updateTextLayout measures the texts against the width left beside the
 * thumbnail. onMeasure turns those heights into the view's exact height, and drawTexts places the
 * lines using the same stored heights. Each setter and each size change recomputes that layout.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseAttachmentView extends BorderCardView {

    private final Paint titlePaint;
    private final Paint summaryPaint;
    private final Paint metaPaint;
    private final Rect bounds;
    private int textMargin;
    /**
     * textMargin is the gap between the title block and the summary block, while textLineSpace is
     * the gap between wrapped lines inside one block.
     */
    private int textLineSpace;
    private int textAreaPaddingVertical;
    private int textAreaPaddingHorizontal;
    private View thumbnailView;

    // text layout
    private String title;
    private String summary;
    private String meta;
    /**
     * maxTextWidth is the width one line may use; mainTextHeight covers title plus summary with
     * their gaps, and metaTextHeight is the meta line height, or 0 when there is no meta text.
     */
    private int maxTextWidth;
    private int mainTextHeight;
    private int metaTextHeight;

    private int layoutMinHeight;

    public BaseAttachmentView(Context context) {
        this(context, null);
    }

    public BaseAttachmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Lets onDraw run for this view, because the texts are painted there rather than by child
        // views.
        setWillNotDraw(false);

        titlePaint = new Paint();
        titlePaint.setTextSize(getResources().getDimensionPixelSize(2131165281));
        titlePaint.setColor(ContextCompat.getColor(context, 2131099758));
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

        summaryPaint = new Paint();
        summaryPaint.setTextSize(getResources().getDimensionPixelSize(2131165275));
        summaryPaint.setColor(ContextCompat.getColor(context, 2131099867));
        summaryPaint.setAntiAlias(true);

        metaPaint = new Paint();
        metaPaint.setTextSize(getResources().getDimensionPixelSize(2131165274));
        metaPaint.setColor(ContextCompat.getColor(context, 2131099867));
        metaPaint.setAntiAlias(true);

        bounds = new Rect();
        textMargin = getResources().getDimensionPixelSize(2131165279);
        textLineSpace = getResources().getDimensionPixelSize(2131165278);
        textAreaPaddingVertical = getResources().getDimensionPixelSize(2131165277);
        textAreaPaddingHorizontal = getResources().getDimensionPixelSize(2131165276);
        int thumbnailWidth = getResources().getDimensionPixelSize(2131165280);
        layoutMinHeight = getResources().getDimensionPixelSize(2131165273);

        // createThumbnailView runs inside this constructor, before any subclass constructor body
        // or field initializer, so an implementation cannot rely on its own fields yet. The
        // thumbnail gets a fixed width and full height, pinned to the left edge.
        thumbnailView = createThumbnailView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(thumbnailWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.LEFT;
        thumbnailView.setLayoutParams(lp);
        addView(thumbnailView);
        // On API 23 and later the foreground drawable sits on a full-size child added after the
        // thumbnail, so it is drawn over it. On API 21 and 22 it is set on this view itself, and
        // earlier versions get no foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View foregroundView = new View(context);
            foregroundView.setForeground(context.getDrawable(2131230854));
            addView(foregroundView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (Build.VERSION.SDK_INT >= 21) {
            setForeground(ContextCompat.getDrawable(context, 2131230854));
        }

        if (Build.VERSION.SDK_INT <= 15) {
            // use a software layer on API 15 and below
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    abstract protected View createThumbnailView();

    /**
     * TextUtils.equals treats two nulls as equal, so repeating the current text, or null, does
     * nothing. A change requests layout because the card height depends on the text, and it
     * invalidates so the new text is drawn.
     */
    public void setTitleText(String title) {
        if (TextUtils.equals(this.title, title)) {
            return;
        }
        this.title = title;
        updateTextLayout();
        requestLayout();
        invalidate();
    }

    public void setSummaryText(String summary) {
        if (TextUtils.equals(this.summary, summary)) {
            return;
        }
        this.summary = summary;
        updateTextLayout();
        requestLayout();
        invalidate();
    }

    public void setMetaText(String meta) {
        if (TextUtils.equals(this.meta, meta)) {
            return;
        }
        this.meta = meta;
        updateTextLayout();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first measure sets the width that updateTextLayout reads through getMeasuredWidth;
        // the second measure forces the height computed from the text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateTextLayout();
        final int desiredHeight;
        // Example: mainTextHeight 40, textAreaPaddingVertical 8 and metaTextHeight 12 give 40 + 24
        // + 12 = 76, where the third padding separates the meta line. Without meta the same text
        // gives 40 + 16 = 56. Either result is raised to layoutMinHeight if smaller.
        if (metaTextHeight > 0) {
            desiredHeight = mainTextHeight + textAreaPaddingVertical * 3 + metaTextHeight;
        } else {
            desiredHeight = mainTextHeight + textAreaPaddingVertical * 2;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(desiredHeight, layoutMinHeight), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTexts(canvas);
    }

    private void updateTextLayout() {
        // Clamped to 0 so that a view not yet measured, with width 0, gets no negative text width.
        maxTextWidth = Math.max(getMeasuredWidth() - getThumbnailViewWidth() - textAreaPaddingHorizontal * 2
                - getPaddingLeft() - getPaddingRight(), 0);
        // mainTextLine counts non-empty blocks, not wrapped lines, so textMargin is added once
        // when both title and summary are present and not at all otherwise.
        mainTextHeight = 0;
        int mainTextLine = 0;
        if (!TextUtils.isEmpty(title)) {
            mainTextHeight += measureTextHeight(title, 0, titlePaint, 2);
            mainTextLine++;
        }
        if (!TextUtils.isEmpty(summary)) {
            mainTextHeight += measureTextHeight(summary, 0, summaryPaint, 2);
            mainTextLine++;
        }
        mainTextHeight += textMargin * Math.max(mainTextLine - 1, 0);

        metaTextHeight = 0;
        if (!TextUtils.isEmpty(meta)) {
            metaTextHeight = measureTextHeight(meta, 0, metaPaint, 1);
        }
    }

    /**
     * breakText returns how many characters fit in maxTextWidth, and that run's glyph-bounds
     * height counts as one line. If characters remain and another line is allowed, textLineSpace
     * and the rest's height are added, so two lines measure line1 + textLineSpace + line2. Text
     * past the last allowed line is not counted.
     */
    private int measureTextHeight(String text, int indexStart, Paint p, int lines) {
        final String substring = text.substring(indexStart);
        final int length = p.breakText(substring, true, maxTextWidth, null);
        p.getTextBounds(substring, 0, length, bounds);
        final int fontHeight = bounds.height();
        if (length < substring.length() && lines > 1) {
            return fontHeight + textLineSpace + measureTextHeight(substring, indexStart + length, p, lines - 1);
        } else {
            return fontHeight;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTextLayout();
    }

    private void drawTexts(Canvas canvas) {
        int paddingVertical = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
        if (metaTextHeight > 0) {
            paddingVertical = paddingVertical - metaTextHeight - textAreaPaddingVertical;
        }
        int left = getThumbnailViewWidth() + textAreaPaddingHorizontal;
        // The main block is centered in the space above the meta area and clamped to 0. Example:
        // height 100, no padding, metaTextHeight 12, textAreaPaddingVertical 8 and mainTextHeight
        // 40 leave 80, giving top = 20, while the meta line starts at 100 - 12 - 8 = 80.
        int top = ((paddingVertical - mainTextHeight) / 2) + getPaddingTop();
        top = Math.max(top, 0);
        boolean mainTextDrawn = false;
        if (!TextUtils.isEmpty(title)) {
            top = drawTextLines(canvas, title, 0, left, top, titlePaint, 2);
            mainTextDrawn = true;
        }
        if (!TextUtils.isEmpty(summary)) {
            if (mainTextDrawn) {
                top += textMargin;
            }
            drawTextLines(canvas, summary, 0, left, top, summaryPaint, 2);
        }
        if (!TextUtils.isEmpty(meta)) {
            top = canvas.getHeight() - getPaddingBottom() - metaTextHeight - textAreaPaddingVertical;
            drawTextLines(canvas, meta, 0, left, top, metaPaint, 1);
        }
    }

    private int getThumbnailViewWidth() {
        // A GONE thumbnail counts as zero width, so the text starts at the horizontal padding and
        // can use the freed space.
        return thumbnailView.getVisibility() == View.GONE ? 0 : thumbnailView.getMeasuredWidth();
    }

    /**
     * Draws the characters that fit in maxTextWidth as one line and returns the y just below the
     * last drawn line. Subtracting ascent, which is negative, moves the baseline down so the
     * glyphs start near top. Any text left after the allowed lines is not drawn, and no ellipsis
     * is added.
     */
    private int drawTextLines(Canvas canvas, String text, int start, int left, int top, Paint p, int lines) {
        final int end = p.breakText(text, start, text.length(), true, maxTextWidth, null);
        String substring = text.substring(start, start + end);
        p.getTextBounds(text, start, start + end, bounds);

        canvas.drawText(substring, left, top - p.ascent(), p);
        final int fontHeight = bounds.height();
        top += fontHeight;

        if (start + end < text.length() && lines > 1) {
            return drawTextLines(canvas, text, end, left, top + textLineSpace, p, lines - 1);
        } else {
            return top;
        }
    }
}
