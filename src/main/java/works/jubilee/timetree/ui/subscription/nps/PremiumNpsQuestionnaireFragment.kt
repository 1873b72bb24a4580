/*
 * Hosts the premium NPS questionnaire screen, where the user types a free-text reason and picks
 * subscription reasons and favorite features before submitting. The companion builds the fragment
 * arguments from a score plus any earlier answers, and the view model state read through withState
 * drives the view. invalidate enables the submit button, and the onEach observers toggle the first
 * question and the loading dialog. Selections come back from PremiumNpsQuestionnaireDialog through
 * fragment results. Pressing back hands the current answers to the caller as a fragment result and
 * pops this fragment.
 */
package works.jubilee.timetree.ui.subscription.nps

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import works.jubilee.timetree.R
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.core.putEnumList
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.databinding.PremiumNpsQuestionnaireBinding
import works.jubilee.timetree.domain.subscription.SubscribeReason
import works.jubilee.timetree.ui.common.MessageDialogFragment

class PremiumNpsQuestionnaireFragment :
    HiltPremiumNpsQuestionnaireFragment<PremiumNpsQuestionnaireBinding>(
        R.layout.fragment_premium_nps_questionnaire,
    ) {
    companion object {
        /**
         * EXTRA_REASON and the two keys below are written into the result on back and read again
         * by the Bundle overload of newInstance, so both sides must keep using the same strings.
         */
        const val EXTRA_REASON = "reason"
        const val EXTRA_SUBSCRIBE_REASONS = "subscribe_reasons"
        const val EXTRA_FAVORITE_FEATURES = "favorite_features"

        // results
        const val REQUEST_KEY = "request_key"
        /**
         * The dialog request keys reuse the EXTRA_* strings, so a dialog result and the back-press
         * result share key text but travel under different request keys.
         */
        private const val REQUEST_KEY_SUBSCRIBE_REASONS = EXTRA_SUBSCRIBE_REASONS
        private const val REQUEST_KEY_FAVORITE_FEATURES = EXTRA_FAVORITE_FEATURES

        /**
         * @param requestKey setFragmentResultListener の requestKey
         * @param score NPS スコア
         * @param reason 回答済みの回答理由 (EXTRA_REASON から)
         * @param subscribeReasons 回答済みの加入理由 (EXTRA_SUBSCRIBE_REASONS から)
         * @param favoriteFeatures 回答済みのお気に入り機能 (EXTRA_FAVORITE_FEATURES から)
         */
        fun newInstance(
            requestKey: String,
            score: Int,
            reason: String?,
            subscribeReasons: List<SubscribeReason>?,
            favoriteFeatures: List<SubscribeReason>?,
        ): PremiumNpsQuestionnaireFragment {
            // Null answers become an empty string or empty lists, so Args never holds null.
            return PremiumNpsQuestionnaireFragment().apply {
                arguments = PremiumNpsQuestionnaireViewModel.Args(
                    score = score,
                    reason = reason.orEmpty(),
                    subscribeReasons = subscribeReasons.orEmpty(),
                    favoriteFeatures = favoriteFeatures.orEmpty(),
                ).asMavericksArgs().apply {
                    // The request key goes into the same Bundle as the Mavericks args and is not
                    // part of Args itself.
                    putString(REQUEST_KEY, requestKey)
                }
            }
        }

        /**
         * 新規作成の場合は newInstance(String, Int) を使う
         *
         * @param requestKey setFragmentResultListener の requestKey
         * @param score NPS スコア
         * @param data 回答済みの データ (EXTRA_REASON, EXTRA_SUBSCRIBE_REASONS などから)
         */
        fun newInstance(
            requestKey: String,
            score: Int,
            data: Bundle? = null,
        ): PremiumNpsQuestionnaireFragment {
            return PremiumNpsQuestionnaireFragment().apply {
                arguments = PremiumNpsQuestionnaireViewModel.Args(
                    score = score,
                    reason = data?.getString(EXTRA_REASON).orEmpty(),
                    subscribeReasons = data?.getIntegerArrayList(EXTRA_SUBSCRIBE_REASONS)
                        .orEmpty()
                        .mapNotNull { SubscribeReason.values().getOrNull(it) },
                    favoriteFeatures = data?.getIntegerArrayList(EXTRA_FAVORITE_FEATURES)
                        .orEmpty()
                        .mapNotNull { SubscribeReason.values().getOrNull(it) },
                ).asMavericksArgs().apply {
                    putString(REQUEST_KEY, requestKey)
                }
            }
        }
    }

    val viewModel: PremiumNpsQuestionnaireViewModel by fragmentViewModel()

    private val args: PremiumNpsQuestionnaireViewModel.Args by args()

    private val loadingDialogFragment by lazy {
        // The lazy delegate creates one dialog instance, which is shown on Loading and dismissed
        // on Fail or Success.
        MessageDialogFragment.newInstance(false)
    }

    override fun invalidate() =
        withState(viewModel) { state ->
            // 要素が選択されていないプルダウンにより存在する場合は送信しない
            binding.submit.isEnabled = if (state.isSubscribeReasonsVisible) {
                // When the first question is visible, both lists must be non-empty. For example,
                // subscribeReasons=[] and favoriteFeatures=[one] leaves the button disabled, but
                // the same state with the question hidden enables it.
                state.subscribeReasons.isNotEmpty() && state.favoriteFeatures.isNotEmpty()
            } else {
                state.favoriteFeatures.isNotEmpty()
            }
        }

    /**
     * The callback is created enabled and never disabled, so every back press while the fragment
     * is registered is routed here instead of the default handling.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            withState(viewModel) { state ->
                // 選択したデータを結果として返して画面を閉じる
                setFragmentResult(
                    requestKey = REQUEST_KEY,
                    result = bundleOf(EXTRA_REASON to state.reason).apply {
                        // The selections are written with putEnumList under the same EXTRA keys
                        // that the Bundle overload of newInstance reads with getIntegerArrayList.
                        putEnumList(EXTRA_SUBSCRIBE_REASONS, state.subscribeReasons)
                        putEnumList(EXTRA_FAVORITE_FEATURES, state.favoriteFeatures)
                    },
                )
                // The popBackStack call is made only after the result is set, so the listener
                // receives the answers as this fragment leaves.
                parentFragmentManager.popBackStack()
            }
        }
    }

    // The binding class is bound through its static bind(View) method
    override val binding by viewBinding {
        // bind is static on the generated binding class, so invoke receives null as its receiver
        // and the view as its only argument.
        PremiumNpsQuestionnaireBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, it) as PremiumNpsQuestionnaireBinding
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing the fragment as the lifecycle owner ties the callback to this fragment's
        // lifecycle, so it stops receiving back presses once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The saved reason is filled in before the TextWatcher below is attached, so this
            // setText does not call setReason.
            reason.setText(args.reason)

            viewModel.onEach(
                PremiumNpsQuestionnaireViewModel.State::isSubscribeReasonsVisible,
            ) { isSubscribeReasonsVisible ->
                question1.isVisible = isSubscribeReasonsVisible
            }

            viewModel.onEach(
                PremiumNpsQuestionnaireViewModel.State::submitAsync,
            ) { submitAsync ->
                when (submitAsync) {
                    is Fail<*> -> loadingDialogFragment.dismiss()

                    is Loading<*> -> loadingDialogFragment.show(
                        parentFragmentManager,
                        "send_premium_nps",
                    )

                    is Success<*> -> {
                        loadingDialogFragment.dismiss()
                        ToastUtils.show(requireContext(), R.string.nps_complete_message)
                        // On success the whole activity is closed, not just this fragment.
                        requireActivity().finish()
                    }

                    else -> Unit
                }
            }

            reason.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Each edit sends the full current text to the view model, not only the
                    // changed part.
                    viewModel.setReason(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                    Unit
            })

            // プレミアムに加入した理由選択ダイアログを出す
            question1.setOnClickListener {
                // Reading the state here opens the dialog with the current selections, passed in
                // as a mutable copy of the list.
                withState(viewModel) { state ->
                    PremiumNpsQuestionnaireDialog.newInstance(
                        REQUEST_KEY_SUBSCRIBE_REASONS,
                        R.string.premium_nps_subscribe_reasons_title,
                        state.subscribeReasons.toMutableList(),
                    )
                        .show(parentFragmentManager, "select_subscription_reasons")
                }
            }

            // プレミアムのお気に入りポイント選択ダイアログを出す
            question2.setOnClickListener {
                // This works the same way as question1, but uses the favorite-features request key
                // and title.
                withState(viewModel) { state ->
                    PremiumNpsQuestionnaireDialog.newInstance(
                        REQUEST_KEY_FAVORITE_FEATURES,
                        R.string.premium_nps_favorite_features_title,
                        state.favoriteFeatures.toMutableList(),
                    )
                        .show(parentFragmentManager, "select_favorite_features")
                }
            }

            // 加入理由選択ダイアログ結果を受け取る処理
            setFragmentResultListener(REQUEST_KEY_SUBSCRIBE_REASONS) { _, data ->
                viewModel.setSubscribeReasons(
                    data.getIntegerArrayList("selected_reasons")
                        .orEmpty()
                        .mapNotNull { SubscribeReason.values().getOrNull(it) },
                )
            }

            // お気に入りポイント選択ダイアログ結果を受け取る処理
            setFragmentResultListener(REQUEST_KEY_FAVORITE_FEATURES) { _, data ->
                viewModel.setFavoriteFeatures(
                    data.getIntegerArrayList("selected_reasons")
                        .orEmpty()
                        .mapNotNull { SubscribeReason.values().getOrNull(it) },
                )
            }

            // 送信ボタンのクリック処理
            submit.setOnClickListener { viewModel.submit() }
        }
    }
}
