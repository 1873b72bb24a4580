/*
 * Obtains the MigrationOpenHelper when the app's first screen launches. The constructor only
 * stores a provider, and the helper is requested from it when onAppFirstScreenLaunch reads the
 * lazy property.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.db.MigrationOpenHelper

@Singleton
class DatabaseInitCallbacks @Inject constructor(
  databaseOpenHelperProvider: Provider<MigrationOpenHelper>,
) : AppLifecycleListener {

  private val databaseOpenHelper by lazy(databaseOpenHelperProvider)

  override fun onAppFirstScreenLaunch(activity: Activity) {
    // 最初の画面が起動した際に DB を初期化する。
    databaseOpenHelper
  }
}
