/*
 * Requests the LoginManager from its injected provider, through the lazy property, only when the
 * app's first screen is a FacebookActivity. For any other first activity this class does nothing.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity

import com.facebook.FacebookActivity
import com.facebook.login.LoginManager

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

import works.jubilee.timetree.core.core.lazy

@Singleton
class FacebookLoginCallbacks @Inject constructor(
  loginManagerProvider: Provider<LoginManager>,
) : AppLifecycleListener {

  private val loginManager by lazy(loginManagerProvider)

  override fun onAppFirstScreenLaunch(activity: Activity) {
    when (activity) {
      is FacebookActivity -> {
        // 最初の画面が FacebookActivity の場合に LoginManager を初期化する。
        loginManager
      }
      else -> {
        // 無視して良い
      }
    }
  }
}
