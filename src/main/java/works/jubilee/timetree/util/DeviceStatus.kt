/*
 * Reports two device settings as "ok" or "ng" strings: whether the app may post notifications, and
 * whether it is exempt from battery optimizations. The notification check reads AppOpsManager
 * through reflection and returns "--" when reflection fails.
 */
package works.jubilee.timetree.util

import android.app.AppOpsManager
import android.content.Context
import android.os.PowerManager
import java.lang.reflect.InvocationTargetException

object DeviceStatus {

    fun getNotificationStatus(context: Context): String {
        val ops = context.getSystemService(AppOpsManager::class.java)

        return try {
            // Looks up checkOpNoThrow and the OP_POST_NOTIFICATION constant by name; a missing
            // method or field falls into the catch blocks.
            val appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val method = appOpsClass.getMethod(
                "checkOpNoThrow",
                Integer.TYPE,
                Integer.TYPE,
                String::class.java,
            )
            // The field is static, so the object passed to get is ignored.
            val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.TYPE) as Int
            (method.invoke(ops, opPostNotificationValue, context.applicationInfo.uid, context.packageName) as Int)
                .let { mode ->
                    if (mode == AppOpsManager.MODE_ALLOWED) "ok" else "ng"
                }
        } catch (e: ClassNotFoundException) {
            "--"
        } catch (e: NoSuchMethodException) {
            "--"
        } catch (e: NoSuchFieldException) {
            "--"
        } catch (e: InvocationTargetException) {
            "--"
        } catch (e: IllegalAccessException) {
            "--"
        }
    }

    fun getPowerManagerStatus(context: Context): String {
        // Throws if the system returns no PowerManager.
        val powerManager = context.getSystemService(PowerManager::class.java)!!
        return if (powerManager.isIgnoringBatteryOptimizations(context.packageName)) "ok" else "ng"
    }
}
