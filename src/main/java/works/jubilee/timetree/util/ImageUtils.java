/*
 * Loads, transforms and saves images: it binds user and calendar badges to ImageViews through
 * Glide, turns attachment object keys into full-size or small-size URLs, decodes local files with
 * downsampling and EXIF rotation, writes bitmaps, builds rounded-rectangle paths, blurs with
 * RenderScript and converts between dp, sp and pixels. The badge helpers share getImageUrl, which
 * passes keys through getSmallImageKey when a small image is wanted. The asynchronous helpers wrap
 * the attachment upload request and blocking Glide FutureTarget loads in RxJava Single or Maybe
 * sources. Nothing runs until subscription, and the blocking get happens on the subscribing
 * thread. The only shared mutable state is the default-display metrics, which
 * initDefaultDisplayMetrics fills lazily and the sp helpers then read.
 */
package works.jubilee.timetree.util;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import app.calendar4.CalendarIconType;
import app.calendar4.BadgeKind;
import works.jubilee.timetree.constant.ImageContentType;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Attachment;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.ErrorResponse;
import works.jubilee.timetree.net.request.AttachmentsPostRequest;
import works.jubilee.timetree.net.responselistener.AttachmentsResponseListener;

public class ImageUtils {
    /**
     * A blur radius is accepted only when it is strictly greater than MIN_BLUR_RADIUS and at most
     * MAX_BLUR_RADIUS, so 1 through 25. Both blur overloads check this before touching
     * RenderScript.
     */
    public static final int MAX_BLUR_RADIUS = 25;
    public static final int MIN_BLUR_RADIUS = 0;
    /**
     * Splits an object key at its first slash, because the lazy first group takes the shortest
     * prefix. For a/b/c.jpg, group 1 is a and group 2 is b/c.jpg.
     */
    private static final Pattern OBJECT_KEY_PATTERN = Pattern.compile("^(.+?)/(.+)$");
    /**
     * Option codes read by createRequestOptions. 0 means no transformation, and any unknown code
     * is treated the same way.
     */
    public static final int GLIDE_IMAGE_OPTION_NONE = 0;
    public static final int GLIDE_IMAGE_OPTION_CENTER_CROP = 1;
    public static final int GLIDE_IMAGE_OPTION_CIRCLE_CROP = 2;

    /**
     * Default-display metrics, null until the first sp helper call, then filled once and reused
     * for the rest of the process.
     */
    private static DisplayMetrics dmDefault = null;

    public static void setUserImage(ImageView imageView, IUser user, boolean small) {
        // The badge type id decides how the badge string is read: as an object key for IMAGE, as a
        // numeric drawable resource id for DRAWABLE_RESOURCE_ID, and not at all otherwise.
        switch (BadgeKind.get(user.getBadgeTypeId())) {
            case IMAGE:
                Glide.with(imageView.getContext()).load(getImageUrl(user.getBadge(), small)).error(R.drawable.img_board_user_default).into(imageView);
                break;
            case DRAWABLE_RESOURCE_ID:
                // Integer.valueOf throws NumberFormatException if the badge text is not a decimal
                // integer, before Glide is reached.
                Glide.with(imageView.getContext()).load(Integer.valueOf(user.getBadge())).error(R.drawable.img_board_user_default).into(imageView);
                break;
            case ICON:
            default:
                // ICON and every unmatched type set the bundled default image directly, without
                // going through Glide.
                imageView.setImageResource(R.drawable.img_board_user_default);
                break;
        }
    }

    public static void setUserImage(ImageView imageView, IUser user) {
        setUserImage(imageView, user, false);
    }

    /**
     * IMAGE badges always use the small variant of the key. Every other type, including
     * DRAWABLE_RESOURCE_ID, resolves to the default user image as an android.resource URI.
     */
    public static String getBadgeImageUrl(Context context, BadgeKind badgeType, String badge) {
        switch (badgeType) {
            case IMAGE:
                return getImageUrl(badge, true);
            case ICON:
            default:
                return getUrlFromResourceId(context, R.drawable.img_board_user_default);
        }
    }

    public static void setCalendarImage(ImageView imageView, OvenCalendar calendar, boolean small) {
        setCalendarImage(imageView, calendar, small, R.drawable.img_board_calendar_default);
    }

    public static void setCalendarImage(ImageView imageView, OvenCalendar calendar, boolean small, int defaultImage) {
        // A null or empty badge sets the default synchronously. Otherwise the same drawable serves
        // as Glide's error fallback when the load fails.
        if (TextUtils.isEmpty(calendar.getBadge())) {
            imageView.setImageResource(defaultImage);
        } else {
            Glide.with(imageView.getContext()).load(getImageUrl(calendar.getBadge(), small)).error(defaultImage).centerCrop().into(imageView);
        }
    }

    public static void setCalendarImage(ImageView imageView, OvenCalendar calendar) {
        setCalendarImage(imageView, calendar, false);
    }

    /**
     * Memory and disk caches are both bypassed, so a file rewritten at the same path is decoded
     * afresh instead of being served from an earlier cached copy.
     */
    public static void setImageFile(ImageView imageView, File file) {
        Glide.with(imageView.getContext())
                .load(file)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(imageView);
    }

    public static void setImageUrl(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(imageView);
    }

    /**
     * When small is true the key goes through getSmallImageKey first, so a/b/c.jpg becomes the
     * base URL followed by a_s/b/c.jpg.
     */
    public static String getImageUrl(String objectKey, boolean small) {
        objectKey = small ? getSmallImageKey(objectKey) : objectKey;
        return "https://attachments.app.example/" + objectKey;
    }

    /**
     * Strips the attachments base URL and its slash, reversing getImageUrl. A small-image URL
     * gives back the _s key, not the full-size one.
     */
    public static String getObjectKeyFromUrl(String url) {
        return url.replaceAll("https://attachments.app.example" + "/", "");
    }

    public static Bitmap decodeImageFile(final String filePath, final int maxSize) throws IOException, OutOfMemoryError {
        // inJustDecodeBounds を設定してから画像ファイルの情報を読み取ることで画像サイズをメモリに読み込まずに取得することができる
        final BitmapFactory.Options info = new BitmapFactory.Options();
        info.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, info);

        // 読み込んだ画像情報から inSampleSize を計算する(拡大指定はできない)
        final int width = info.outWidth;
        final int height = info.outHeight;

        // Downsampling happens only when a side exceeds maxSize. A sample size can only shrink the
        // image, never enlarge it.
        if (!(width > maxSize || height > maxSize)) {
            // 指定されたサイズ以下の場合はリサイズしない
            info.inSampleSize = 1;
        } else {
            // The larger per-side ratio wins: a 4000x3000 file with maxSize 1000 gives 4 and 3 and
            // decodes with inSampleSize 4. Integer division truncates, so a 1500-pixel side gives
            // 1 and the file decodes at full size. A maxSize of 0 makes this division throw
            // ArithmeticException.
            final int widthSampleSize = width / maxSize;
            final int heightSampleSize = height / maxSize;
            info.inSampleSize = widthSampleSize > heightSampleSize ? widthSampleSize : heightSampleSize;
        }

        // 次は inJustDecodeBounds をfalseにして画像を実際にメモリに読み込む
        info.inJustDecodeBounds = false;
        AndroidCompatUtils.setBitmapPurgeable(info);
        Bitmap bmp = BitmapFactory.decodeFile(filePath, info);

        // Bitmapの回転
        float rot = 0f;

        // Orientation comes from the file's EXIF data. A missing tag defaults to normal, which
        // leaves rot at 0.
        final int orientation = new ExifInterface(filePath)
                .getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                );

        // Only the three pure rotations are handled. Mirrored or transposed orientations fall
        // through with rot 0, and the bitmap is returned as decoded.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rot = 90f;
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                rot = 180f;
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                rot = 270f;
                break;
        }

        // 回転が必要な場合は更に処理
        if (rot != 0f) {
            final Matrix mat = new Matrix();
            mat.postRotate(rot);
            // Returns a new bitmap rotated by the matrix, with width and height swapped for 90 and
            // 270. The filter flag smooths the resampling.
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
        }

        return bmp;
    }

    public static void saveBitmap(Bitmap bitmap, File dstFile, ImageContentType type) throws IOException {
        // createNewFile creates the file only when it is absent. The stream then truncates any
        // existing content, so an old file is overwritten.
        dstFile.createNewFile();
        FileOutputStream out = new FileOutputStream(dstFile);
        // Format and quality both come from the content type, so JPEG and other types share this
        // path.
        bitmap.compress(type.getCompressFormat(), type.getCompressQuality(), out);
        out.close();
    }

    public static void saveBitmapJPG(Bitmap bitmap, File dstFile) throws IOException {
        saveBitmap(bitmap, dstFile, ImageContentType.IMAGE_JPEG);
    }

    public static ImageContentType getImageContentType(Uri uri) {
        // The type comes from the MIME type that the application's content resolver reports for
        // the URI, not from the file name.
        return ImageContentType.get(AppServices.getApplicationContext().getContentResolver().getType(uri));
    }

    /**
     * @return key: a/b/c.jpg -> small key: a_s/b/c.jpg
     */
    static String getSmallImageKey(String key) {
        // replaceFirst rewrites only the first segment. A key with no slash, or with nothing after
        // its first slash, does not match and is returned unchanged.
        return OBJECT_KEY_PATTERN.matcher(key).replaceFirst("$1_s/$2");
    }

    public static String getUrlFromResourceId(Context context, int resId) {
        // Builds an android.resource URI of the form package/resourceId, which URI-based loaders
        // such as Glide can open.
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + resId).toString();
    }

    /**
     * 全角丸のRoundedRectメソッドです
     *
     * @param left   左座標
     * @param top    上座標
     * @param right  右座標
     * @param bottom 下座標
     * @param rx     x方向の曲率半径(float)
     * @param ry     y方向の曲率半径(float)
     */
    public static Path RoundedRect(float left, float top, float right, float bottom, float rx, float ry) {
        return RoundedRect(left, top, right, bottom, rx, ry, true, true, true, true);
    }

    /**
     * RoundedRectメソッドです
     *
     * @param left         左座標
     * @param top          上座標
     * @param right        右座標
     * @param bottom       下座標
     * @param rx           x方向の曲率半径(float)
     * @param ry           y方向の曲率半径(float)
     * @param topLeft      左上を丸くするかどうか(boolean)
     * @param topRight     右上を丸くするかどうか(boolean)
     * @param bottomLeft   左下を丸くするかどうか(boolean)
     * @param bottomRight  右下を丸くするかどうか(boolean)
     */
    public static Path RoundedRect(float left, float top, float right, float bottom, float rx, float ry, boolean topLeft,
                                    boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // Radii are clamped to between zero and half the side, so opposite corners never overlap.
        // Width 100 with rx 60 gives rx 50 and widthMinusCorners 0, and a negative radius gives
        // square corners.
        final float width = right - left;
        final float height = bottom - top;
        rx = rx > width / 2 ? width / 2 : Math.max(rx, 0);
        ry = ry > height / 2 ? height / 2 : Math.max(ry, 0);
        final float widthMinusCorners = width - (2 * rx);
        final float heightMinusCorners = height - (2 * ry);

        final Path path = new Path();

        // Drawing starts on the right edge at the lower end of the top-right corner and runs
        // counter-clockwise with relative moves, so each segment begins where the previous one
        // ended.
        path.moveTo(right, top + ry);
        if (topRight) {
            // The quadratic control point sits on the square corner, which pulls the curve toward
            // it. The unrounded branch instead traces both sides of the corner with straight
            // lines.
            path.rQuadTo(0, -ry, -rx, -ry);//top-right corner
        } else {
            path.rLineTo(0, -ry);
            path.rLineTo(-rx, 0);
        }

        path.rLineTo(-widthMinusCorners, 0);
        if (topLeft) {
            path.rQuadTo(-rx, 0, -rx, ry); //top-left corner
        } else {
            path.rLineTo(-rx, 0);
            path.rLineTo(0, ry);
        }

        path.rLineTo(0, heightMinusCorners);

        if (bottomLeft) {
            path.rQuadTo(0, ry, rx, ry);//bottom-left corner
        } else {
            path.rLineTo(0, ry);
            path.rLineTo(rx, 0);
        }

        path.rLineTo(widthMinusCorners, 0);
        if (bottomRight) {
            path.rQuadTo(rx, 0, rx, -ry); //bottom-right corner
        } else {
            path.rLineTo(rx, 0);
            path.rLineTo(0, -ry);
        }

        path.rLineTo(0, -heightMinusCorners);

        path.close();//Given close, last lineto can be removed.

        return path;
    }

    /**
     * @see #blur(Context, Bitmap, Bitmap, Allocation, int)
     */
    public static Bitmap blur(Context context, Bitmap sourceBitmap, int radius) {
        // Returns the source object itself, not a copy, when the platform is below M or the radius
        // is outside 1 to 25. Otherwise it allocates a fresh ARGB_8888 output of the source's
        // size.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return sourceBitmap;
        } else if (radius <= MIN_BLUR_RADIUS || radius > MAX_BLUR_RADIUS) {
            return sourceBitmap;
        }
        return blur(context, sourceBitmap, Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888), null, radius);
    }

    /**
     * @param context                  context
     * @param sourceBitmap             bitmap to blur
     * @param outputBitmap             new bitmap will be created if null
     * @param cachedSourceAllocation   new allocation will be created if null
     * @param radius                   blur radius 1~25, returns bitmap copy if out of range
     * @return                         blurred bitmap, if android version < M, no blur and same bitmap
     */
    public static Bitmap blur(Context context, Bitmap sourceBitmap, Bitmap outputBitmap, Allocation cachedSourceAllocation, int radius) {
        // Below M the source is returned as is, and no output bitmap is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return sourceBitmap;
        }

        if (outputBitmap == null) {
            outputBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        // An out-of-range radius here returns a mutable copy in the source's config, and any
        // outputBitmap passed in is left untouched.
        if (radius <= MIN_BLUR_RADIUS || radius > MAX_BLUR_RADIUS) {
            return sourceBitmap.copy(sourceBitmap.getConfig(), true);
        }

        // Each call creates a RenderScript context and destroys it at the end. A
        // cachedSourceAllocation passed in belongs to the caller and is never destroyed here, so
        // it can be reused for repeated blurs of the same bitmap.
        RenderScript rs = RenderScript.create(context);
        Allocation sourceAllocation = cachedSourceAllocation == null ?
                Allocation.createFromBitmap(rs, sourceBitmap) : cachedSourceAllocation;
        Allocation targetAllocation = Allocation.createFromBitmap(rs, outputBitmap);
        // U8_4 means four 8-bit channels per pixel, the layout of ARGB_8888 bitmaps.
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        blur.setRadius(radius);

        // アロケーションをブラーマップのインプットに渡す
        blur.setInput(sourceAllocation);

        // アルゴリズムをアロケーションを通じて実行し、それをアウトプットアロケーションにセットする
        blur.forEach(targetAllocation);

        // ブラーの適用されたビットマップにアクセスする
        targetAllocation.copyTo(outputBitmap);
        if (cachedSourceAllocation == null) {
            sourceAllocation.destroy();
        }
        targetAllocation.destroy();
        blur.destroy();
        rs.destroy();

        return outputBitmap;
    }

    public static Allocation getAllocationForBlur(Context context, Bitmap bitmap) {
        // Creates a RenderScript context and an allocation backed by the bitmap, for use as blur's
        // cachedSourceAllocation. This context is separate from the one blur creates and is not
        // destroyed here.
        RenderScript rs = RenderScript.create(context);
        return Allocation.createFromBitmap(rs, bitmap);
    }

    public static int getPixelFromDp(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, returned as 26.
        return (int) ((dp * density) + 0.5f);
    }

    public static int getDpFromSp(Context context, float sp) {
        float scaledDensity =  context.getResources().getDisplayMetrics().scaledDensity;
        float density = context.getResources().getDisplayMetrics().density;
        // Converts sp to rounded pixels with scaledDensity, then back to dp with density, rounding
        // each time. 14 sp with scaledDensity 3.0 and density 2.625 gives 42 px, and 42 / 2.625 +
        // 0.5 = 16.5 gives 16 dp.
        return (int) ((((int) ((sp * scaledDensity) + 0.5f)) / density) + 0.5f);
    }

    // Caches the metrics of the default display on first use
    private static void initDefaultDisplayMetrics(Context context) {
        // Once the metrics are filled, later calls ignore their context and keep the first values.
        if(dmDefault != null) {
            return;
        }

        dmDefault = new DisplayMetrics();
        // The window manager comes from the application context, and the metrics are read from its
        // default display.
        WindowManager wmDefault = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wmDefault.getDefaultDisplay().getMetrics(dmDefault);
    }

    public static int getPixelFromSpDefaultRate(Context context, int sp) {
        initDefaultDisplayMetrics(context);
        // Uses the cached default scaledDensity, not the given context's resources: 12 sp at 3.0
        // gives 36.5, returned as 36.
        return (int) (sp * dmDefault.scaledDensity + 0.5f);
    }

    public static float getSpRate(Context context) {
        initDefaultDisplayMetrics(context);
        // Divides the context's current scaledDensity by the cached default one: 3.3 over 3.0
        // gives 1.1, and the result is 1 while the two agree.
        return context.getResources().getDisplayMetrics().scaledDensity / dmDefault.scaledDensity;
    }

    private static void uploadAttachment(
            final String imagePath,
            final long entryId,
            final CalendarIconType attachmentType,
            final SingleEmitter emitter
    ) throws Exception {
        // Sends the image file as an attachment of the given entry. Each listener callback settles
        // the emitter once.
        new AttachmentsPostRequest.Builder()
                .addFilePath(imagePath)
                .setAttachedObjectId(entryId)
                .setAttachmentType(attachmentType)
                .setResponseListener(new AttachmentsResponseListener() {
                    @Override
                    public boolean onSuccess(final List<Attachment> attachments) {
                        // An empty list is reported as an error, so the Single never succeeds
                        // without an attachment. When several attachments come back, only the
                        // first is emitted.
                        if (attachments.size() == 0) {
                            emitter.onError(new RuntimeException("received an empty response"));
                            return true;
                        }
                        emitter.onSuccess(attachments.get(0));
                        return true;
                    }

                    @Override
                    public boolean onFail(final CommonError error) {
                        // The failure is wrapped in ErrorResponse so that subscribers receive the
                        // CommonError through onError.
                        emitter.onError(new ErrorResponse(error));
                        return false;
                    }
                })
                .build()
                .request();
    }

    public static Single<Attachment> uploadImage(
            final String imagePath,
            final long entryId,
            final CalendarIconType attachmentType
    ) {
        // Each subscription sends a new request. An exception thrown while building or starting it
        // reaches the subscriber through onError, because Single.create forwards it.
        return Single.create(emitter ->
                uploadAttachment(
                        imagePath,
                        entryId,
                        attachmentType,
                        emitter
                )
        );
    }

    // サムネイルサイズのユーザのサムネイル
    public static Single<Bitmap> loadUserThumbnailBitmap(final Context context, final IUser user) {
        return Single.create(emitter ->
                emitUserThumbnail(
                        context,
                        user,
                        emitter
                )
        );
    }

    private static void emitUserThumbnail(
            final Context context,
            final IUser user,
            final SingleEmitter emitter
    ) throws Exception {
        // Both supported branches request a square bitmap of the member_icon size, cropped to a
        // circle.
        final int thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.member_icon);

        switch (BadgeKind.get(user.getBadgeTypeId())) {
            case IMAGE:
                FutureTarget<Bitmap> futureTarget = Glide.with(context).asBitmap()
                        .load(getImageUrl(user.getBadge(), true))
                        .circleCrop()
                        .submit(thumbnailSize, thumbnailSize);
                // get blocks until Glide finishes, so this Single needs a background subscriber. A
                // load failure throws out of get and reaches the subscriber as an error through
                // Single.create.
                emitter.onSuccess(futureTarget.get());
                break;
            case ICON:
                futureTarget = Glide.with(context).asBitmap()
                        .load(R.drawable.img_board_user_default)
                        .circleCrop()
                        .submit(thumbnailSize, thumbnailSize);
                emitter.onSuccess(futureTarget.get());
                break;
            // DRAWABLE_RESOURCE_ID and any other type end here as an error, even though
            // setUserImage can display resource badges.
            default:
                // not supported
                emitter.onError(new IllegalArgumentException("unsupported badge type"));
                break;
        }
    }

    /**
     * 指定されたURLから画像をロードし、{@link Bitmap}を返す
     *
     * @see #loadImage(Context, String, int, int, RequestOptions)
     */
    public static Maybe<Bitmap> loadImage(
            final Context context,
            final String url
    ) {
        // Target.SIZE_ORIGINAL asks for the source's full dimensions, and 0 is
        // GLIDE_IMAGE_OPTION_NONE, so no transformation is applied.
        return loadImage(
                context,
                url,
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL,
                0
        );
    }

    /**
     * 指定されたURLから画像をロードし、{@link Bitmap}を返す
     *
     * @see #loadImage(Context, String, int, int, RequestOptions)
     */
    public static Maybe<Bitmap> loadImage(
            final Context context,
            final String url,
            final int glideImageOption
    ) {
        return loadImage(
                context,
                url,
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL,
                glideImageOption
        );
    }

    /**
     * 指定されたURLから画像をロードし、{@link Bitmap}を返す
     *
     * @see #loadImage(Context, String, int, int, RequestOptions)
     */
    public static Maybe<Bitmap> loadImage(
            final Context context,
            final String url,
            final RequestOptions requestOptions
    ) {
        return loadImage(
                context,
                url,
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL,
                requestOptions
        );
    }

    /**
     * 指定されたURLから画像をロードし、{@link Bitmap}を返す
     *
     * @see #loadImage(Context, String, int, int, RequestOptions)
     */
    public static Maybe<Bitmap> loadImage(
            final Context context,
            final String url,
            final int imageWidth,
            final int imageHeight,
            final int glideImageOption
    ) {
        // Converts the option code to RequestOptions and delegates to the RequestOptions overload,
        // where every loadImage path ends.
        return loadImage(
                context,
                url,
                imageWidth,
                imageHeight,
                createRequestOptions(glideImageOption)
        );
    }

    /**
     * 指定されたURLから画像をロードし、{@link Bitmap}を返す
     */
    public static Maybe<Bitmap> loadImage(
            final Context context,
            final String url,
            final int imageWidth,
            final int imageHeight,
            final RequestOptions requestOptions
    ) {
        // The load starts only on subscription and runs on the subscribing thread, because
        // emitBitmap blocks on get.
        return Maybe.create(emitter ->
                emitBitmap(
                        context,
                        url,
                        requestOptions,
                        imageWidth,
                        imageHeight,
                        emitter
                )
        );
    }

    private static void emitBitmap(
            final Context context,
            final String url,
            final RequestOptions requestOptions,
            final int imageWidth,
            final int imageHeight,
            final MaybeEmitter emitter
    ) throws Exception {
        try {
            // asBitmap forces a Bitmap result. The width and height go to submit, and the options
            // add any crop.
            final FutureTarget<Bitmap> futureTarget = Glide.with(context).asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .submit(imageWidth, imageHeight);
            emitter.onSuccess(futureTarget.get());
        } catch (final InterruptedException | ExecutionException | IllegalStateException e) {
            emitter.onComplete();
        } catch (final Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * 指定されたURLから画像をロードし、{@link Drawable}を返す
     *
     * @see #loadImageDrawable(Context, String, int, int, RequestOptions)
     */
    public static Maybe<Drawable> loadImageDrawable(
            final Context context,
            final String imagePath
    ) {
        // Uses the same defaults as loadImage: original size and no transformation.
        return loadImageDrawable(
                context,
                imagePath,
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL,
                0
        );
    }

    /**
     * 指定されたURLから画像をロードし、{@link Drawable}を返す
     *
     * @see #loadImageDrawable(Context, String, int, int, RequestOptions)
     */
    public static Maybe<Drawable> loadImageDrawable(
            final Context context,
            final String imagePath,
            final int glideImageOption
    ) {
        return loadImageDrawable(
                context,
                imagePath,
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL,
                glideImageOption
        );
    }

    /**
     * 指定されたURLから画像をロードし、{@link Drawable}を返す
     *
     * @see #loadImageDrawable(Context, String, int, int, RequestOptions)
     */
    public static Maybe<Drawable> loadImageDrawable(
            final Context context,
            final String imagePath,
            final RequestOptions requestOptions
    ) {
        return loadImageDrawable(
                context,
                imagePath,
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL,
                requestOptions
        );
    }

    /**
     * 指定されたURLから画像をロードし、{@link Drawable}を返す
     *
     * @see #loadImageDrawable(Context, String, int, int, RequestOptions)
     */
    public static Maybe<Drawable> loadImageDrawable(
            final Context context,
            final String imagePath,
            final int width,
            final int height,
            final int glideImageOption
    ) {
        // Converts the option code to options, then delegates to the RequestOptions overload.
        return loadImageDrawable(
                context,
                imagePath,
                width,
                height,
                createRequestOptions(glideImageOption)
        );
    }

    /**
     * 指定されたURLから画像をロードし、{@link Drawable}を返す
     */
    public static Maybe<Drawable> loadImageDrawable(
            final Context context,
            final String imagePath,
            final int imageWidth,
            final int imageHeight,
            final RequestOptions requestOptions
    ) {
        return Maybe.create(emitter ->
                emitDrawable(
                        context,
                        imagePath,
                        requestOptions,
                        imageWidth,
                        imageHeight,
                        emitter
                )
        );
    }


    private static void emitDrawable(
            final Context context,
            final String url,
            final RequestOptions requestOptions,
            final int imageWidth,
            final int imageHeight,
            final MaybeEmitter emitter
    ) throws Exception {
        try {
            // Without asBitmap, Glide chooses the Drawable type from the source, so an animated
            // GIF comes back as its own animated drawable.
            final FutureTarget<Drawable> futureTarget = Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .submit(imageWidth, imageHeight);
            emitter.onSuccess(futureTarget.get());
        } catch (final InterruptedException | ExecutionException | IllegalStateException e) {
            // Follows the same empty-completion rule as emitBitmap.
            emitter.onComplete();
        } catch (final Exception e) {
            emitter.onError(e);
        }
    }

    private static RequestOptions createRequestOptions(final int glideImageOption) {
        final RequestOptions requestOptions = new RequestOptions();
        // Each case returns a new options object with at most one transformation. Unknown codes
        // fall through to the plain options.
        switch (glideImageOption) {
            case GLIDE_IMAGE_OPTION_CENTER_CROP:
                return requestOptions.centerCrop();
            case GLIDE_IMAGE_OPTION_CIRCLE_CROP:
                return requestOptions.circleCrop();
            case GLIDE_IMAGE_OPTION_NONE:
            default:
                return requestOptions;
        }
    }

    /**
     * 第1引数の {@link ImageView#getDrawable()} から取得できなかった場合は
     * {@link ColorDrawable}に置き換わる
     */
    public static TransitionDrawable getTransitionDrawable(
            final ImageView imageView,
            final Drawable newDrawable
    ) {
        // A missing drawable becomes a transparent color, so the transition fades in from nothing.
        final Drawable daImageView = (imageView.getDrawable() != null) ?
                imageView.getDrawable() :
                new ColorDrawable(Color.TRANSPARENT);
        final Drawable[] dr = {daImageView, newDrawable};
        // The result shows the first layer until startTransition is called on it, and then
        // cross-fades to newDrawable.
        return new TransitionDrawable(dr);
    }
}
