/*
 * Abstract FrameLayout that paints up to three texts itself, beside a thumbnail child supplied by
 * the subclass. The title (bold) and the summary take up to two lines each and are stacked and
 * centered vertically; the meta text takes one line pinned to the bottom. Setting any text
 * recomputes the cached metrics in updateTextMetrics, then requests layout and a redraw. onMeasure
 * turns those metrics into an exact height no smaller than the layout minimum. onDraw reads the
 * same cached width and heights, so both depend on updateTextMetrics having run.
 */
package works.jubilee.timetree.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.R;

import app.res.ThemeColorResources;

import app.resource.DimensionRes;

import android.content.res.CompatResources;

import app.theme4.ThemeAttributesKt;

public abstract class TitleSummaryMetaView extends FrameLayout {

  private final Paint titlePaint;
  private final Paint summaryPaint;
  private final Paint metaPaint;
  /**
   * Floor for the measured height, however little the text needs.
   */
  private final int layoutMinHeight;
  private final int textAreaPaddingHorizontal;
  private final int textAreaPaddingVertical;
  private final int textLineSpace;
  private final int textMargin;

  /**
   * Scratch rectangle reused by every getTextBounds call in measuring and drawing.
   */
  private final Rect bounds;
  private final View thumbnailView;

  private String title;
  private String summary;
  private String meta;

  /**
   * Width available to each text line; set in updateTextMetrics and passed to breakText.
   */
  private int maxTextWidth;
  /**
   * Combined height of title and summary, including the margin between them.
   */
  private int mainTextHeight;
  /**
   * Height of the single meta line, or 0 when meta is empty; 0 tells measuring and drawing to
   * leave no meta area.
   */
  private int metaTextHeight;

  public TitleSummaryMetaView(Context context) {
    this(context, null);
  }

  public TitleSummaryMetaView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TitleSummaryMetaView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // A FrameLayout skips onDraw by default; without this call the texts would never be painted.
    setWillNotDraw(false);
    titlePaint = new Paint();
    titlePaint.setTextSize(getResources().getDimensionPixelSize(
        DimensionRes.attachment_view_title));
    final int titleColor = ThemeAttributesKt.obtainThemeColor(context, ThemeColorResources.textColorPrimary);
    titlePaint.setColor(titleColor);
    titlePaint.setAntiAlias(true);
    titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
    summaryPaint = new Paint();
    summaryPaint.setTextSize(getResources().getDimensionPixelSize(
        DimensionRes.attachment_view_summary));
    final int summaryColor = ThemeAttributesKt.obtainThemeColor(context, ThemeColorResources.textColorSecondary);
    summaryPaint.setColor(summaryColor);
    summaryPaint.setAntiAlias(true);
    metaPaint = new Paint();
    metaPaint.setTextSize(getResources().getDimensionPixelSize(
        DimensionRes.attachment_view_meta));
    final int metaColor = ThemeAttributesKt.obtainThemeColor(context, ThemeColorResources.textColorSecondary);
    metaPaint.setColor(metaColor);
    metaPaint.setAntiAlias(true);
    bounds = new Rect();

    textMargin = getResources().getDimensionPixelSize(
        DimensionRes.attachment_view_text_margin);
    textLineSpace = getResources().getDimensionPixelSize(
        DimensionRes.attachment_view_text_line_space);
    textAreaPaddingVertical = getResources().getDimensionPixelSize(
        DimensionRes.attachment_view_text_area_padding_vertical);
    textAreaPaddingHorizontal = getResources().getDimensionPixelSize(
        DimensionRes.attachment_view_text_area_padding_horizontal);
    int thumbnailWidth = getResources().getDimensionPixelSize(
        DimensionRes.attachment_view_thumbnail_width);
    layoutMinHeight = getResources().getDimensionPixelSize(
        DimensionRes.attachment_view_layout_height);

    // Called from the constructor, so a subclass override runs before that subclass's own field
    // initializers.
    thumbnailView = createThumbnailView();
    // Fixed width from resources, full height, at the start edge; the text column begins after its
    // measured width.
    LayoutParams params = new LayoutParams(thumbnailWidth, ViewGroup.LayoutParams.MATCH_PARENT);
    params.gravity = Gravity.START;
    thumbnailView.setLayoutParams(params);
    addView(thumbnailView);
    // ripple effect
    {
      // Only whether android:foreground is set matters here; the overlay draws the theme's
      // selectableItemBackground, not the given resource.
      TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.foreground});
      final int foregroundId = a.getResourceId(0, -1);
      a.recycle();
      if (foregroundId != -1) {
        View view = new View(context);
        TypedValue selectableItemBackground = ThemeAttributesKt
            .resolveAttribute(context, R.attr.selectableItemBackground, 0, true);
        view.setForeground(CompatResources.compatDrawable(context, selectableItemBackground.resourceId));
        // Added after the thumbnail, so the full-size overlay sits above it.
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
      }
    }
  }

  /**
   * Must return a non-null view; it becomes the first child.
   */
  @NonNull
  protected abstract View createThumbnailView();

  private void drawTexts(Canvas canvas) {
    final int viewHeight = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
    final int textViewHeight;
    // With meta shown, the centering area excludes the meta line and one vertical padding.
    // Example: canvas 200, no padding, meta 20 and vertical padding 12 give 168.
    if (metaTextHeight > 0) {
      textViewHeight = viewHeight - metaTextHeight - textAreaPaddingVertical;
    } else {
      textViewHeight = viewHeight;
    }
    final int startX = getThumbnailViewWidth() + textAreaPaddingHorizontal;
    // Centers the title and summary block; continuing the example, a main height of 80 starts at
    // (168 - 80) / 2 = 44. Taller text would give a negative start, so it is clamped to 0.
    int startY = getPaddingTop() + (textViewHeight - mainTextHeight) / 2;
    startY = Math.max(startY, 0);
    boolean hasTitle = false;
    if (!TextUtils.isEmpty(title)) {
      hasTitle = true;
      startY = drawWrappedLines(canvas, title, 0, startX, startY, titlePaint, 2);
    }
    if (!TextUtils.isEmpty(summary)) {
      if (hasTitle) {
        // The margin goes only between title and summary, matching the single margin counted in
        // updateTextMetrics.
        startY += textMargin;
      }
      // The returned y is not kept, because meta is placed from the bottom.
      drawWrappedLines(canvas, summary, 0, startX, startY, summaryPaint, 2);
    }
    if (!TextUtils.isEmpty(meta)) {
      // Meta ignores the running y and is anchored one vertical padding above the bottom padding.
      startY = canvas.getHeight() - getPaddingBottom() - metaTextHeight - textAreaPaddingVertical;
      drawWrappedLines(canvas, meta, 0, startX, startY, metaPaint, 1);
    }
  }

  private int drawWrappedLines(Canvas canvas, String text, int start,
      int startX, int startY, Paint paint, int maxLines) {
    // Counts how many characters from start fit in maxTextWidth; with a width of 0 no characters
    // are drawn.
    final int measuredCharLength =
        paint.breakText(text, start, text.length(), true, maxTextWidth, null);
    String textLine = text.substring(start, start + measuredCharLength);
    paint.getTextBounds(text, start, start + measuredCharLength, bounds);
    // drawText takes a baseline; subtracting the negative ascent moves it down so the line's top
    // sits near startY.
    canvas.drawText(textLine, startX, startY - paint.ascent(), paint);
    // Advances by this line's glyph bounds, not by the font's line height.
    startY += bounds.height();
    // Unlike measureWrappedHeight, this recurses whenever maxLines > 1, whether or not text
    // remains. Text past the last allowed line is dropped without an ellipsis.
    if (maxLines > 1) {
      startY += textLineSpace;
      return drawWrappedLines(canvas, text, start + measuredCharLength, startX, startY, paint,
          maxLines - 1);
    }
    return startY;
  }

  private void updateTextMetrics() {
    // Removes both horizontal text paddings and the view's start and end padding, then clamps at 0
    // for narrow or unlaid-out views.
    maxTextWidth = getWidth() - getThumbnailViewWidth() - textAreaPaddingHorizontal * 2
        - getPaddingStart() - getPaddingEnd();
    maxTextWidth = Math.max(maxTextWidth, 0);
    mainTextHeight = 0;
    int textLines = 0;
    if (!TextUtils.isEmpty(title)) {
      mainTextHeight += measureWrappedHeight(title, 0, titlePaint, 2);
      textLines++;
    }
    if (!TextUtils.isEmpty(summary)) {
      mainTextHeight += measureWrappedHeight(summary, 0, summaryPaint, 2);
      textLines++;
    }
    // One margin per gap: two texts give one margin, a single text none.
    textLines = Math.max(textLines - 1, 0);
    mainTextHeight += textMargin * textLines;

    metaTextHeight = 0;
    if (!TextUtils.isEmpty(meta)) {
      metaTextHeight = measureWrappedHeight(meta, 0, metaPaint, 1);
    }
  }

  private int measureWrappedHeight(String text, int start, Paint paint,
      int maxLines) {
    final String textFragment = text.substring(start);
    final int measuredCharLength =
        paint.breakText(textFragment, true, maxTextWidth, null);
    paint.getTextBounds(textFragment, 0, measuredCharLength, bounds);
    int textHeight = bounds.height();
    // Another line is added only when text is left over and a line remains. Example: if five of
    // eight characters fit, the height is the first line's bounds, plus textLineSpace, plus the
    // bounds of the last three characters.
    if (measuredCharLength < textFragment.length() && maxLines > 1) {
      textHeight += textLineSpace;
      return textHeight + measureWrappedHeight(textFragment, start + measuredCharLength, paint,
          maxLines - 1);
    }
    return textHeight;
  }

  private int getThumbnailViewWidth() {
    // A GONE thumbnail takes no space; an INVISIBLE one still reserves its measured width.
    return thumbnailView.getVisibility() == GONE ? 0 : thumbnailView.getMeasuredWidth();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    drawTexts(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // getWidth returns the width from the last layout, which is zero before the first, so this
    // height follows the previous width. onSizeChanged recomputes the metrics once the new size is
    // known.
    updateTextMetrics();
    final int textHeight;
    // Three vertical paddings with meta, two without. Example: main 80, meta 20 and padding 12
    // give 136, raised to layoutMinHeight if that is larger.
    if (metaTextHeight > 0) {
      textHeight = mainTextHeight + textAreaPaddingVertical * 3 + metaTextHeight;
    } else {
      textHeight = mainTextHeight + textAreaPaddingVertical * 2;
    }
    final int contentHeight = Math.max(textHeight, layoutMinHeight);
    // EXACTLY overrides whatever height the parent offered, so the thumbnail's MATCH_PARENT height
    // resolves to this value.
    final int measureSpecHeight =
        MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, measureSpecHeight);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Keeps maxTextWidth in step with the new width before the next draw.
    updateTextMetrics();
  }

  /**
   * Updates meta text.
   */
  public void setMetaText(final String text) {
    // TextUtils.equals treats two nulls as equal, so repeating a value costs no layout pass; null
    // or empty text hides that line.
    if (TextUtils.equals(meta, text)) {
      return;
    }
    meta = text;
    updateTextMetrics();
    // requestLayout because the measured height may change, invalidate because the painted text
    // does.
    requestLayout();
    invalidate();
  }

  /**
   * Updates summary text.
   */
  public void setSummaryText(final String text) {
    // A change in summary alters mainTextHeight, which also moves the centered title.
    if (TextUtils.equals(summary, text)) {
      return;
    }
    summary = text;
    updateTextMetrics();
    requestLayout();
    invalidate();
  }

  /**
   * Updates title text.
   */
  public void setTitleText(final String text) {
    // The title pushes the summary down by its wrapped height plus textMargin.
    if (TextUtils.equals(title, text)) {
      return;
    }
    title = text;
    updateTextMetrics();
    requestLayout();
    invalidate();
  }
}
