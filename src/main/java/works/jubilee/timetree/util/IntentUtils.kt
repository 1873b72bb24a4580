/*
 * Builds Intents for Play Store pages, Google Maps places and routes, mail and web viewing, and
 * opens links through a UrlLaunchHandler or a Custom Tab. The Context overload of
 * launchChromeCustomTabs forwards activities to the FragmentActivity overload and otherwise opens
 * a Custom Tab directly. Both launchers are fetched from the application's Hilt graph through
 * LinkLauncherEntryPoint on every call.
 */
package works.jubilee.timetree.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import urlhandler.UrlLaunchHandler
import app.customtab.CustomTabLauncher
import works.jubilee.timetree.core.core.isAvailable
import works.jubilee.timetree.net.TimeTreeUrls
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object IntentUtils {
    private const val PACKAGE_GOOGLE_MAP = "com.google.android.apps.maps"

    /**
     * google play のアプリページを開くIntentを作成します。
     * google play のインストールが無いか、指定したパッケージ名のものが無い場合はweb表示になります。
     */
    @JvmStatic
    fun getPlayStoreIntent(context: Context, packageName: String): Intent {
        val schemeReference = Intent(Intent.ACTION_VIEW, Uri.parse(TimeTreeUrls.getPlayStoreCustomSchemeURI(packageName)))
        // The custom-scheme intent is used whenever isAvailable accepts it; otherwise the web Play
        // Store address is returned, so a usable Intent always comes back.
        if (schemeReference.isAvailable(context)) {
            return schemeReference
        }

        return Intent(Intent.ACTION_VIEW, Uri.parse(TimeTreeUrls.getPlayStoreURI(packageName)))
    }


    @JvmOverloads
    @JvmStatic
    fun launchChromeCustomTabs(
        context: Context,
        uri: String?,
        showShareMenu: Boolean = false,
        customBuild: ((CustomTabsIntent.Builder) -> Unit)? = null
    ) {
        // A smart cast makes this call resolve to the FragmentActivity overload, which also tries
        // the UrlLaunchHandler; other contexts skip that step.
        if (context is FragmentActivity) {
            launchChromeCustomTabs(context, uri, showShareMenu, customBuild)
            return
        }

        dagger.hilt.android.EntryPointAccessors
            .fromApplication(context, LinkLauncherEntryPoint::class.java)
            .chromeTabsLauncher()
            .launch(context, uri, showShareMenu, customBuild)
    }

    /**
     * 場所名とlatitudeおよびlongitudeを使用して Google マップで地点を開く Intent を作成する
     *
     * @param location 場所名
     * @param latitude 緯度
     * @param longitude 経度
     */
    fun createGoogleMapPlaceIntent(
        context: Context,
        location: String?,
        latitude: Double?,
        longitude: Double?
    ): Intent {
        // A null location becomes an empty label, and forceGoogleMap is passed as true, so the
        // intent is pinned to Google Maps even when other map apps handle geo URIs.
        return createMapPlaceIntent(
            context,
            location ?: "",
            latitude,
            longitude,
            true
        )
    }

    /**
     * Google マップでルートを開く Intent を作成する
     *
     * @param location 場所名
     * @param latitude 緯度
     * @param longitude 経度
     * @return Intent
     */
    fun createGoogleMapRouteIntent(
        location: String?,
        latitude: Double?,
        longitude: Double?
    ): Intent {
        val builder = android.net.Uri.Builder()
            .scheme("https")
            .authority("www.google.com")
            .path("/maps/dir/")
            .appendQueryParameter("api", "1")

        // Coordinates win when both are present: latitude 35.6 and longitude 139.7 give
        // destination 35.6,139.7, encoded by the builder; if either is null, the location text is
        // used.
        if (latitude != null && longitude != null) {
            builder.appendQueryParameter("destination", "$latitude,$longitude")
        } else {
            builder.appendQueryParameter("destination", location)
        }
        val uri = builder.build()
        val nativeAppIntent = Intent(Intent.ACTION_VIEW, uri)
        // Pinning to the Google Maps package means no browser is offered when that app is missing.
        nativeAppIntent.setPackage(PACKAGE_GOOGLE_MAP)
        return nativeAppIntent
    }

    /**
     * 場所名とlatitudeおよびlongitudeを使用して 地図アプリで地点を開く Intent を作成する
     *
     * @param location 場所名
     * @param latitude 緯度
     * @param longitude 経度
     * @param forceGoogleMap Google マップ優先
     * @return map place
     */
    fun createMapPlaceIntent(
        context: Context,
        location: String,
        latitude: Double?,
        longitude: Double?,
        forceGoogleMap: Boolean = false
    ): Intent {
        // Uri.encode leaves parentheses unescaped, and they would end the label early, so they are
        // escaped by hand: Cafe (Main) becomes Cafe%20%28Main%29, giving
        // geo:35.6,139.7?q=35.6,139.7(Cafe%20%28Main%29).
        val encodedLocation = Uri.encode(location).replace("(", "%28").replace(")", "%29")
        val uriString: String = if (latitude != null && longitude != null) {
            "geo:$latitude,$longitude?q=$latitude,$longitude($encodedLocation)"
        } else {
            "geo:0,0?q=$encodedLocation"
        }
        val uri = uriString.toUri()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val googleMap: Boolean
        val pm = context.packageManager
        val apps = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // Google Maps is picked automatically only when it is the single default-category match;
        // with two or more matching apps the system is left to choose.
        googleMap = apps.size == 1 && (apps[0].activityInfo.packageName == PACKAGE_GOOGLE_MAP)
        if (forceGoogleMap || googleMap) {
            intent.setPackage(PACKAGE_GOOGLE_MAP)
        }
        return intent
    }

    /**
     * メールアプリに送信する内容のインテントを作成する。
     * @param address メールアドレス
     * @param subject 件名
     * @param body 本文
     * @return Intent
     */
    fun getEmailIntent(address: String?, subject: String?, body: String?): Intent {
        // The address forms the mailto data, while subject and body travel as extras.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        return intent
    }

    /**
     * urlから、ブラウザを起動するためのインテントを作成します
     */
    fun getWebBrowserIntent(uri: String): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(uri)
        return intent
    }

    @JvmStatic
    @JvmOverloads
    fun launchChromeCustomTabs(
        activity: FragmentActivity,
        uri: String?,
        showShareMenu: Boolean = false,
        customBuild: ((CustomTabsIntent.Builder) -> Unit)? = null
    ) {
        // A null uri ends the call with nothing opened.
        if (uri == null) {
            return
        }

        val entryPoint = dagger.hilt.android.EntryPointAccessors.fromApplication(
            activity,
            LinkLauncherEntryPoint::class.java
        )

        val handler = entryPoint.urlLaunchHandler()
        // The URI is first offered to the UrlLaunchHandler; only when the outcome's launch returns
        // false is the Custom Tab opened with the share flag and builder hook.
        val intentOutcome = handler.handle(activity, uri.toUri(), true)
        if (intentOutcome.launch(activity).not()) {
            entryPoint.chromeTabsLauncher().launch(activity, uri, showShareMenu, customBuild)
        }
    }

    /**
     * Accessor type given to EntryPointAccessors.fromApplication to obtain the Custom Tab launcher
     * and the URL handler.
     */
    interface LinkLauncherEntryPoint {
        fun chromeTabsLauncher(): CustomTabLauncher
        fun urlLaunchHandler(): UrlLaunchHandler
    }
}
