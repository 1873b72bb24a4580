/*
 * Reports two device settings as short status strings: "ok", "ng", or "--" when the API level or a
 * reflective lookup makes the check impossible. The notification permission is read from
 * AppOpsManager through reflection, and battery-optimization exemption comes from PowerManager.
 */
package works.jubilee.timetree.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceStatusUtils {

    /**
     * 通知の状態を取得する
     * AppOpsManagerはAPI 19 以降で実装しているので、それ以前のものはなし扱いにする
     */
    public static String getNotificationStatus(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 4.3 以前は、AppOpsManagerないので、判定できず扱い
            return "--";
        }

        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by name at run time, so a
            // platform lacking either one throws one of the caught exceptions, and the method
            // returns "--".
            Class mClazz = Class.forName(AppOpsManager.class.getName());
            Method mMethod = mClazz.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Field mField = mClazz.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (int) mField.get(Integer.class);
            int result = (int) mMethod.invoke(manager, value, context.getApplicationInfo().uid, context.getPackageName());

            // Any mode other than MODE_ALLOWED, such as ignored or errored, is reported as "ng".
            if (result == AppOpsManager.MODE_ALLOWED) {
                return "ok";
            }
            return "ng";

        } catch (ClassNotFoundException |
                NoSuchMethodException |
                NoSuchFieldException |
                InvocationTargetException |
                IllegalAccessException e) {
            return "--";
        }
    }

    /**
     * ng(バッテリー最適化の対象).
     * ok(バッテリー最適化の対象外).
     * --(判定できず).
     */
    public static String getPowerManagerStatue (Context context) {
        // isIgnoringBatteryOptimizations exists from API 23 (M), so older devices get "--".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "--";
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
            return "ok";
        }
        return "ng";
    }
}
