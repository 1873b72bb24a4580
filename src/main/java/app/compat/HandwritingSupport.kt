/*
 * Reports stylus handwriting support, checked once against API level 34.
 */
package app.compat

import android.os.Build

private val handwritingSupported = Build.VERSION.SDK_INT >= 34

fun isStylusHandwritingSupported(): Boolean = handwritingSupported
