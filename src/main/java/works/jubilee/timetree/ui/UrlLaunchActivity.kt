/*
 * Entry point for opened URLs: it hands the data URI to the navigation handler, falls back to the
 * splash screen when nothing launches, and always finishes itself.
 */
package works.jubilee.timetree.ui

import android.os.Bundle
import app.navigation2.NavigationHandler
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.starter.AppStarter.Companion as SplashIntents
import javax.inject.Inject

class UrlLaunchActivity : UrlLaunchActivityBase() {

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    @Inject
    lateinit var urlLaunchHandler: NavigationHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val launchUri = intent.data
            // A null URI and a false launch result both take the fallback; the URI string,
            // possibly null, is saved under last_unconsumed_deep_link_uri first.
            if (
                launchUri == null ||
                !urlLaunchHandler.handle(this, launchUri).launch(this)
            ) {
                // 遷移先がない場合は起動時画面へ遷移
                sharedPreferencesHelper.apply(
                    "last_unconsumed_deep_link_uri",
                    launchUri?.toString(),
                )
                startActivity(SplashIntents.newSplashIntent(this))
            }
        } catch (@Suppress("SwallowedException", "TooGenericExceptionCaught") e: Throwable) {
            // 失敗しても無視して画面を閉じる
        }
        // Reached even after a caught throwable, so this activity never stays open.
        finish()
    }
}
