/*
 * Bottom sheet that lets the user pick a gender and optional custom text. The initial values come
 * from the arguments written by newInstance, and onCreate builds the GenderSelector from them.
 * onViewCreated then binds it to the layout and list, so onCreate must run first. Submitting posts
 * a fragment result under the caller's request key and dismisses. Separately, keyboard state is
 * reduced to visibility changes, and focus is dropped on each change to hidden.
 */
package works.jubilee.timetree.ui.common

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import app.calendar4.Gender
import works.jubilee.timetree.R as AppResources
import com.wada811.viewbindingktx.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import works.jubilee.timetree.R
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.core.keyboard.KeyboardDetector
import works.jubilee.timetree.core.keyboard.KeyboardDetector.KeyboardState
import works.jubilee.timetree.databinding.DialogGenderSelectBinding
import works.jubilee.timetree.databinding.genderSelectViewModel

class GenderSelectDialog : BottomSheetDialogFragment(R.layout.dialog_gender_select),
    GenderSelector.Navigator {


    /**
     * Set in onCreate; reading it earlier throws.
     */
    private lateinit var viewModel: GenderSelector

    /**
     * Stays UNKNOWN when the arguments carry no Gender.
     */
    private var gender: Gender = Gender.UNKNOWN

    private var genderCustomText: String? = null

    private val binding: DialogGenderSelectBinding by viewBinding(
        DialogGenderSelectBinding::bind
    )

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"

        // The same keys label both the arguments and the result bundle, so the receiver reads the
        // result with these constants.
        public const val EXTRA_GENDER = "gender"
        public const val EXTRA_GENDER_CUSTOM_TEXT = "gender_custom_text"

        @JvmStatic
        fun newInstance(gender: Gender, genderCustomText: String, requestKey: String): GenderSelectDialog {
            val fragment = GenderSelectDialog()
            val args = Bundle().apply {
                putEnum(EXTRA_GENDER, gender)
                putString(EXTRA_GENDER_CUSTOM_TEXT, genderCustomText)
                putString(EXTRA_REQUEST_KEY, requestKey)
            }
            fragment.arguments = args
            return fragment
        }

    }

    private fun setupList() {
        val adapter = GenderSelectAdapter(viewModel)
        binding.list.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On SDK levels above 33 the class-typed getSerializable is used; below that, a failed
        // cast yields null, which keeps the default.
        arguments?.let { data ->
            val serializable = if (Build.VERSION.SDK_INT > 33) {
                data.getSerializable(EXTRA_GENDER, Gender::class.java)
            } else {
                data.getSerializable(EXTRA_GENDER) as? Gender
            }
            gender = serializable ?: gender
        }
        // Missing arguments or a missing key both give an empty string.
        genderCustomText = arguments?.getString(EXTRA_GENDER_CUSTOM_TEXT, "") ?: ""

        viewModel = GenderSelector(requireContext(), this, this, gender, genderCustomText)
    }

    override fun onSubmitClick(selectedGender: Gender, selectedGenderCustomText: String) {
        val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)
        // Without a request key nothing is posted, but the dialog still dismisses.
        if (requestKey != null) {
            val result = bundleOf(
                EXTRA_GENDER_CUSTOM_TEXT to selectedGenderCustomText
            ).apply {
                putEnum(EXTRA_GENDER, selectedGender)
            }
            this.setFragmentResult(requestKey, result)
        }
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.genderSelectViewModel = viewModel
        binding.bottomSheetCta.submitButton.text = getString(AppResources.string.ok)
        setupList()
        // Clears the focus whenever the keyboard gets hidden.
        UnsafeBooleanFlow(ImeVisibleFlow(KeyboardDetector(this).state).distinctUntilChanged())
            .collectLatestWhen(viewLifecycleOwner, Lifecycle.State.CREATED) {
                // When no view has focus, findFocus returns null and nothing happens.
                binding.root.findFocus()?.clearFocus()
            }
    }

    /**
     * Each collect subscribes upstream once and maps every KeyboardState to its imeVisible flag.
     */
    private class ImeVisibleFlow(private val flow: Flow<KeyboardState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(ImeVisibleFlowCollector(collector))
        }
    }

    private class ImeVisibleFlowCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<KeyboardState> {
        override suspend fun emit(value: KeyboardState) {
            collector.emit(value.imeVisible)
        }
    }

    /**
     * Passes on only false values. For visibility true, true, false, false, true, false,
     * distinctUntilChanged first yields true, false, true, false, and this flow then emits false
     * twice, so focus is cleared twice.
     */
    private class UnsafeBooleanFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(UnsafeBooleanFlowCollector(collector))
        }
    }

    private class UnsafeBooleanFlowCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (!value) {
                collector.emit(value)
            }
        }
    }
}
