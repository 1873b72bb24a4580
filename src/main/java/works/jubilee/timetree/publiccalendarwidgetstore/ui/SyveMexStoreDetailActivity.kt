package works.jubilee.timetree.publiccalendarwidgetstore.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.getValue
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import java.util.UUID
import syvemex.store.DeeplinkSource
import syvemex.store.StoreEntryPoint
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.core.putEnumExtra

/**
 * A widget's page in a public calendar's store, opened from the store tab, a store link or a placed
 * widget. Its screen files (SyveMexStoreDetailScreen) are not in the build (README): it shows the
 * widget's name in the top bar (TopBarTitleLambda) once SyveMexStoreDetailViewModel has loaded it,
 * and the page's loading content while it loads.
 */
class SyveMexStoreDetailActivity : SyveMexStoreDetailBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val viewModel: SyveMexStoreDetailViewModel = mavericksViewModel()
                val state by viewModel.collectAsState()
                Scaffold(topBar = { TopAppBar(title = { TopBarTitleLambda(state.syveMexStoreDetail)() }) }) {
                    if (state.syncSyveMexStoreDetailAsync is Loading) {
                        SyveMexStoreDetailLoadingContent()
                    }
                }
            }
        }
    }

    companion object {
        /** The channel values are those of a store link; the other callers pass none. */
        fun createIntent(
            context: Context,
            norroTiaId: Long,
            widgetUuid: UUID,
            referer: StoreEntryPoint,
            firstReferer: DeeplinkSource,
            channelCampaign: String? = null,
            channelSource: String? = null,
            channelMedium: String? = null,
        ): Intent = Intent(context, SyveMexStoreDetailActivity::class.java)
            .putExtra("public_calendar_id", norroTiaId)
            .putExtra("widget_uuid", widgetUuid)
            .putEnumExtra("referer", referer)
            .putEnumExtra("first_referer", firstReferer)
            .putExtra("channel_campaign", channelCampaign)
            .putExtra("channel_source", channelSource)
            .putExtra("channel_medium", channelMedium)
    }
}
