/*
 * Hosts the alias-code validation screen and acts as the Callback of its injected view model.
 * onCreate injects the view model before onCreateView binds it, together with the fragment itself,
 * to the layout. The callback methods map each validation result to a UI reaction. An invalid code
 * or one already in use shows an alert dialog. A code that does not yet exist is returned to the
 * calling activity as its result, and a failed request shows the common error toast. newInstance
 * stores the alias code and color in the arguments, which provideAliasCode and provideColor read
 * back.
 */
package works.jubilee.timetree.ui.publiccalendaraliascode

import android.app.Activity
import android.content.Intent
import androidx.databinding.DataBindingUtil
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.FragmentNorroTiaAliasCodeValidationBinding
import works.jubilee.timetree.ui.common.AlertDialogFragment
import works.jubilee.timetree.ui.common.BaseFragment
import works.jubilee.timetree.util.SystemUtils
import works.jubilee.timetree.util.ToastUtils

class NorroTiaAliasCodeValidationFragment : BaseFragment(), NorroTiaAliasCodeValidationViewModel.Callback {

    private lateinit var binding: FragmentNorroTiaAliasCodeValidationBinding
    @Inject
    internal lateinit var viewModel: NorroTiaAliasCodeValidationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here so that viewModel is assigned before onCreateView reads it, since
        // the lateinit property throws if accessed earlier.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_public_calendar_alias_code_validation, container, false)
        binding.viewModel = viewModel
        // This exposes the fragment's own methods to the layout alongside the view model.
        binding.fragment = this
        binding.submitButton.background.apply {
            // The submit button is tinted with the same color the view model exposes.
            setColorFilter(viewModel.color.get(), PorterDuff.Mode.SRC_ATOP)
        }
        return binding.root
    }

    fun onBackButtonClicked(view: View) {
        // When activity is null the comparison is false, so a detached fragment does nothing, and
        // an activity already finishing is not finished twice.
        if (activity?.isFinishing == false) {
            activity?.finish()
        }
    }

    override fun onAliasCodeValidationFailed() {
        // A null fragmentManager means the fragment is not attached, so the dialog is skipped
        // instead of being shown with no manager.
        if (fragmentManager == null) {
            return
        }
        AlertDialogFragment.Builder()
                .setMessage(getString(R.string.description_invalid_public_calendar_alias_code))
                .setPositiveButton(getString(R.string.label_ok))
                .build()
                .show(fragmentManager, "alert_dialog")
    }

    /**
     * This is the success path: an unused code goes back to the caller under Intent.EXTRA_TEXT
     * with RESULT_OK.
     */
    override fun onAliasCodeNotExists(aliasCode: String) {
        val data = Intent().apply {
            putExtra(Intent.EXTRA_TEXT, aliasCode)
        }
        if (activity?.isFinishing == false) {
            // The keyboard is hidden through the title view's window token before the activity
            // closes.
            SystemUtils.hideKeyboard(activity!!, binding.title.windowToken)
            activity?.setResult(Activity.RESULT_OK, data)
            activity?.finish()
        }
    }

    override fun onAliasCodeExists() {
        if (fragmentManager == null) {
            return
        }
        AlertDialogFragment.Builder()
                .setMessage(getString(R.string.description_exist_public_calendar_alias_code))
                .setPositiveButton(getString(R.string.label_ok))
                .build()
                .show(fragmentManager, "alert_dialog")
    }

    override fun onValidationRequestFailed(throwable: Throwable) {
        ToastUtils.showCommonError(throwable)
    }

    internal fun provideCallback(fragment: NorroTiaAliasCodeValidationFragment): NorroTiaAliasCodeValidationViewModel.Callback {
        return fragment
    }

    internal fun provideAliasCode(fragment: NorroTiaAliasCodeValidationFragment): String {
        // This yields an empty string when the arguments are missing or hold no alias code.
        return fragment.arguments?.getString(EXTRA_ALIAS_CODE, "") ?: ""
    }

    internal fun provideColor(fragment: NorroTiaAliasCodeValidationFragment): Int {
        // This falls back to colorPrimary when the arguments are missing, and returns 0 when the
        // fragment has no context.
        return fragment.context?.let { context ->
            fragment.arguments?.getInt(EXTRA_COLOR, ContextCompat.getColor(context, R.color.colorPrimary))
                    ?: ContextCompat.getColor(context, R.color.colorPrimary)
        } ?: 0
    }

    companion object {
        private const val EXTRA_ALIAS_CODE = "alias_code"
        private const val EXTRA_COLOR = "color"

        @JvmStatic
        fun newInstance(aliasCode: String, color: Int): NorroTiaAliasCodeValidationFragment {
            return NorroTiaAliasCodeValidationFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_ALIAS_CODE, aliasCode)
                    putInt(EXTRA_COLOR, color)
                }
            }
        }
    }
}
