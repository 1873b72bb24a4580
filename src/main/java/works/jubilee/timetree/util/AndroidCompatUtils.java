/*
 * Wraps platform and AndroidX calls behind static methods, many with a second or third name that
 * delegates to the first, as getResourceColor and a do to getColor. Nothing is stored. Each call
 * works only on its arguments and, where it matters, on the running API level read from
 * Build.VERSION.SDK_INT. The background helpers build StateListDrawable objects whose order of
 * states decides which drawable shows.
 */
package works.jubilee.timetree.util;

import android.Manifest;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.util.Objects;

/**
 * Calls that differ between Android versions, in one place: colours and drawables by resource id,
 * backgrounds, HTML text, storage permissions and shared file URIs.
 */
public final class AndroidCompatUtils {

    /**
     * Only static members, so no instance is ever made.
     */
    private AndroidCompatUtils() {
    }

    /**
     * ContextCompat picks the theme-aware resource call for the running API level.
     */
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static int getResourceColor(Context context, int resId) {
        return getColor(context, resId);
    }

    /**
     * Same result as getColor.
     */
    public static int a(Context context, int resId) {
        return getColor(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable getResourceDrawable(Context context, int resId) {
        return getDrawable(context, resId);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * The view shows defaultDrawable, and selectedDrawable tinted with color while pressed or
     * selected.
     */
    public static void setSelectableBackground(View view, Drawable defaultDrawable, Drawable selectedDrawable, int color) {
        // mutate keeps the tint from reaching other drawables loaded from the same resource, which
        // share state until mutated.
        Drawable tinted = DrawableCompat.wrap(selectedDrawable.mutate());
        DrawableCompat.setTint(tinted, color);
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable shows the first entry whose states match, so the empty state set
        // must come last as the fallback.
        states.addState(new int[]{android.R.attr.state_pressed}, tinted);
        states.addState(new int[]{android.R.attr.state_selected}, tinted);
        states.addState(new int[]{}, defaultDrawable);
        view.setBackground(states);
    }

    /**
     * The view shows background tinted with color, and checkedDrawable over it while checked.
     */
    public static void setColoredBackground(View view, Drawable background, Drawable checkedDrawable, int color) {
        Drawable tinted = DrawableCompat.wrap(background.mutate());
        DrawableCompat.setTint(tinted, color);
        StateListDrawable states = new StateListDrawable();
        // One drawable is shown at a time, so while checked the view shows checkedDrawable in
        // place of the tinted background.
        states.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        states.addState(new int[]{}, tinted);
        view.setBackground(states);
    }

    public static void setRippleBackgroundColorFilter(View view, int color) {
        Drawable background = view.getBackground();
        // A view with no background is left as it is.
        if (background != null) {
            // SRC_IN paints color wherever the drawable has alpha, keeping its shape but replacing
            // its colours; mutate keeps other views that share the drawable unchanged.
            background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setBackgroundTint(View view, int color) {
        // valueOf gives a list with the same colour for every state.
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    public static boolean isAttachToWindow(View view) {
        return isAttachedToWindow(view);
    }

    public static Spanned fromHtml(String source) {
        // Legacy mode separates block-level elements such as paragraphs with two newlines.
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Canvas.clipPath is hardware accelerated from API 18 on.
     */
    public static boolean isClipPathSupported() {
        // True on API 18 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean canClipPath() {
        return isClipPathSupported();
    }

    public static int saveLayer(Canvas canvas) {
        // Null bounds and paint give a layer over the whole canvas. The returned save count goes
        // to restoreToCount to compose the layer back.
        return canvas.saveLayer(null, null);
    }

    /**
     * Purgeable bitmaps are ignored from API 21 on; decoding needs nothing set.
     */
    @SuppressWarnings("deprecation")
    public static void setBitmapPurgeable(BitmapFactory.Options options) {
        options.inPurgeable = true;
        options.inInputShareable = true;
    }

    public static boolean objectEquals(Object a, Object b) {
        // True when both are null, false when only one is; otherwise a.equals(b).
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return objectEquals(a, b);
    }

    public static String[] getPermissionStorage() {
        // Callers get one permission on API 33 and above and two below it, so they must not assume
        // a fixed length.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String getPermissionReadStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * The FileProvider authority is the application id, as the manifest declares it.
     */
    public static Uri getExternalFileUri(Context context, File file) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider declares.
        return FileProvider.getUriForFile(context, context.getPackageName(), file);
    }
}
