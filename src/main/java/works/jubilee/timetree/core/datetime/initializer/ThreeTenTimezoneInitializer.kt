package works.jubilee.timetree.core.datetime.initializer

import android.content.Context
import app.asset.AssetLoadTask
import androidx.startup.Initializer
import org.threeten.bp.zone.ZoneRulesInitializer
import org.threeten.bp.zone.ZoneRulesProvider

/**
 * Loads the time-zone rules from the bundled [ASSET_FILE] asset and refreshes the registered providers.
 */
class ThreeTenTimezoneInitializer : Initializer<Boolean> {
  override fun create(context: Context): Boolean {
    // The loader is set before the refresh so the registered providers can read their rules from
    // the bundled asset.
    ZoneRulesInitializer.setInitializer(AssetLoadTask(context, ASSET_FILE))
    return ZoneRulesProvider.refresh()
  }

  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

  companion object {
    private const val ASSET_FILE = "TZDB.dat"
  }
}
