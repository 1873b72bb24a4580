/*
 * Binds a NorroTiaWarningViewModel to an AgreementBinding by hand, keeping all binding state in a
 * map held as the root view's tag. Assigning viewModel stores it and calls executeBinding, which
 * posts one cached Runnable to the root view. Because any pending post is removed first, several
 * assignments before it runs lead to one runBinding. runBinding detaches the shared observer from
 * the LiveData it last observed, then observes the current agreement and records it for the next
 * run.
 */
package works.jubilee.timetree.databinding

import designsystem.obtainThemeColor
import app.res.ThemeColorResources as ColorResources
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import works.jubilee.timetree.ui.globalmenu.NorroTiaWarningViewModel

private fun AgreementBinding.runBinding() {
    (variables["agreementLiveData"] as? LiveData<*>)?.removeObserver(agreementObserver)
    // With no view model the run stops after detaching and leaves the views as they are.
    val viewModel = viewModel ?: return

    val context = root.context
    message.text = viewModel.message(context)
    message.setLinkTextColor(root.context.obtainThemeColor(ColorResources.brandColor))

    agreeCheckboxContainer.setOnClickListener {
        viewModel.onAgreementChecked()
    }

    // Throws if the root view has no view tree lifecycle owner when this run happens.
    viewModel.agreement.observe(requireNotNull(root.findViewTreeLifecycleOwner()), agreementObserver)
    variables["agreementLiveData"] = viewModel.agreement
}

@Suppress("UNCHECKED_CAST")
private val AgreementBinding.agreementObserver: Observer<Boolean?>
    get() = (variables.getOrPut("agreementObserver") {
        Observer<Boolean?> {
            checkbox.isChecked = it!!
            submit.isEnabled = it
        }
    }) as Observer<Boolean?>

fun AgreementBinding.executeBinding() {
    val runnable = bindRunnable
    root.removeCallbacks(runnable)
    root.post(runnable)
}

var AgreementBinding.viewModel: NorroTiaWarningViewModel?
    get() = variables["viewModel"] as? NorroTiaWarningViewModel
    set(value) {
        variables["viewModel"] = value
        executeBinding()
    }

private val AgreementBinding.bindRunnable: Runnable
    get() = (variables.getOrPut("bindRunnable") { Runnable { runBinding() } }) as Runnable

// Binding variables are kept in a map stored as the root view's tag.
private val AgreementBinding.variables: MutableMap<String, Any?>
    get() = (root.getTag() as? MutableMap<String, Any?>) ?: (mutableMapOf<String, Any?>().apply {
        root.setTag(this)
    })
