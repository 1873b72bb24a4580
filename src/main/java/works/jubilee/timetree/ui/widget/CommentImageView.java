/*
 * Image view for an image comment. It sizes itself from the image's height-to-width ratio, clips
 * its drawing to a rounded rectangle, and draws a rounded balloon drawable on top. The bitmap
 * comes from a local cache file when one exists, or else from the image URL. setActivityImage
 * stores the image and ratio that onMeasure reads, and onSizeChanged builds the rect and clip path
 * that draw uses. When path clipping is not available, draw falls back to plain drawing without
 * the overlay.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.io.File;
import java.io.IOException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.model.OvenEventActivityImage;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.FileUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenGlide;

public class CommentImageView extends AppCompatImageView {

  private OvenEventActivityImage mImage;
  private float mRatio;

  private Path mPath;
  public Rect mRect;
  private float mCornerRadius;

  public Drawable mRoundRectDrawable;


  public CommentImageView(Context context) {
    this(context, null);
  }

  public CommentImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommentImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setBackgroundResource(R.color.black);
    mCornerRadius = getResources().getDimensionPixelSize(R.dimen.gizmo_chat_comment_balloon_image_radius);
    mRoundRectDrawable = AndroidCompatUtils.getDrawable(context, R.drawable.bubble_balloon_image);
  }


  @Override
  public void draw(Canvas canvas) {
    if (!AndroidCompatUtils.canClipPath()) {
      super.draw(canvas);
      return;
    }

    // save and restore limit the clip to the image content, so the balloon drawable drawn
    // afterwards is not clipped.
    canvas.save();
    canvas.clipPath(mPath);
    super.draw(canvas);
    canvas.restore();

    mRoundRectDrawable.setBounds(mRect);
    mRoundRectDrawable.draw(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    // Without an image, the spec sizes are used as given.
    if (mImage != null) {

      final int mode = MeasureSpec.getMode(heightMeasureSpec);

      // Example: width 600 and an 800x400 image give ratio 0.5, so h is 300.
      final int h = (int)(width * mRatio);

      int layoutHeight;
      // AT_MOST caps the height at the spec size; EXACTLY and UNSPECIFIED take h and ignore the
      // spec height.
      if (mode == MeasureSpec.AT_MOST) {
        layoutHeight = Math.min(height, h);
      } else {
        layoutHeight = h;
      }

      // Example: width 600, a 400x800 image (ratio 2) and an AT_MOST height of 900 give
      // layoutHeight 900; since that exceeds 600, the result is 300 wide by 600 high.
      if (layoutHeight > width) {
        // 縦長の場合は、幅と同じ高さに収める
        height = width;
        width = (int)(width / mRatio);
      } else {
        height = layoutHeight;
      }
    }

    setMeasuredDimension(width, height);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // The rect and path are rebuilt on every size change so the clip and overlay match the new
    // bounds.
    mRect = new Rect(0, 0, w, h);
    RectF rectF = new RectF(0, 0, w, h);
    mPath = new Path();
    mPath.addRoundRect(rectF, mCornerRadius, mCornerRadius, Path.Direction.CW);
    mPath.close();
  }

  public void setActivityImage(OvenEventActivityImage image) {
    mImage = image;
    // Float division of height by width, so a 400x800 image gives 2.0; onMeasure multiplies the
    // measured width by this.
    mRatio = (float)mImage.getHeight() / mImage.getWidth();

    // ローカルに画像ファイルがあれば、そのファイルを表示する
    try {
      // The cache lookup is keyed by the image id.
      File file = FileUtils.getCacheFile(image.getId());
      if (file.exists()) {
        OvenGlide.with(getContext()).loadFile(file).into(this);
        return;
      }
    } catch (IOException e) {
      // The failure is only logged, and execution falls through to the URL load below.
      Logger.d(e);
    }

    // なければURLから読み込む
    OvenGlide.with(getContext()).loadUrl(image.getUrl()).placeholder(R.drawable.photo_background)
        .intoTarget(new ErrorScaleTypeTarget(this, ScaleType.FIT_CENTER, ScaleType.CENTER));
  }
}
