/*
 * Collects a 0 to 10 score as the first survey step and then moves on to the questionnaire.
 * ScoreAdapter lays out eleven score buttons in a wrapping flexbox and reports each pick back to
 * the fragment. The fragment keeps the choice in selectedScore and asks the host activity to
 * refresh its menu. The host toolbar's next item opens the questionnaire with that score and the
 * latest bundle from the result listener registered in onCreate. Showing the view also pushes the
 * next display time forward in PremiumPreferences and logs a display event.
 */
package works.jubilee.timetree.ui.subscription.nps

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import com.wada811.viewbindingktx.viewBinding
import java.util.Locale
import javax.inject.Inject
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.FragmentPremiumNpsScoreBinding
import works.jubilee.timetree.databinding.ViewPremiumNpsScoreBinding
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.ui.common.BindingViewHolder

@AndroidEntryPoint
class PremiumNpsScoreFragment :
    HiltPremiumNpsScoreFragment<FragmentPremiumNpsScoreBinding>(R.layout.fragment_premium_nps_score) {
    companion object {
        private const val REQUEST_KEY_QUESTIONNAIRE = "questionnaire"
        fun newInstance() = PremiumNpsScoreFragment()
    }

    /**
     * Holds its own copy of the selection so it can redraw the highlight without a round trip
     * through the fragment.
     */
    private class ScoreAdapter(
        var selectedScore: Int,
        val onItemClick: ((score: Int) -> Unit)? = null
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {
        /**
         * Fixed at eleven rows, so position and score are the same value, 0 through 10.
         */
        override fun getItemCount() = 11

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val binding = holder.binding as ViewPremiumNpsScoreBinding
            binding.score.isSelected = position == selectedScore
            // Formatted with Locale.US so the digits stay ASCII whatever the device locale.
            binding.score.text = String.format(Locale.US, "%d", position)
            binding.score.setOnClickListener {
                selectedScore = position
                onItemClick?.invoke(selectedScore)
                // A whole-list refresh is needed because the previously selected item, wherever it
                // is in the list, must drop its highlight too.
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = ViewPremiumNpsScoreBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BindingViewHolder(binding)
        }
    }

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    lateinit var premiumManager: PremiumPreferences

    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * A value of -1 means nothing is chosen, so no position matches and no item is highlighted.
     * The value outlives the view while the fragment sits on the back stack, so returning rebuilds
     * the adapter with the earlier pick.
     */
    private var selectedScore = -1
    private var tmpQuestionnaireData: Bundle? = null
    private lateinit var adapter: ScoreAdapter
    /**
     * Bound lazily from the fragment's view through ScoreBindingFactory.
     */
    override val binding by viewBinding(ScoreBindingFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, not onViewCreated, so the fragment stays subscribed while its
        // view is destroyed on the back stack. Each result replaces the bundle kept in
        // tmpQuestionnaireData.
        parentFragmentManager.setFragmentResultListener(
            "request_key", this
        ) { _: String, result: Bundle ->
            tmpQuestionnaireData = result
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.scoreList.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.CENTER
            alignItems = AlignItems.STRETCH
        }
        adapter = ScoreAdapter(selectedScore) { score ->
            selectedScore = score
            if (requireActivity() is IPremiumNpsActivity) {
                (requireActivity() as IPremiumNpsActivity).updateNextButton()
            }
        }
        binding.scoreList.adapter = adapter
        (requireActivity() as IPremiumNpsActivity).toolbar
            .setOnMenuItemClickListener { item: MenuItem ->
                if (item.itemId == R.id.next) {
                    showQuestionnaire()
                    return@setOnMenuItemClickListener true
                }
                return@setOnMenuItemClickListener false
            }
        // The remote value is converted from days to milliseconds; for example, 30 gives 30 *
        // 86,400,000 = 2,592,000,000 ms after the current time.
        val interval = remoteConfig.getLong("premium_nps_interval") * 24 * 60 * 60 * 1000
        premiumManager.nextPremiumNpsDisplayedTime = System.currentTimeMillis() + interval
        eventLogger.logEvent(AnalyticsEvent.PremiumNpsDisplay)
    }

    private fun showQuestionnaire() {
        parentFragmentManager.beginTransaction().apply {
            // Kept on the back stack so Back pops the questionnaire and brings this fragment back.
            // The last two animations play on that pop.
            addToBackStack("PremiumNpsScoreFragment")
            setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right
            )
            replace(
                R.id.main_container,
                PremiumNpsQuestionnaireFragment.newInstance(REQUEST_KEY_QUESTIONNAIRE, selectedScore, tmpQuestionnaireData)
            )
            commit()
        }
    }

    private object ScoreBindingFactory : (View) -> FragmentPremiumNpsScoreBinding {
        // Looks up the generated static bind(View) method of the binding class
        override fun invoke(view: View): FragmentPremiumNpsScoreBinding =
            FragmentPremiumNpsScoreBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, view) as FragmentPremiumNpsScoreBinding
    }

}
