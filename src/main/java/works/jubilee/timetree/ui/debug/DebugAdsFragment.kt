/*
 * Builds a debug screen in Compose with two titled sections, each holding one text button. The
 * first button opens the Mobile Ads ad inspector and shows a short toast if it reports an error.
 * The second button invokes the injected DeleteAllStickersUseCase. Hilt must fill the use case
 * before either button can be clicked. Clicks go through method references that are remembered per
 * fragment instance.
 */
package works.jubilee.timetree.ui.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.compose.content
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.MobileAds
import javax.inject.Inject
import works.jubilee.timetree.app.composables.section.SectionItemTextButton
import works.jubilee.timetree.app.composables.section.SectionScope
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.domain.sticker.usecase.debug.DeleteAllStickersUseCase

class DebugAdsFragment : Hilt_DebugAdsFragment() {

    @Inject
    lateinit var clearTargetDaySticker: DeleteAllStickersUseCase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns a view that hosts the composition. verticalScroll lets the column grow past the
        // screen height.
        return content {
            AppTheme {
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    SectionWithTitle("Ad Inspector") {
                        // Passes this section's scope so the helper adds its item inside this
                        // section.
                        addAdInspectorSection(this)
                    }

                    SectionWithTitle("ターゲットデイステッカー") {
                        addClearStickerSection(this)
                    }
                }
            }
        }
    }

    private fun addAdInspectorSection(scope: SectionScope) = scope.item {
        // remember is keyed on the fragment, so the same method reference survives recompositions
        // and the button gets a stable onClick.
        SectionItemTextButton(
            text = "Ad Inspectorを開始",
            onClick = remember(this@DebugAdsFragment) { this@DebugAdsFragment::openAdInspector }
        )
    }

    private fun addClearStickerSection(scope: SectionScope) = scope.item {
        SectionItemTextButton(
            text = "ステッカーをクリアする",
            onClick = remember(this@DebugAdsFragment) { this@DebugAdsFragment::clearSticker }
        )
    }

    private fun openAdInspector() {
        // The listener runs when the inspector closes, and showInspectorError ignores a null
        // error.
        MobileAds.openAdInspector(requireContext(), this::showInspectorError)
    }

    private fun showInspectorError(error: AdInspectorError?) {
        if (error != null) {
            Toast.makeText(requireContext(), "Got AdInspectorError:${error.message}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun clearSticker() {
        // Calls the use case through its operator invoke, and any return value is dropped.
        clearTargetDaySticker()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment is created without a Bundle.
         */
        @JvmStatic
        fun newInstance(): DebugAdsFragment {
            return DebugAdsFragment()
        }
    }
}
