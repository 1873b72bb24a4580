/*
 * Checks and requests Android runtime permissions for calendar, storage and camera through one
 * lazily created instance that keeps a context fetched at construction. Each request method builds
 * a permission array and a fixed request code, then passes them to requestMissingPermissions,
 * either with an Activity the caller supplies or with the current activity looked up from
 * OvenApplication. Only permissions still denied are requested through ActivityCompat, so the
 * user's answer arrives later in that activity's onRequestPermissionsResult under the same request
 * code. A true return means nothing needs asking; false means a dialog was started or no activity
 * was at hand.
 */
package works.jubilee.timetree.application;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

import works.jubilee.timetree.util.AndroidCompatUtils;

public class PermissionManager {

    /**
     * These codes are handed to ActivityCompat and come back with the result. requestStorage,
     * requestReadStorage and requestWriteStorage share the storage code, and all four calendar
     * requests share the calendar code, so a result handler can't tell those variants apart by
     * code alone.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 1001;
    public static final int REQUEST_PERMISSION_STORAGE = 1002;
    public static final int REQUEST_PERMISSION_CALENDAR = 1003;

    private static PermissionManager sInstance = null;

    private Context mContext = null;

    private PermissionManager() {
        mContext = AppServices.getApplicationContext();
    }

    /**
     * Builds the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static PermissionManager getInstance() {
        if (sInstance == null) {
            synchronized (PermissionManager.class) {
                if (sInstance == null) {
                    sInstance = new PermissionManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * パーミッション付与済み判定 READ_CALENDAR
     *
     * @return true:付与済み
     */
    public boolean isReadCalendarGranted() {
        // Below API 23 permissions are granted at install time, so this reports granted without
        // checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * パーミッション付与済み判定 WRITE_CALENDAR
     *
     * @return true:付与済み
     */
    public boolean isWriteCalendarGranted() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * パーミッション付与済み判定 CALENDAR
     *
     * @return true:要付与
     */
    public boolean needCalendarGranted() {
        // The result is true when either calendar permission is missing; for example, read granted
        // and write denied fails the first test and gives true at the second.
        if (isReadCalendarGranted() && isWriteCalendarGranted()) {
            return false;
        }
        return !isReadCalendarGranted() || !isWriteCalendarGranted();
    }

    /**
     * カメラ系パーミッションリクエスト発行
     *
     * @return true:付与済み返すので何もしない
     */
    public boolean requestCamera() {
        // ArrayUtils.add returns a new array with CAMERA appended after the storage permissions,
        // so one dialog covers both under the camera request code.
        return requestPermissionsOnCurrentActivity(ArrayUtils.add(AndroidCompatUtils.getPermissionStorage(), Manifest.permission.CAMERA), REQUEST_PERMISSION_CAMERA);
    }

    /**
     * ストレージ系パーミッションリクエスト発行
     *
     * @return true:付与済み返すので何もしない
     */
    public boolean requestStorage() {
        return requestPermissionsOnCurrentActivity(AndroidCompatUtils.getPermissionStorage(), REQUEST_PERMISSION_STORAGE);
    }

    /**
     * 読み込みストレージ系パーミッションリクエスト発行
     *
     * @return true:付与済み返すので何もしない
     */
    public boolean requestReadStorage() {
        return requestPermissionsOnCurrentActivity(new String[] { AndroidCompatUtils.getPermissionReadStorage() }, REQUEST_PERMISSION_STORAGE);
    }

    /**
     * 書き込みストレージ系パーミッションリクエスト発行
     *
     * @return true:付与済み返すので何もしない
     */
    public boolean requestWriteStorage() {
        return requestPermissionsOnCurrentActivity(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_PERMISSION_STORAGE);
    }

    /**
     * カレンダー系パーミッションリクエスト発行（戻り値付き）
     *
     * @return true:付与済み返すので何もしない
     */
    public boolean requestCalendar(Activity activity) {
        // Uses the given activity instead of looking up the current one, so this variant does not
        // depend on OvenApplication tracking an activity.
        return requestMissingPermissions(activity, new String[] { Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR },
                REQUEST_PERMISSION_CALENDAR);
    }

    /**
     * カレンダー系パーミッションリクエスト発行
     *
     * @return true:付与済み返すので何もしない
     */
    public boolean requestCalendar() {
        return requestPermissionsOnCurrentActivity(new String[] { Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR },
                REQUEST_PERMISSION_CALENDAR);
    }

    /**
     * 読み込みカレンダー系パーミッションリクエスト発行
     *
     * @return true:付与済み返すので何もしない
     */
    public boolean requestReadCalendar() {
        return requestPermissionsOnCurrentActivity(new String[] { Manifest.permission.READ_CALENDAR }, REQUEST_PERMISSION_CALENDAR);
    }

    /**
     * 書き込みカレンダー系パーミッションリクエスト発行
     *
     * @return true:付与済み返すので何もしない
     */
    public boolean requestWriteCalendar() {
        return requestPermissionsOnCurrentActivity(new String[] { Manifest.permission.WRITE_CALENDAR }, REQUEST_PERMISSION_CALENDAR);
    }

    /**
     * indirectly invoke {@link ActivityCompat#requestPermissions(Activity, String[], int)} on current activity
     *
     * @param permissions target permissions
     * @param requestCode request code
     */
    private boolean requestPermissionsOnCurrentActivity(String[] permissions, int requestCode) {
        // With no current activity nothing is requested and false comes back, the same value as a
        // request in flight, so callers can't tell the two apart from the result.
        AppCompatActivity currentActivity = OvenApplication.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return false;
        }

        return requestMissingPermissions(currentActivity, permissions, requestCode);
    }

    private boolean requestMissingPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        List<String> requestPermissions = new ArrayList<>();

        // Only denied permissions are kept, in their original order; with READ_CALENDAR granted
        // and WRITE_CALENDAR denied, only WRITE_CALENDAR is requested.
        for (int permissionIndex = 0; permissionIndex < permissions.length; permissionIndex++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[permissionIndex]) == PackageManager.PERMISSION_DENIED) {
                requestPermissions.add(permissions[permissionIndex]);
            }
        }

        // An empty input array also ends here and reports true.
        if (requestPermissions.size() == 0) { /* no missing permissions */
            return true;
        } else {
            // The request is asynchronous: false is returned at once and the outcome reaches the
            // activity's onRequestPermissionsResult with requestCode.
            ActivityCompat.requestPermissions(activity, requestPermissions.toArray(new String[0]), requestCode);
        }

        return false;
    }

}
