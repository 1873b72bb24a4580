/*
 * Shows the leave-account form and acts as the view model's Callback. onViewCreated builds the
 * view model through the injected factory, passing this fragment, and binds it to the layout. The
 * view model then pushes reasons through setReasons, reads selectedReason, shows and hides the
 * loading dialog, and finally calls startSplashActivity. The spinner's first entry is a
 * placeholder, so the submit button stays disabled until a real reason is picked.
 */
package works.jubilee.timetree.ui.accountleave

import account.auth.AuthRepository
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import designsystem.obtainThemeColor
import works.jubilee.timetree.starter.AppStarter as SplashIntents
import app.resources4.StringResources
import app.res.ThemeColorResources as ColorResources
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.databinding.viewModel
import works.jubilee.timetree.databinding.LeaveAccountBinding
import works.jubilee.timetree.net.request.LeaveReason
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.MessageDialogFragment
import javax.inject.Inject

class AccountLeaveFragment :
    AccountLeaveFragmentBase(LayoutIds.fragment_account_leave),
    AccountLeaveViewModel.Callback {

    @Inject lateinit var accountLeaveViewModelFactory: AccountLeaveViewModel.Factory
    @Inject lateinit var accountRepository: AuthRepository
    @Inject lateinit var localUserRepository: LocalUserRepositoryImpl

    private val binding by viewBinding(LeaveAccountBinding::bind)

    private lateinit var viewModel: AccountLeaveViewModel
    private lateinit var adapter: ReasonAdapter

    private val loadingDialogFragment = MessageDialogFragment.newInstance()

    override fun onDestroyView() {
        super.onDestroyView()
        // viewModel is lateinit and assigned in onViewCreated, so this teardown depends on that
        // having run.
        viewModel.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = accountLeaveViewModelFactory.create(this)
        binding.viewModel = viewModel
        initViews()
    }

    /**
     * adapter is only assigned in setReasons, so reading this earlier throws; position 0 returns
     * the placeholder entry.
     */
    override val selectedReason: LeaveReason
        get() = adapter.getItem(binding.reasonSpinner.selectedItemPosition)

    override fun setReasons(reasons: List<LeaveReason>) {
        // A placeholder entry carrying the localized hint text is prepended, so real reasons shift
        // up by one: for reasons [A, B] the spinner shows [hint, A, B], and choosing B is position
        // 2.
        val reasonValues = reasons.toMutableList().apply {
            add(
                0,
                LeaveReason(
                    key = "",
                    value = resources.getString(StringResources.leave_reason_hint),
                ),
            )
        }
        adapter = ReasonAdapter(requireContext(), layoutInflater, reasonValues)
        binding.reasonSpinner.adapter = adapter
    }

    override fun showLoadingDialog() {
        // Without this guard, parentFragmentManager would throw if the fragment is not attached.
        if (isAdded) {
            loadingDialogFragment.show(parentFragmentManager, "loading")
        }
    }

    override fun dismissLoadingDialog() {
        loadingDialogFragment.dismiss()
    }

    override val isViewAdded: Boolean
        get() = isAdded

    override fun startSplashActivity() {
        // These flags clear the whole task and start the splash screen as the new root without
        // animation, and then the hosting activity is finished.
        startActivity(
            SplashIntents.newSplashIntent(
                requireActivity(),
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            ),
        )
        requireActivity().finish()
    }

    private fun setupReasonSpinnerListener() {
        binding.reasonSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // This also fires for the initial selection after an adapter is set, so the button
                // is disabled while the placeholder at position 0 is shown.
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // Position 0 is the hint entry, not a real reason
                    binding.submitButton.isEnabled = position != 0
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
    }

    private fun initViews() {
        binding.comment.gravity = Gravity.TOP
        setupReasonSpinnerListener()
    }

    /**
     * Renders the same row for the closed spinner and its drop-down, drawing the placeholder at
     * position 0 in the secondary text colour and the others in the primary colour.
     */
    private class ReasonAdapter(
        context: Context,
        private val layoutInflater: LayoutInflater,
        private val labelList: List<LeaveReason>,
    ) : ArrayAdapter<LeaveReason>(context, LAYOUT_RESOURCE_ID, labelList) {

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View {
            return bindItemView(position, convertView, parent)
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View {
            return bindItemView(position, convertView, parent)
        }

        override fun getItem(position: Int): LeaveReason {
            return labelList[position]
        }

        private fun bindItemView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View {
            // Because a recycled view may last have shown the placeholder, the text colour is
            // reset on every bind.
            val view = convertView ?: layoutInflater.inflate(LAYOUT_RESOURCE_ID, parent, false)
            val resource = view.findViewById<TextView>(ViewIds.reason)!!
            if (position == 0) {
                resource.setTextColor(
                    context.obtainThemeColor(ColorResources.textColorSecondary),
                )
            } else {
                resource.setTextColor(
                    context.obtainThemeColor(ColorResources.textColorPrimary),
                )
            }
            resource.text = getItem(position).value
            return view
        }
    }

    companion object {

        /**
         * This same layout is passed to the ArrayAdapter constructor and inflated in bindItemView.
         */
        private val LAYOUT_RESOURCE_ID = LayoutIds.view_leave_reason_item
    }
}
