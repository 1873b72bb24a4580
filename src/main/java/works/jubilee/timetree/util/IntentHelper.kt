/*
 * Builds intents for the Play Store, map apps, email and the web browser, and opens URLs through
 * an in-app navigation handler or Chrome Custom Tabs. The map helpers use coordinates instead of
 * the free-text location whenever both latitude and longitude are non-null. createMapPlaceIntent
 * asks the package manager which activities handle a geo: URI, and switches to the Google Maps
 * search URL only when Google Maps is the sole handler. Custom-tab launching gets its
 * collaborators from the Hilt entry point CustomTabsHost, and the Context overload sends
 * FragmentActivity callers on to the activity overload.
 */
package works.jubilee.timetree.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.EntryPointAccessors
import customtab.ChromeTabLauncher
import app.navigation2.NavigationHandler
import works.jubilee.timetree.core.core.isAvailable
import works.jubilee.timetree.net.ApiUrls

object IntentHelper {
	private val PACKAGE_GOOGLE_MAP = "com.google.android.apps.maps"

	@JvmStatic
	fun getPlayStoreIntent(context: Context, packageName: String): Intent {
		val intent = Intent(
			Intent.ACTION_VIEW,
			Uri.parse(ApiUrls.getPlayStoreCustomSchemeURI(packageName))
		)
		// When no activity can handle the custom-scheme URI, as judged by isAvailable, this falls
		// back to the web Play Store URI.
		return if (!intent.isAvailable(context)) {
			Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrls.getPlayStoreURI(packageName)))
		} else {
			intent
		}
	}

	fun createGoogleMapPlaceIntent(
		location: String?,
		latitude: Double?,
		longitude: Double?,
	): Intent {
		val uriBuilder = Uri.Builder()
			.scheme("https")
			.authority("www.google.com")
			.path("/maps/search/")
			.appendQueryParameter("api", "1")
		if (latitude != null && longitude != null) {
			// %s renders each Double through toString, so latitude 35.0 and longitude 139.5 give
			// the query "35.0,139.5".
			val query = String.format("%s,%s", latitude, longitude)
			uriBuilder.appendQueryParameter("query", query)
		} else {
			uriBuilder.appendQueryParameter("query", location)
		}

		return Intent(Intent.ACTION_VIEW, uriBuilder.build())
			.apply {
				`package` = PACKAGE_GOOGLE_MAP
			}
	}

	fun createGoogleMapRouteIntent(
		location: String?,
		latitude: Double?,
		longitude: Double?,
	): Intent {
		val uriBuilder = Uri.Builder()
			.scheme("https")
			.authority("www.google.com")
			.path("/maps/dir/")
			.appendQueryParameter("api", "1")
		// Same rule as the place search: coordinates win when both are present, otherwise the
		// free-text location becomes the destination.
		if (latitude != null && longitude != null) {
			uriBuilder.appendQueryParameter("destination", "$latitude,$longitude")
		} else {
			uriBuilder.appendQueryParameter("destination", location)
		}

		return Intent(Intent.ACTION_VIEW, uriBuilder.build())
			.apply {
				setPackage(PACKAGE_GOOGLE_MAP)
			}
	}

	fun createMapPlaceIntent(
		context: Context,
		location: String,
		latitude: Double?,
		longitude: Double?,
	): Intent {
		val intent = Intent(
			Intent.ACTION_VIEW,
			if (latitude != null && longitude != null) {
				Uri.parse("geo:${latitude},${longitude}")
			} else {
				// Without coordinates the URI keeps 0,0 and carries the location as an encoded q
				// parameter, e.g. "Tokyo Station" becomes geo:0,0?q=Tokyo%20Station.
				Uri.parse("geo:0,0?q=${Uri.encode(location)}")
			}
		)

		val appList = context.packageManager.queryIntentActivities(
			intent,
			PackageManager.MATCH_DEFAULT_ONLY
		)
		// The https search URL pinned to Google Maps is used only when exactly one app handles the
		// geo URI and that app is Google Maps; with zero, several or other handlers the geo intent
		// is returned unchanged.
		return if (appList.size == 1 && appList.first().activityInfo.packageName == PACKAGE_GOOGLE_MAP) {
			createGoogleMapPlaceIntent(location, latitude, longitude)
		} else {
			intent
		}
	}

	fun getEmailIntent(address: String?, subject: String?, body: String?): Intent {
		// The address becomes the scheme-specific part of the mailto URI, and subject and body
		// travel as extras.
		val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null))
		intent.putExtra(Intent.EXTRA_SUBJECT, subject)
		intent.putExtra(Intent.EXTRA_TEXT, body)
		return intent
	}

	fun getWebBrowserIntent(uri: String?): Intent {
		val intent = Intent()
		intent.setAction(Intent.ACTION_VIEW)
		intent.setData(Uri.parse(uri))
		return intent
	}

	@JvmStatic
	@JvmOverloads
	fun launchChromeCustomTabs(
		activity: FragmentActivity,
		uri: String?,
		showShareMenu: Boolean = false,
		customBuild: ((CustomTabsIntent.Builder) -> Unit)? = null,
	) {
		val host = EntryPointAccessors.fromApplication(activity, CustomTabsHost::class.java)
		// The navigation handler gets the URI first; only when launch(activity) on its result
		// returns false does takeIf let the chain continue, and the URL then opens through the
		// Chrome tab launcher.
		host
			.urlLaunchHandler()
			.handle(activity, Uri.parse(uri), true)
			.takeIf { !it.launch(activity) }
			?.run {
				host
					.chromeTabsLauncher()
					.launch(activity, uri, showShareMenu, customBuild)
			}
	}

	@JvmStatic
	@JvmOverloads
	fun launchChromeCustomTabs(
		context: Context,
		uri: String?,
		showShareMenu: Boolean = false,
		customBuild: ((CustomTabsIntent.Builder) -> Unit)? = null,
	) {
		// Contexts that are not a FragmentActivity skip the navigation handler entirely, go
		// straight to the Chrome tab launcher and return.
		val unwrappedContext: FragmentActivity = if (context is FragmentActivity) {
			context
		} else {
			EntryPointAccessors
				.fromApplication(context, CustomTabsHost::class.java)
				.chromeTabsLauncher()
				.launch(context, uri, showShareMenu, customBuild)

			return
		}

		launchChromeCustomTabs(unwrappedContext, uri, showShareMenu, customBuild)
	}

	/**
	 * Hilt entry point through which both launchChromeCustomTabs overloads get the navigation
	 * handler and the Chrome tab launcher from the application component.
	 */
	interface CustomTabsHost {
		fun urlLaunchHandler(): NavigationHandler
		fun chromeTabsLauncher(): ChromeTabLauncher
	}
}
