/*
 * An ImageView that loads images through Glide from a File, a URL string or a content Uri. XML
 * attributes set the error drawable, caching, cross-fade, thumbnail mode and corner radius. In
 * thumbnail mode, setImageUri reads a bitmap from the content resolver inside an Rx Single, then
 * passes a Glide request for it to loadIntoView. The bitmap is kept so that clear() can recycle
 * it. clear() also cancels the Glide request and the thumbnail subscription, so reusing the view
 * should go through it.
 */
package works.jubilee.timetree.ui.common;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.File;

import works.jubilee.timetree.util.RxLifecycleTransformers;
import works.jubilee.timetree.util.UtilExtensionsKtKt;

public class OvenGlideImageView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Cross-fade length in milliseconds for URL loads.
     */
    private static final int CROSS_FADE_DURATION = 300;

    /**
     * Without attrs these fields keep Java defaults, so crossFadeAnimation is then false even
     * though the XML default is true.
     */
    private int errorImageResId;
    private boolean isCacheEnabled;
    private boolean crossFadeAnimation;
    private boolean useThumbnail;
    private Disposable getThumbnailDisposable;
    private Bitmap thumbnailBitmap;

    public OvenGlideImageView(Context context) {
        this(context, null);
    }

    public OvenGlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvenGlideImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public static void setImageFile(OvenGlideImageView view, File file) {
        view.setImageFile(file);
    }

    public static void setImageUrl(OvenGlideImageView view, String imageUrl) {
        view.setImageUrl(imageUrl);
    }

    private Single<Bitmap> createThumbnail(Uri uri) {
        // fromCallable defers the content-resolver query until subscription, so it runs on
        // whatever scheduler the caller's chain applies.
        return Single.fromCallable(() -> loadThumbnailBitmap(uri));
    }

    private Bitmap loadThumbnailBitmap(Uri uri) throws Exception {
        ContentResolver contentResolver = getContext().getContentResolver();
        // On API 29 and above, a 512x384 thumbnail is requested. Older versions use the MINI_KIND
        // thumbnail looked up by the Uri's trailing numeric id.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return contentResolver.loadThumbnail(uri, new Size(512, 384), null);
        }
        return MediaStore.Images.Thumbnails.getThumbnail(
                contentResolver,
                ContentUris.parseId(uri),
                MediaStore.Images.Thumbnails.MINI_KIND,
                null
        );
    }

    private void setThumbnailBitmap(Bitmap thumbnail) throws Exception {
        thumbnailBitmap = thumbnail;
    }

    private void loadIntoView(RequestBuilder<Drawable> requestBuilder) throws Exception {
        // Unlike setImageUrl, no disk cache strategy is set here, so Glide's default applies.
        requestBuilder.error(errorImageResId)
                .centerCrop()
                .skipMemoryCache(!isCacheEnabled)
                .into(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, app.resource.StyleableIds.OvenGlideImageView);
        errorImageResId = a.getResourceId(app.resource.StyleableIds.OvenGlideImageView_error_image, 0);
        isCacheEnabled = a.getBoolean(app.resource.StyleableIds.OvenGlideImageView_cache_enabled, false);
        crossFadeAnimation = a.getBoolean(app.resource.StyleableIds.OvenGlideImageView_cross_fade_enabled, true);
        useThumbnail = a.getBoolean(app.resource.StyleableIds.OvenGlideImageView_use_thumbnail, false);
        int radius = a.getDimensionPixelSize(app.resource.StyleableIds.OvenGlideImageView_radius, 0);
        // A radius of 0 from the default turns outline clipping off.
        setRadius(radius);
        a.recycle();
    }

    public void clear() {
        // Glide is cleared before the thumbnail bitmap is recycled below.
        Glide.with(getContext()).clear(this);
        UtilExtensionsKtKt.safeDispose(getThumbnailDisposable);
        getThumbnailDisposable = null;
        if (thumbnailBitmap != null) {
            thumbnailBitmap.recycle();
            thumbnailBitmap = null;
        }
    }

    public void setImageFile(File file) {
        // Files get DiskCacheStrategy.ALL when caching, but no centerCrop or cross-fade.
        Glide.with(getContext())
                .load(file)
                .error(errorImageResId)
                .skipMemoryCache(!isCacheEnabled)
                .diskCacheStrategy(isCacheEnabled ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .into(this);
    }

    @SuppressLint("CheckResult")
    public void setImageUrl(String imageUrl) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
                .load(imageUrl);
        // The transition is only added when crossFadeAnimation is true.
        if (crossFadeAnimation) {
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION));
        }
        requestBuilder.error(errorImageResId)
                .centerCrop()
                .skipMemoryCache(!isCacheEnabled)
                .diskCacheStrategy(isCacheEnabled ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .into(this);
    }

    @SuppressLint("CheckResult")
    public void setImageUri(Uri uri) {
        RequestManager requestManager = Glide.with(getContext());
        Single<RequestBuilder<Drawable>> single;
        if (useThumbnail) {
            single = createThumbnail(uri)
                    .doOnSuccess(this::setThumbnailBitmap)
                    .map(bitmap ->requestManager.load(bitmap))
                    .onErrorReturnItem(requestManager.load(errorImageResId))
                    .compose(RxLifecycleTransformers.applySingleSchedulers());
        } else {
            // Without thumbnail mode, the Single emits at once, so the load starts on the calling
            // thread.
            single = Single.just(requestManager.load(uri));
        }

        // Disposing the earlier subscription keeps a slower, older thumbnail from replacing a
        // newer request.
        UtilExtensionsKtKt.safeDispose(getThumbnailDisposable);
        getThumbnailDisposable = single.subscribe(this::loadIntoView);
    }

    public void setRadius(int radius) {
        if (radius > 0) {
            setClipToOutline(true);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is rebuilt from the view's current size each time, using the
                    // captured radius.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        } else {
            setClipToOutline(false);
            setOutlineProvider(null);
        }
    }
}
