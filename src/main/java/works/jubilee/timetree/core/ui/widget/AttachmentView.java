/*
 * Lays out a card with a thumbnail child at the start and up to three text blocks (title, summary,
 * meta) painted straight onto the canvas to its right. Each setter stores its text, re-measures,
 * requests layout and redraws. measureText derives the text width and the heights of the main
 * block and the meta line, and onMeasure turns those into an exact height no smaller than
 * layoutMinHeight. onDraw centres title and summary in the space above the meta line, which is
 * pinned to the bottom; subclasses supply the thumbnail view.
 */
package works.jubilee.timetree.core.ui.widget;

import app.resource.DimensionRes;
import app.res.ThemeColorResources;
import designsystem.ContextCompatKt;
import designsystem.ThemeKt;
import works.jubilee.timetree.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class AttachmentView extends FrameLayout {
  /**
   * Child from createThumbnailView; while it is visible, its measured width shifts the text start
   * and narrows the text area.
   */
  private final View thumbnailView;
  private final Paint titlePaint;
  private final Paint summaryPaint;
  private final Paint metaPaint;
  private final Rect bounds;
  private final int textMargin;
  private final int textLineSpace;
  private final int textAreaPaddingVertical;
  private final int textAreaPaddingHorizontal;
  private final int layoutMinHeight;

  /**
   * Cached by measureText and read by onMeasure and drawContent; they reflect the text and width
   * as of the last measureText call.
   */
  private int maxTextWidth;
  private int mainTextHeight;
  private int metaTextHeight;

  private String title;

  private String summary;

  private String meta;

  public AttachmentView(Context context) {
    this(context, null);
  }

  public AttachmentView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // ViewGroups skip onDraw by default, and all the text here is painted in onDraw.
    setWillNotDraw(false);

    titlePaint = new Paint();
    titlePaint.setTextSize(getResources().getDimensionPixelSize(DimensionRes.attachment_view_title));
    titlePaint.setColor(ThemeKt.obtainThemeColor(context, ThemeColorResources.textColorPrimary));
    titlePaint.setAntiAlias(true);
    titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

    summaryPaint = new Paint();
    summaryPaint.setTextSize(getResources().getDimensionPixelSize(DimensionRes.attachment_view_summary));
    summaryPaint.setColor(ThemeKt.obtainThemeColor(context, ThemeColorResources.textColorSecondary));
    summaryPaint.setAntiAlias(true);

    metaPaint = new Paint();
    metaPaint.setTextSize(getResources().getDimensionPixelSize(DimensionRes.attachment_view_meta));
    metaPaint.setColor(ThemeKt.obtainThemeColor(context, ThemeColorResources.textColorSecondary));
    metaPaint.setAntiAlias(true);

    bounds = new Rect();

    textMargin = getResources().getDimensionPixelSize(DimensionRes.attachment_view_text_margin);
    textLineSpace = getResources().getDimensionPixelSize(DimensionRes.attachment_view_text_line_space);
    textAreaPaddingVertical = getResources().getDimensionPixelSize(DimensionRes.attachment_view_text_area_padding_vertical);
    textAreaPaddingHorizontal = getResources().getDimensionPixelSize(DimensionRes.attachment_view_text_area_padding_horizontal);

    final int thumbnailWidth = getResources().getDimensionPixelSize(DimensionRes.attachment_view_thumbnail_width);
    layoutMinHeight = getResources().getDimensionPixelSize(DimensionRes.attachment_view_layout_height);

    // Runs inside this constructor before any subclass field initializers, so implementations
    // cannot rely on their own fields yet.
    thumbnailView = createThumbnailView();
    LayoutParams thumbLp = new LayoutParams(thumbnailWidth, ViewGroup.LayoutParams.MATCH_PARENT);
    thumbLp.gravity = Gravity.START;
    thumbnailView.setLayoutParams(thumbLp);
    addView(thumbnailView);

    final TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.foreground});
    final int foregroundResId = ta.getResourceId(0, -1);
    ta.recycle();
    // When a foreground is set, overlay a view carrying the selectable background.
    if (foregroundResId != -1) {
      View view = new View(context);
      // The declared foreground resource is only checked for presence; the overlay uses the
      // theme's selectableItemBackground and, being added last, sits above the thumbnail.
      int foreground = ThemeKt.resolveAttribute(context, R.attr.selectableItemBackground, 0, true).resourceId;
      Drawable drawable = ContextCompatKt.compatDrawable(context, foreground);
      view.setForeground(drawable);
      addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  private void drawContent(Canvas canvas){

    // Example: height 200, no padding, metaTextHeight 30, textAreaPaddingVertical 10 and
    // mainTextHeight 80 give mainTh 160 and a starting y of (160 - 80) / 2 = 40, which centres the
    // main block above the meta line.
    final int h = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
    final int mainTh = metaTextHeight > 0 ? h - metaTextHeight - textAreaPaddingVertical : h;
    final int x = getThumbnailViewWidth() + textAreaPaddingHorizontal;
    int y = Math.max((mainTh - mainTextHeight) / 2 + getPaddingTop(), 0);
    boolean dirty = false;
    if (!TextUtils.isEmpty(title)) {
      y = drawWrappedText(canvas, title, 0, x, y, titlePaint, 2);
      dirty = true;
    }
    if (!TextUtils.isEmpty(summary)) {
      if (dirty) {
        // The margin is added only after a drawn title, which matches the single textMargin that
        // measureText counts between two blocks.
        y += textMargin;
      }
      drawWrappedText(canvas, summary, 0, x, y, summaryPaint, 2);
    }

    if (!TextUtils.isEmpty(meta)) {
      // Meta is anchored to the bottom regardless of where the summary ended, so the summary's
      // return value is not needed.
      y = canvas.getHeight() - getPaddingBottom() - metaTextHeight - textAreaPaddingVertical;
      drawWrappedText(canvas, meta, 0, x, y, metaPaint, 1);
    }
  }

  /**
   * Draws at most lines lines, each holding as many characters as fit in maxTextWidth, with y as
   * the line's top; the baseline is y minus the negative ascent. It returns y advanced by each
   * line's bounds height plus textLineSpace between lines, and characters beyond the last allowed
   * line are dropped without an ellipsis.
   */
  private int drawWrappedText(Canvas canvas, String text, int start, int x, int y, Paint paint, int lines){
    final int measuredChars = paint.breakText(text, start, text.length(), true, maxTextWidth, null);
    final String t = text.substring(start, start + measuredChars);
    paint.getTextBounds(text, start, start + measuredChars, bounds);
    float top = y - paint.ascent();
    canvas.drawText(t, x, top, paint);

    y += bounds.height();
    if (start + measuredChars < text.length() && lines > 1) {
      return drawWrappedText(canvas, text, measuredChars, x, y + textLineSpace, paint, --lines);
    }
    return y;
  }

  private void measureText() {
    // Example: measured width 400, thumbnail 100, textAreaPaddingHorizontal 12 and no start or end
    // padding give 400 - 100 - 24 = 276. Setters call this before the next layout pass, so the
    // width can be stale until onMeasure runs it again.
    maxTextWidth = Math.max(getMeasuredWidth() - getThumbnailViewWidth() - textAreaPaddingHorizontal * 2 - getPaddingStart() - getPaddingEnd(), 0);
    mainTextHeight = 0;

    int n = 0;
    if (!TextUtils.isEmpty(title)) {
      mainTextHeight += measureWrappedHeight(title, 0, titlePaint, 2);
      n++;
    }
    if (!TextUtils.isEmpty(summary)) {
      mainTextHeight += measureWrappedHeight(summary, 0, summaryPaint, 2);
      n++;
    }
    // Two blocks add one margin, and one or zero blocks add none.
    mainTextHeight += textMargin * Math.max(n - 1, 0);

    metaTextHeight = 0;
    if (!TextUtils.isEmpty(meta)) {
      metaTextHeight = measureWrappedHeight(meta, 0, metaPaint, 1);
    }
  }

  /**
   * Follows drawWrappedText's line breaking, so the measured height matches what is drawn: each
   * line adds its glyph bounds height, with textLineSpace between lines.
   */
  private int measureWrappedHeight(String text, int start, Paint paint, int lines){
    final String t = text.substring(start);
    final int measuredChars = paint.breakText(t, true, maxTextWidth, null);
    paint.getTextBounds(t, 0, measuredChars, bounds);
    int h = bounds.height();
    if (measuredChars < t.length() && lines > 1) {
      h += textLineSpace + measureWrappedHeight(t, start + measuredChars, paint, --lines);
    }
    return h;
  }

  private int getThumbnailViewWidth(){
    // INVISIBLE still reserves the thumbnail's width; only GONE gives the text the full row.
    return thumbnailView.getVisibility() == GONE ? 0 : thumbnailView.getMeasuredWidth();
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    super.onDraw(canvas);
    drawContent(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The first pass sets the measured width that measureText needs. Example: mainTextHeight 60,
    // metaTextHeight 20 and padding 10 give 60 + 30 + 20 = 110 (padding above, between and below),
    // or 80 without meta, raised to layoutMinHeight if smaller.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    measureText();

    int h;
    if (metaTextHeight > 0) {
      h = mainTextHeight + textAreaPaddingVertical * 3 + metaTextHeight;
    } else {
      h = mainTextHeight + textAreaPaddingVertical * 2;
    }
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(h, layoutMinHeight), MeasureSpec.EXACTLY));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // A new width changes maxTextWidth, so the cached heights are recomputed before the next draw.
    measureText();
  }

  /**
   * Must return a non-null view; it is created once and placed at the start, thumbnailWidth wide
   * and full height.
   */
  @NonNull
  protected abstract View createThumbnailView();

  public void setMetaText(String text) {
    // TextUtils.equals treats two nulls as equal, so unchanged text skips relayout; null or empty
    // text hides that block in both measuring and drawing.
    if (TextUtils.equals(meta, text)) {
      return;
    }
    meta = text;
    measureText();
    requestLayout();
    invalidate();
  }

  public void setSummaryText(String text){
    if (TextUtils.equals(summary, text)) {
      return;
    }
    summary = text;
    measureText();
    requestLayout();
    invalidate();
  }

  public void setTitleText(String text){
    if (TextUtils.equals(title, text)) {
      return;
    }
    title = text;
    measureText();
    requestLayout();
    invalidate();
  }

}
