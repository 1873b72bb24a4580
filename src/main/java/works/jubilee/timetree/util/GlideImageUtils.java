/*
 * Static helpers that load images through Glide and read colors through Palette. Asynchronous work
 * is wrapped in an RxJava Maybe. A subscriber gets a Drawable or a dominant color on success, and
 * a completion with no value for the failures the code expects. The int option constants go
 * through glideOptionsFor to become Glide RequestOptions, so every loadImageDrawable overload ends
 * in the same blocking load. Calendar badge images load into an ImageView from a URL built on the
 * attachments base URL, with a drawable shown as the fallback. The class also builds
 * rounded-rectangle Paths with control over each corner, and a cross-fade TransitionDrawable that
 * starts from an ImageView's current image.
 */
package works.jubilee.timetree.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import app.resources3.DrawableIds;
import works.jubilee.timetree.application.AppDependencies;
import works.jubilee.timetree.constant.ImageContentType;
import works.jubilee.timetree.core.image.BitmapLoader;
import works.jubilee.timetree.core.ui.util.BadgeImageLoader;
import works.jubilee.timetree.db.OvenCalendar;

import java.util.concurrent.ExecutionException;

public class GlideImageUtils {

    /**
     * 特に画像のトリミングなどはしない.
     */
    public static final int GLIDE_IMAGE_OPTION_NONE = 0;

    /**
     * centerCropで画像を縮小する.
     */
    public static final int GLIDE_IMAGE_OPTION_CENTER_CROP = 1;

    /**
     * circleCropで画像を縮小する.
     */
    public static final int GLIDE_IMAGE_OPTION_CIRCLE_CROP = 2;

    /**
     * Palette generation here is synchronous, so it runs on whichever thread subscribes to the
     * Maybe from getPrimaryColor. A bitmap with no dominant swatch completes the Maybe empty
     * instead of emitting a color.
     */
    private static void computePrimaryColor(Bitmap bitmap, MaybeEmitter<Integer> e) throws Exception {
        androidx.palette.graphics.Palette palette = androidx.palette.graphics.Palette.from(bitmap).generate();
        if (palette.getDominantSwatch() != null) {
            e.onSuccess(palette.getDominantSwatch().getRgb());
        } else {
            e.onComplete();
        }
    }

    /**
     * Blocks the calling thread on the Glide future until the load finishes or fails, then reports
     * the outcome to the emitter. Success emits the Drawable. Interruption, an execution failure
     * or an illegal state completes empty. Any other exception goes to tryOnError, which drops the
     * error instead of rethrowing it if the subscriber has already disposed.
     */
    private static void loadGlideDrawable(Context context, String uri, com.bumptech.glide.request.RequestOptions requestOptions,
                                          int width, int height, MaybeEmitter<Drawable> e) throws Exception {
        try {
            Drawable drawable = Glide.with(context).load(uri)
                .apply(requestOptions)
                .submit(width, height)
                .get();
            e.onSuccess(drawable);
        } catch (InterruptedException | ExecutionException | IllegalStateException ex) {
            // 取得に失敗した場合はOnCompleteを出す
            e.onComplete();
        } catch (Exception ex) {
            e.tryOnError(ex);
        }

    }

    /**
     * ビットマップの主要色を取得します.
     */
    public static Maybe<Integer> getPrimaryColor(Bitmap bitmap) {
        // Nothing is computed until subscription, and each subscription runs the palette again.
        return Maybe.create(
            e -> computePrimaryColor(bitmap, e)
        );
    }

    /**
     * 画像のタイプを取得.
     */
    public static ImageContentType getImageContentType(@NonNull Context context, @NonNull Uri uri) {
        return BitmapLoader.INSTANCE.getImageContentType(context, uri);
    }

    @SuppressLint("DiscouragedApi")
    public static String getImageUrl(String imageUrlSuffix, boolean isThumbnail) {
        // The base URL is read from the environment config at call time, so the result follows
        // whichever environment is active.
        String baseUrl = AppDependencies.getEnvironmentConfig().getAttachmentsUrl();
        return BadgeImageLoader.Companion.getImageUrlFromBaseUrl(baseUrl, imageUrlSuffix,
            isThumbnail);
    }

    /**
     * カレンダー画像を設定します。
     * */
    public static void setCalendarImage(ImageView target, OvenCalendar calendar, boolean isThumbnail, int errorImageId) {
        // A missing calendar or an empty badge shows the fallback resource directly, and no Glide
        // request is made.
        if (calendar == null || TextUtils.isEmpty(calendar.getBadge())) {
            target.setImageResource(errorImageId);
        } else {
            // Glide binds the request to the ImageView, so a later load into the same view
            // replaces this one. errorImageId is shown if the URL fails to load.
            Glide.with(target)
                    .load(getImageUrl(calendar.getBadge(), isThumbnail))
                    .error(errorImageId)
                    .centerCrop()
                    .into(target);
        }
    }

    /**
     * Uses the full-size URL and the default list-item fallback image.
     */
    public static void setCalendarImage(ImageView target, OvenCalendar calendar) {
        setCalendarImage(target, calendar, false);
    }

    /**
     * Uses the default list-item fallback drawable as the error image.
     */
    public static void setCalendarImage(ImageView target, OvenCalendar calendar, boolean isThumbnail) {
        setCalendarImage(target, calendar, isThumbnail, DrawableIds.no_calendar_image_list_item);
    }

    // Returns a Path that consists of a rounded rectangle with a given radius for all four corners
    public static Path RoundedRect(float left, float top, float right, float bottom, float rx, float ry) {
        return RoundedRect(left, top, right, bottom, rx, ry, true, true, true, true);
    }

    // Returns a Path that consists of a rounded rectangle where each corner can be customized
    public static Path RoundedRect(float left, float top, float right, float bottom, float rx, float ry,
                                   boolean tl, boolean tr, boolean bl, boolean br) {
        // Radii are clamped to the range from 0 to half the side, so opposite corners never
        // overlap. For example, a 100 by 40 rect with rx = ry = 30 keeps rx at 30 but cuts ry to
        // 20.
        float halfWidth = (right - left) / 2;
        float halfHeight = (bottom - top) / 2;

        if (rx > halfWidth) rx = halfWidth;
        else rx = Math.max(rx, 0);
        if (ry > halfHeight) ry = halfHeight;
        else ry = Math.max(ry, 0);
        // Lengths of the straight edges between corners. With the example above, width is 100 - 60
        // = 40 and height is 40 - 40 = 0, which leaves no straight vertical segment.
        float width = right - left - rx - rx;
        float height = bottom - top - ry - ry;

        Path path = new Path();
        // The outline starts on the right edge just below the top-right corner and runs
        // counterclockwise with relative moves, so each step starts where the previous one ended.
        path.moveTo(right, top + ry);
        // A quadratic curve whose control point sits on the corner rounds it. A disabled corner
        // uses two straight lines to the corner and away from it, with the same net displacement,
        // so the rest of the path still lines up.
        if (tr)
            path.rQuadTo(0, -ry, -rx, -ry);  // top-right corner
        else {
            path.rLineTo(0, -ry);
            path.rLineTo(-rx, 0);
        }
        path.rLineTo(-width, 0);

        if (tl)
            path.rQuadTo(-rx, 0, -rx, ry);  // top-left corner
        else {
            path.rLineTo(-rx, 0);
            path.rLineTo(0, ry);
        }
        path.rLineTo(0, height);

        if (bl)
            path.rQuadTo(0, ry, rx, ry);  // bottom-left corner
        else {
            path.rLineTo(0, ry);
            path.rLineTo(rx, 0);
        }

        path.rLineTo(width, 0);
        if (br)
            path.rQuadTo(rx, 0, rx, -ry);   // bottom-right corner
        else {
            path.rLineTo(rx, 0);
            path.rLineTo(0, -ry);
        }

        path.rLineTo(0, -height);
        // Joins the last point back to the starting point to finish the outline.
        path.close();

        return path;
    }

    /**
     * スケーリングせず、画像本来のサイズで表示する.
     */
    public static Maybe<Drawable> loadImageDrawable(Context context, String uri) {
        // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, so the image is
        // decoded at its own dimensions, and no crop is applied.
        return loadImageDrawable(
            context,
            uri,
            Integer.MIN_VALUE,
            Integer.MIN_VALUE,
            GLIDE_IMAGE_OPTION_NONE
        );
    }

    /**
     * MaybeでGlideImageを取得する。
     */
    public static Maybe<Drawable> loadImageDrawable(Context context, String uri,
                                                    int width, int height, int option) {
        return loadImageDrawable(context, uri, width, height, glideOptionsFor(option));
    }

    /**
     * GLIDE_IMAGE_OPTION_*の値を渡すことでRequestOption取得ができるようにする
     */
    private static com.bumptech.glide.request.RequestOptions glideOptionsFor(int option) {
        // Values other than the two crop constants, GLIDE_IMAGE_OPTION_NONE included, leave the
        // options with no transformation.
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();

        switch (option) {
            case GLIDE_IMAGE_OPTION_CENTER_CROP:
                requestOptions.centerCrop();
                break;

            case GLIDE_IMAGE_OPTION_CIRCLE_CROP:
                requestOptions.circleCrop();
                break;

            // NONEと無効な値の場合、特別な処理なし
            // no default
        }

        return requestOptions;
    }

    /**
     * MaybeでGlideImageを取得する。
     */
    public static Maybe<Drawable> loadImageDrawable(Context context, String uri,
                                                    int width, int height, com.bumptech.glide.request.RequestOptions requestOptions) {
        // The load is deferred until subscription and repeated for each subscriber. The
        // subscribing thread is the one blocked by the Glide future.
        return Maybe.create(e -> loadGlideDrawable(context, uri, requestOptions, width, height, e));
    }

    /***
     * ImageViewに画像が設定されている場合には、その画像をつなぎ、設定されていない場合には透明とつなぐ
     */
    public static TransitionDrawable getTransitionDrawable(@NonNull ImageView imageView, @NonNull Drawable nextDrawable) {
        // Falling back to a transparent layer makes an empty view fade the new image in instead of
        // switching at once. The result shows only the first layer until startTransition is called
        // on it.
        Drawable currentDrawable = imageView.getDrawable() != null ? imageView.getDrawable() : new ColorDrawable(Color.TRANSPARENT);
        return new TransitionDrawable(new Drawable[]{
            currentDrawable,
            nextDrawable
        });
    }
}
