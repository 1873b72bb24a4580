/*
 * Binds an inquiry form's views to an InquiryViewModel without generated binding code. Assigning
 * inquiryViewModel stores it in a map kept in the root view's tag and posts one shared runnable,
 * so several assignments before the next frame collapse into a single bind pass. That pass wires
 * click and text listeners and LiveData observers, all scoped to the lifecycle owner found from
 * the root view. The three attachment slots share one routine, keyed by their index into the view
 * model's attachments.
 */
package works.jubilee.timetree.databinding

import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import app.res.ColorResources
import app.resources4.StringResources
import kotlin.math.max
import works.jubilee.timetree.core.ui.lifecycle.lifecycleOwner
import works.jubilee.timetree.core.ui.view.onTextChange
import works.jubilee.timetree.ui.common.OvenGlideImageView
import works.jubilee.timetree.ui.globalsetting.InquiryViewModel

// Binding state is kept in a map stored as the root view's tag.
@Suppress("UNCHECKED_CAST")
private val FragmentInquiryBinding.variables: MutableMap<String, Any?>
    get() = (root.tag as? MutableMap<String, Any?>)
        ?: mutableMapOf<String, Any?>().also { root.tag = it }

// One runnable per binding, so a pending bind can be cancelled and re-posted.
private val FragmentInquiryBinding.bindRunnable: Runnable
    get() = variables.getOrPut("bindRunnable") { Runnable { bindVariables(this) } } as Runnable

/**
 * Removing the runnable before posting it means only the last of several calls made before the
 * next frame actually runs the bind.
 */
fun FragmentInquiryBinding.executeBinding() {
    val runnable = bindRunnable
    root.removeCallbacks(runnable)
    root.post(runnable)
}

private fun bindVariables(binding: FragmentInquiryBinding) {
    // If no view model is set, or it was set to null, nothing is wired.
    val viewModel = binding.inquiryViewModel ?: return
    val lifecycleOwner = binding.root.lifecycleOwner
    binding.categoryContainer.setOnClickListener {
        viewModel.onShowCategorySelectDialog()
    }
    viewModel.subject.observe(lifecycleOwner) {
        binding.subject.text = it
    }
    with(lifecycleOwner) {
        binding.description.onTextChange {
            val description = it.toString()
            (viewModel.description as MutableLiveData<String>).value = description
            // The line limit grows with the typed text but never drops below minLines. For
            // example, "a\nb\nc" has two newlines, giving 3; with minLines 5 it stays 5.
            binding.description.maxLines = max(binding.description.minLines, description.count { it == '\n' } + 1)
        }
    }
    viewModel.descriptionEnabled.observe(lifecycleOwner) {
        binding.description.isVisible = it
    }
    viewModel.attachmentsEnabled.observe(lifecycleOwner) {
        binding.attachmentsContainer.isVisible = it
    }
    bindAttachment(
        binding = binding,
        index = 0,
        attachmentThumbnail = binding.attachment1Thumbnail,
        attachmentText = binding.attachment1Text,
        attachmentIcon = binding.attachment1Icon,
    )
    bindAttachment(
        binding = binding,
        index = 1,
        attachmentThumbnail = binding.attachment2Thumbnail,
        attachmentText = binding.attachment2Text,
        attachmentIcon = binding.attachment2Icon,
    )
    bindAttachment(
        binding = binding,
        index = 2,
        attachmentThumbnail = binding.attachment3Thumbnail,
        attachmentText = binding.attachment3Text,
        attachmentIcon = binding.attachment3Icon,
    )
    viewModel.emailEnabled.observe(lifecycleOwner) {
        binding.emailContainer.isVisible = it
    }
    // Hints and statement text all follow the current inquiry type, so switching types updates the
    // three views together.
    viewModel.inquiryType.observe(lifecycleOwner) {
        binding.emailInput.setHint(it.mailAddressHint)
        binding.statement.setText(it.statement)
        binding.description.setHint(it.detailHint)
    }
    // The initial email is set before the watcher is added, so restoring the value does not echo
    // back into the view model.
    binding.emailInput.setText(viewModel.email.value)
    binding.emailInput.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }
        override fun afterTextChanged(s: Editable?) {
            // Every edit pushes the full current text, not just the changed span.
            viewModel.email.value = s.toString()
        }
    })
    viewModel.submitEnabled.observe(lifecycleOwner) {
        binding.submit.isEnabled =  it
    }
    binding.submit.setOnClickListener {
        // Uses the button's context, since the view model receives no other reference to the
        // screen.
        viewModel.submit(binding.submit.context)
    }
}

var FragmentInquiryBinding.inquiryViewModel: InquiryViewModel?
    get() = variables["viewModel"] as? InquiryViewModel
    set(value) {
        variables["viewModel"] = value
        // Setting a view model always schedules a bind, even if it is the same instance.
        executeBinding()
    }

private fun bindAttachment(
    binding: FragmentInquiryBinding,
    index: Int,
    attachmentThumbnail: OvenGlideImageView,
    attachmentText: TextView,
    attachmentIcon: ImageView,
) {
    val viewModel = binding.inquiryViewModel ?: return
    // Index must be valid for attachments; the callers pass 0, 1 and 2.
    val attachment = viewModel.attachments[index]
    val lifecycleOwner = binding.root.lifecycleOwner
    attachment.thumbnail.observe(lifecycleOwner) {
        attachmentThumbnail.setImageUrl(it)
    }
    attachment.thumbnailVisibility.observe(lifecycleOwner) {
        attachmentThumbnail.isVisible = it

        // The label reads inquiry_attachment_0 when a thumbnail is shown and
        // inquiry_attachment_select when it is not.
        attachmentText.setText(
            if (it) {
                StringResources.inquiry_attachment_0
            } else {
                StringResources.inquiry_attachment_select
            }
        )
    }
    attachmentIcon.setOnClickListener {
        // One icon both selects and deletes; the view model picks the action for this index.
        viewModel.selectOrDeleteImage(index)
    }
    attachment.actionIcon.observe(lifecycleOwner) {
        attachmentIcon.setImageResource(it)
    }
    attachment.actionColorRed.observe(lifecycleOwner) {
        // A true value tints the icon text_red; false tints it text_secondary.
        val color = when {
            it -> ColorResources.text_red
            else -> ColorResources.text_secondary
        }
        attachmentIcon.imageTintList = binding.root.context.getColorStateList(color)
    }
}
