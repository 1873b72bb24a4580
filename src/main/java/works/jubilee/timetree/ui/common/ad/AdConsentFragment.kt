/*
 * Shows a bottom-sheet dialog whose GDPR button opens the UMP consent form. The form is fetched
 * asynchronously into one shared Deferred, first when the view is created and again on each click.
 * The button stays disabled until a fetch returns a form. After a click has shown the form, the
 * Deferred is cleared so that the next click fetches a new form.
 */
package works.jubilee.timetree.ui.common.ad

import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.ump.ConsentForm
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import works.jubilee.timetree.databinding.DialogAdGdprConsentBinding
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.ui.common.HideKeyboardBottomSheetDialog
import app.res.ThemeColorResources
import designsystem.obtainThemeColor

class AdConsentFragment : AdGdprConsentDialogFragmentBase() {

    @Inject
    lateinit var adRepository: AdRepository

    /**
     * Holds the fetch that is running or has finished; null means the next loadConsentForm call
     * starts a new one.
     */
    private var consentFormDeferred: Deferred<ConsentForm?>? = null

    lateinit var binding: DialogAdGdprConsentBinding

    private fun loadConsentForm() {
        // 前に実行されているものを再利用する
        val deferred = consentFormDeferred
        // A new fetch starts only when there is no earlier Deferred or it is neither active nor
        // completed, so a click during the first load awaits that same request.
        if (deferred?.takeIf { it.isActive || it.isCompleted } == null) {
            consentFormDeferred =
                lifecycleScope.async {
                    // NOTE Formの取得に成功した場合のみGDPRに関するButtonを有効化する
                    // UMPがLoadに失敗した場合は無効のまま
                    return@async adRepository.getConsentForm(requireActivity())?.also {
                        binding.gdprButton.isEnabled = true
                    }
                }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        HideKeyboardBottomSheetDialog(requireContext(), theme)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAdGdprConsentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadConsentForm()
        with(binding) {
            gdprButton.background.colorFilter = PorterDuffColorFilter(
                obtainThemeColor(
                    requireContext(),
                    ThemeColorResources.brandColor
                ), PorterDuff.Mode.SRC_ATOP
            )
            gdprButton.setOnClickListener {
                // Runs in the view's lifecycle scope, so the wait for the form is cancelled when
                // the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    gdprButton.isEnabled = false
                    loadConsentForm()
                    // A null result means the load failed: the button stays disabled and nothing
                    // is shown.
                    val form = consentFormDeferred?.await()
                    gdprButton.isEnabled = false
                    form?.show(requireActivity()) {
                        // Formが閉じられたらButtonを再び有効化する
                        gdprButton.isEnabled = true
                    }
                    // Cleared after showing, so the next click starts a fresh fetch instead of
                    // reusing this form.
                    consentFormDeferred = null
                }
            }
        }
    }
}
