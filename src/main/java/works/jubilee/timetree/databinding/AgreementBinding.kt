/*
 * Binds a NorroTiaWarningViewModel to its layout: setting viewModel stores it in a map on the root
 * view's tag and posts one bind pass that fills the message, wires the agreement row and observes
 * color and agreement.
 */
package works.jubilee.timetree.databinding

import androidx.lifecycle.findViewTreeLifecycleOwner
import works.jubilee.timetree.ui.globalmenu.NorroTiaWarningViewModel

private fun bindViewModel(binding: NorroTiaWarningBinding) {
    // With no viewModel the pass leaves the views untouched.
    val viewModel = binding.viewModel ?: return

    binding.message.text = viewModel.message(binding.root.context)
    viewModel.color.observe(requireNotNull(binding.root.findViewTreeLifecycleOwner())) { color -> binding.message.setLinkTextColor(color!!) }
    binding.agreeCheckboxContainer.setOnClickListener { viewModel.onAgreementChecked() }
    // Submit is enabled only while agreement is true, matching the checkbox.
    viewModel.agreement.observe(requireNotNull(binding.root.findViewTreeLifecycleOwner())) { agreement ->
        binding.checkbox.isChecked = agreement!!
        binding.submit.isEnabled = agreement
    }
}

fun NorroTiaWarningBinding.executeBinding() {
    val runnable = getBindRunnable()
    // Dropping any pending post first collapses several calls before the next frame into one pass.
    root.removeCallbacks(runnable)
    root.post(runnable)
}
private fun NorroTiaWarningBinding.getBindRunnable() : Runnable =
        tagVariables.getOrPut("bindRunnable") {
            Runnable { bindViewModel(this) }
        } as Runnable

// Binding variables are kept in a map stored as the root view's tag.
private val NorroTiaWarningBinding.tagVariables : MutableMap<String, Any?>
    get() {
        return root.tag as? MutableMap<String, Any?> ?: mutableMapOf<String, Any?>().also { root.tag = it }
    }

var NorroTiaWarningBinding.viewModel: NorroTiaWarningViewModel?
    get() = tagVariables["viewModel"] as? NorroTiaWarningViewModel
    set(value) {
        tagVariables["viewModel"] = value
        executeBinding()
    }
