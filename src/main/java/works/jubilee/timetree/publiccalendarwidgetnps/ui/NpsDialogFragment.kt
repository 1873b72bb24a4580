/*
 * Runs a two-step NPS survey dialog for a widget: the user picks a score, then gives a reason, and
 * the answer is submitted. The screens are built in Compose on top of a Mavericks view model,
 * which gets the widget model and referer from the fragment arguments. The UI passes the score and
 * reason to the view model and calls submit. The subscription set up in onViewCreated then reacts
 * to the post result: success thanks the user and dismisses, and failure shows an error toast.
 * Every way of closing goes through a confirmation dialog, which marks the survey unanswered and
 * publishes an "nps_result" fragment result.
 */
package works.jubilee.timetree.publiccalendarwidgetnps.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.MavericksView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import app.resources4.StringResources
import app.resources5.Styles as StyleResources
import app.analytics.AnalyticsEvent.SyveMexNpsCtaTap.NpsPageName
import app.analytics.AnalyticsEvent.SyveMexNpsShow.NpsStep
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.publiccalendarwidgetnps.model.SyveMexNpsDomainModel
import java.util.UUID
import javax.inject.Inject

class NpsDialogFragment : BaseComposeFragment(), MavericksView {

    @Inject
    lateinit var localeManager: LocaleManager

    /**
     * The view model's state is built from the Mavericks args that either newInstance overload
     * stores in the fragment arguments.
     */
    val viewModel: NpsDialogViewModel by fragmentViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Watches the async post that submit starts. uniqueOnly("nps") keeps a result that was
        // already handled from being delivered again when the view is recreated.
        viewModel.onAsync(
            NpsDialogViewModel.NpsDialogState::postWidgetNpsAsync,
            uniqueOnly("nps"),
            onSuccess = { onNpsAnswered() },
            onFail = { error -> ErrorDialogs.showErrorAsToast(requireContext(), error) }
        )
    }

    /**
     * Marks the survey answered before reading state, then thanks the user in one of two ways
     * depending on the locale and closes this dialog. Japanese locales get a thank-you dialog
     * keyed by the widget uuid and referer; all other locales get a long toast.
     */
    private fun onNpsAnswered() {
        viewModel.updateNps(true)
        withState(viewModel) {
            if (localeManager.isLanguageJp) {
                // The thank-you dialog is shown through the parent FragmentManager, so it stays up
                // after this fragment is dismissed on the next lines.
                NpsThankYouDialogFragment.newInstance(
                    widgetUUID = it.syveMexNps.uuid,
                    referer = it.referer
                ).show(parentFragmentManager, "thank_you_dialog")
            } else {
                val thanksMessage =
                    getString(StringResources.public_calendar_widget_nps_thanks_toast)
                Toast.makeText(requireContext(), thanksMessage, Toast.LENGTH_LONG).show()
            }
        }
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Whatever causes the dialog to dismiss, this listener routes it to the close
        // confirmation.
        dialog.setOnDismissListener {
            showCloseConfirm()
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // content wraps the composable tree in a ComposeView. The state is collected with
        // collectAsState, so the widget name stays current without invalidate.
        return content {
            ThemedWith(StyleResources.ThemeOverlay_New) {
                AppTheme {
                    val state by viewModel.collectAsState()
                    ContentWithTopAppBar(
                        widgetName = state.syveMexNps.name,
                        onScoreSelect = { score -> viewModel.setScore(score) }
                    )
                }
            }
            viewModel.logNpsShow(NpsStep.Score)
            // Turns off cancelling by touching outside or pressing back, so the user can leave
            // only through handleBack or the confirmation dialog.
            isCancelable = false
        }
    }

    /**
     * The two survey steps. Their order decides the slide direction in the transition below.
     */
    enum class ContentScreen { Score, Reason }

    /**
     * Holds the current step and the chosen score in remembered Compose state. If the user goes
     * back from Reason to Score, the earlier choice comes back as initialScore.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ContentWithTopAppBar(
        widgetName: String,
        onScoreSelect: (Int) -> Unit
    ) {
        val viewModel = viewModel
        var currentScreen by remember { mutableStateOf(ContentScreen.Score) }
        var score by remember { mutableStateOf<Int?>(null) }

        // Goes back from the reason step to the score step; on the score step asks before closing.
        fun handleBack() {
            if (currentScreen == ContentScreen.Reason) {
                currentScreen = ContentScreen.Score
            } else {
                showCloseConfirm()
            }
        }

        Box {
            // Always on, so the system back button follows handleBack instead of closing the
            // dialog.
            BackHandler(enabled = true) { handleBack() }

            // Moving forward to Reason slides the new screen in from the right (offset +width) and
            // pushes the old one out to the left (-width). Going back to Score does the mirror
            // image.
            AnimatedContent(
                targetState = currentScreen,
                transitionSpec = {
                    if (targetState == ContentScreen.Reason) {
                        (slideInHorizontally { width -> width } togetherWith
                                slideOutHorizontally { width -> -width })
                    } else {
                        (slideInHorizontally { width -> -width } togetherWith
                                slideOutHorizontally { width -> width })
                    }
                },
                label = "SlideAndFadeAnimation"
            ) { screen ->
                when (screen) {
                    // onSelect reports the score to the view model and also keeps it locally, so
                    // it can be restored after the user returns from Reason.
                    ContentScreen.Score -> {
                        ScoreContent(
                            initialScore = score,
                            widgetName = widgetName,
                            onSelect = {
                                onScoreSelect(it)
                                score = it
                            },
                            onButtonClick = {
                                currentScreen = ContentScreen.Reason
                                viewModel.logNpsTap(NpsPageName.Score)
                                viewModel.logNpsShow(NpsStep.Reason)
                            }
                        )
                    }

                    // The reason is stored before submit so the post includes it. Success or
                    // failure comes back through the onAsync subscription in onViewCreated.
                    ContentScreen.Reason -> {
                        ScoreReasonContent(
                            onButtonClick = { reason ->
                                viewModel.setReason(reason)
                                viewModel.submit()
                                viewModel.logNpsTap(NpsPageName.Reason)
                            }
                        )
                    }
                }
            }

            // Declared after AnimatedContent inside the Box, so the transparent bar is drawn over
            // the content. Its navigation icon behaves the same as the system back button.
            CenterAlignedTopAppBar(
                title = { Title() },
                navigationIcon = {
                    IconButton(onClick = { handleBack() }) { BackIcon() }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.Transparent
                )
            )
        }
    }

    /** 閉じる確認ダイアログを表示 */
    private fun showCloseConfirm() {
        // Builds the alert inside a state snapshot launched on the lifecycle scope. OK marks the
        // survey unanswered, sends the result and dismisses; Cancel leaves the survey open.
        lifecycleScope.launch {
            withState(viewModel) {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(
                        getString(StringResources.public_calendar_widget_nps_close_confirm_alert_title)
                    )
                    .setPositiveButton(requireContext().getString(StringResources.ok)) { _, _ ->
                        viewModel.updateNps(false)
                        // Sends an empty bundle under "nps_result", so a listener learns only that
                        // the survey was closed, not how it was scored.
                        parentFragmentManager.setFragmentResult(
                            "nps_result",
                            bundleOf()
                        )
                        dismiss()
                    }
                    .setNegativeButton(requireContext().getString(StringResources.cancel)) { _, _ -> }
                    .show()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            syveMexNps: SyveMexNpsDomainModel,
            referer: NpsReferer
        ): NpsDialogFragment {
            // Wraps the given domain model and referer in Args. The view model reads them back
            // through fragmentViewModel.
            return NpsDialogFragment()
                .apply {
                    arguments = NpsDialogViewModel.Args(
                        syveMexNps, referer = referer
                    ).asMavericksArgs()
                }
        }

        /**
         * Builds the domain model from its separate fields and then packs it the same way as the
         * first overload.
         */
        @JvmStatic
        fun newInstance(
            uuid: UUID,
            norroTiaId: Long,
            name: String,
            subscribedAt: Instant,
            displayedAt: Instant?,
            nextDisplayAt: Instant?,
            answered: Boolean,
            referer: NpsReferer
        ): NpsDialogFragment {
            return NpsDialogFragment().apply {
                // Arguments are passed by position and must follow the order of the
                // SyveMexNpsDomainModel constructor.
                arguments = NpsDialogViewModel.Args(
                    syveMexNps = SyveMexNpsDomainModel(
                        uuid,
                        norroTiaId,
                        name,
                        subscribedAt,
                        displayedAt,
                        nextDisplayAt,
                        answered
                    ),
                    referer = referer
                ).asMavericksArgs()
            }
        }
    }

    /**
     * Nothing to do here, because the Compose content redraws itself from collectAsState whenever
     * the state changes.
     */
    override fun invalidate() = Unit
}
