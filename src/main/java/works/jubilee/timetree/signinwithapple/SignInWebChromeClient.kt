/*
 * WebChromeClient subclass with no overrides, set on the sign-in WebView.
 */
package works.jubilee.timetree.signinwithapple

import android.webkit.WebChromeClient

internal class SignInWebChromeClient : WebChromeClient()
