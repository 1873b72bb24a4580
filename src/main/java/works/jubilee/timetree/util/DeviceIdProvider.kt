/*
 * Derives an ad device id by MD5-hashing the ANDROID_ID setting and uppercasing it; a null hash
 * yields "", and a null setting throws.
 */
package works.jubilee.timetree.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import works.jubilee.timetree.core.core.DigestUtils

object DeviceIdProvider {
    @SuppressLint("HardwareIds")
    fun getAdDeviceId(
        context: Context
    ): String = DigestUtils.md5(
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)!!
    )?.uppercase()
        .orEmpty()
}
