/*
 * Binds an AccountLeaveViewModel to a LeaveAccountBinding through a mutable map kept as the root
 * view's tag. Assigning viewModel stores it in that map and posts one binding pass. Each pass
 * fills the email field and the click listener. Observers, the comment text hook and the comment
 * flow collector are registered only when the view model instance changed, and the previous unbind
 * closure then makes older callbacks inert through their captured active flag. The pass needs a
 * view-tree lifecycle owner on the root by the time it runs.
 */
package works.jubilee.timetree.databinding

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import androidx.lifecycle.findViewTreeLifecycleOwner
import works.jubilee.timetree.core.ui.view.onTextChange
import works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel

private fun bindAll(binding: LeaveAccountBinding) {
    bindViews(binding)
}

private fun bindViews(binding: LeaveAccountBinding) {
    // Throws IllegalArgumentException if the root has no view-tree lifecycle owner yet, so the
    // posted pass must run after the view is attached.
    val owner = requireNotNull(binding.root.findViewTreeLifecycleOwner())
    val viewModel = binding.viewModel ?: return
    // Reading viewModel above has already installed the tag map on root.
    @Suppress("UNCHECKED_CAST")
    val tagMap = binding.root.tag as MutableMap<String, Any?>
    // Compared by identity, so an equal but distinct view model instance still counts as new and
    // gets its own observers.
    val isNewViewModel = tagMap["boundViewModel"] !== viewModel
    // Captured by every callback registered in this pass; the unbind closure stored below sets it
    // to false once a later view model replaces this one.
    var active = true
    if (isNewViewModel) {
        // Silences the callbacks of the previously bound view model; its observers stay registered
        // but skip their work.
        @Suppress("UNCHECKED_CAST")
        (tagMap["unbindViewModel"] as? () -> Unit)?.invoke()
        tagMap["boundViewModel"] = viewModel
        tagMap["unbindViewModel"] = { active = false }
    }

    if (isNewViewModel) {
        viewModel.isInitialized.observe(owner, Observer { initialized ->
            if (active) setContainerVisible(binding, initialized)
        })
    }

    // Email text and visibility are reapplied on every pass, not only for a new view model.
    binding.email.setText(viewModel.email)
    binding.email.setVisibility(viewModel.emailVisibility)

    if (isNewViewModel) {
        viewModel.hasReason.observe(owner, Observer { hasReason ->
            if (active) setReasonContainerVisible(binding, hasReason)
        })
    }

    if (isNewViewModel) {
        with(owner) {
            binding.comment.onTextChange { text -> if (active) updateComment(viewModel, text) }
        }
    }

    // Only push the value back when it differs, so typing is not disturbed.
    if (isNewViewModel) {
        viewModel.comment.collectLatestWhen(owner, Lifecycle.State.STARTED) { text ->
            if (active && text != binding.comment.text.toString()) {
                binding.comment.setText(text)
            }
        }
    }

    // Replaced on each pass, so a click always reaches the view model read in this pass.
    binding.submitButton.setOnClickListener { onSubmitClick(viewModel, it) }
}

var LeaveAccountBinding.viewModel: AccountLeaveViewModel?
    get() {
        @Suppress("UNCHECKED_CAST")
        val tagMap = root.tag as? MutableMap<String, Any?>
            ?: mutableMapOf<String, Any?>().also { newMap ->
                root.tag = newMap
            }
        val tagged = tagMap["viewModel"]
        return tagged as? AccountLeaveViewModel
    }
    set(value) {
        @Suppress("UNCHECKED_CAST")
        val tagMap = root.tag as? MutableMap<String, Any?>
            ?: mutableMapOf<String, Any?>().also { newMap ->
                root.tag = newMap
            }
        tagMap["viewModel"] = value
        // Any assignment, including null or the same instance, schedules a pass.
        executeBinding()
    }

private fun setContainerVisible(binding: LeaveAccountBinding, visible: Boolean?) {
    // Expects a non-null value; the observer hands over the LiveData value as it is.
    binding.container.visibility = if (visible!!) View.VISIBLE else View.GONE
}

private fun setReasonContainerVisible(binding: LeaveAccountBinding, visible: Boolean?) {
    binding.reasonContainer.visibility = if (visible!!) View.VISIBLE else View.GONE
}

private fun updateComment(viewModel: AccountLeaveViewModel, text: CharSequence?) {
    viewModel.comment.value = text.toString()
}

private fun onSubmitClick(viewModel: AccountLeaveViewModel, v: View) {
    viewModel.submit(v.context)
}

private fun createBindRunnable(binding: LeaveAccountBinding): Runnable {
    // Binding variables live in a map stored as the root view's tag.
    @Suppress("UNCHECKED_CAST")
    val tagMap = binding.root.tag as? MutableMap<String, Any?>
        ?: mutableMapOf<String, Any?>().also { newMap ->
            binding.root.tag = newMap
        }
    // One Runnable is cached per root so that removeCallbacks in executeBinding can match the
    // pending instance; a fresh Runnable on each call would never be removed and the passes would
    // pile up.
    return tagMap.getOrPut("bindRunnable") {
        Runnable {
            bindAll(binding)
        }
    } as Runnable
}

// Posts a single binding pass; a pending one is dropped so repeated calls coalesce.
fun LeaveAccountBinding.executeBinding() {
    val bindingRunnable = createBindRunnable(this)
    root.removeCallbacks(bindingRunnable)
    root.post(bindingRunnable)
}
