/*
 * Binds the inquiry form to an InquiryViewModel. setInquiryViewModel stores the model in a map
 * held in the root view's tag and posts one deferred bind pass. That pass wires click handlers and
 * attaches LiveData observers for the subject, the visibility flags, the three attachment slots,
 * the inquiry type and the submit state. Description and email edits are pushed back into the
 * model. Observers are tied to the lifecycle owner found for the root view, and the email watcher
 * is kept in the tag map so a later pass can replace it.
 */
package works.jubilee.timetree.databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import coil3.request.CachePolicy
import coil3.request.crossfade
import coil3.size.Scale
import app.res.ColorResources
import com.google.android.material.imageview.ShapeableImageView
import app.resources4.StringResources
import works.jubilee.timetree.constant.InquiryType
import works.jubilee.timetree.core.ui.lifecycle.LifecycleOwners
import works.jubilee.timetree.core.ui.display.onTextChange
import works.jubilee.timetree.core.ui.display.setImageUrl
import works.jubilee.timetree.ui.globalsetting.InquiryViewModel
import kotlin.math.max

/**
 * A MutableMap already stored as the tag is reused; otherwise a fresh map replaces whatever tag
 * was there.
 */
private fun getVariables(binding: InquiryBinding): MutableMap<String, Any?> {
    val tag = binding.getRoot().getTag()
    val map = tag as? MutableMap<String, Any?>
    if (map != null) return map
    val created = mutableMapOf<String, Any?>()
    binding.getRoot().setTag(created)
    return created
}

/**
 * Caching the Runnable in the tag map keeps one instance per view, which executeBinding needs so
 * removeCallbacks can cancel a pending pass.
 */
private fun getBindRunnable(binding: InquiryBinding): Runnable {
    val vars = getVariables(binding)
    var runnable = vars["bindRunnable"] as Runnable?
    if (runnable == null) {
        runnable = Runnable { runBinding(binding) }
        vars["bindRunnable"] = runnable
    }
    return runnable
}

/**
 * Calls made before the posted pass runs merge into a single binding pass on the view's message
 * queue.
 */
fun executeBinding(binding: InquiryBinding) {
    val runnable = getBindRunnable(binding)
    binding.getRoot().removeCallbacks(runnable)
    binding.getRoot().post(runnable)
}

fun getInquiryViewModel(binding: InquiryBinding): InquiryViewModel? =
    getVariables(binding)["viewModel"] as? InquiryViewModel

fun setInquiryViewModel(binding: InquiryBinding, value: InquiryViewModel?) {
    getVariables(binding)["viewModel"] = value
    executeBinding(binding)
}

private fun runBinding(binding: InquiryBinding) {
    bindViewModel(binding)
}

private fun bindViewModel(binding: InquiryBinding) {
    // A missing view model ends the pass before any listener or observer is attached.
    val vm = getInquiryViewModel(binding) ?: return
    val owner = LifecycleOwners.getLifecycleOwner(binding.getRoot())

    binding.categoryContainer.setOnClickListener { view -> onCategoryClick(vm, view) }

    vm.getSubject().observe(owner, InquiryFunctionObserver<String?> { subject ->
        bindSubject(binding, subject)
    })
    // Description edits go straight to the model through onDescriptionChanged, which also resizes
    // the field.
    owner.onTextChange(binding.description) { text ->
        onDescriptionChanged(vm, binding, text)
    }
    vm.getDescriptionEnabled().observe(owner, InquiryFunctionObserver<Boolean?> { visible ->
        bindDescriptionVisibility(binding, visible)
    })
    vm.getAttachmentsEnabled().observe(owner, InquiryFunctionObserver<Boolean?> { visible ->
        bindAttachmentsVisibility(binding, visible)
    })

    // Slots 0 to 2 are bound, so getAttachments must hold at least three entries.
    bindAttachment(binding, 0, binding.attachment1Thumbnail, binding.attachment1Text, binding.attachment1Icon)
    bindAttachment(binding, 1, binding.attachment2Thumbnail, binding.attachment2Text, binding.attachment2Icon)
    bindAttachment(binding, 2, binding.attachment3Thumbnail, binding.attachment3Text, binding.attachment3Icon)

    vm.getEmailEnabled().observe(owner, InquiryFunctionObserver<Boolean?> { visible ->
        bindEmailVisibility(binding, visible)
    })
    vm.getInquiryType().observe(owner, InquiryFunctionObserver<InquiryType?> { type ->
        bindInquiryType(binding, type)
    })

    val vars = getVariables(binding)
    (vars["emailWatcher"] as TextWatcher?)?.let { binding.emailInput.removeTextChangedListener(it) }
    binding.emailInput.setText(vm.getEmail().value)

    // The new watcher is added only after setText, so only later edits reach getEmail; it is saved
    // under emailWatcher for the next pass to remove.
    binding.emailInput.addTextChangedListener(
        object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                vm.getEmail().setValue(s.toString())
            }
        }.also { vars["emailWatcher"] = it }
    )

    vm.getSubmitEnabled().observe(owner, InquiryFunctionObserver<Boolean?> { enabled ->
        bindSubmitEnabled(binding, enabled)
    })
    binding.submit.setOnClickListener { view -> onSubmitClick(vm, binding, view) }
}

private fun onCategoryClick(vm: InquiryViewModel, view: View) {
    vm.onShowCategorySelectDialog()
}

private fun bindSubject(binding: InquiryBinding, text: String?) {
    binding.subject.setText(text)
}

/**
 * A null text is stored as an empty string; the cast requires getDescription to return a
 * MutableLiveData.
 */
private fun onDescriptionChanged(vm: InquiryViewModel, binding: InquiryBinding, text: CharSequence?) {
    val newValue = text?.toString() ?: ""
    val liveData = vm.getDescription() as MutableLiveData<String>
    liveData.setValue(newValue)
    // Grow the field to fit every line of the text, but never below its minimum
    val lineCount = newValue.count { it == '\n' } + 1
    binding.description.maxLines = max(binding.description.minLines, lineCount)
}

private fun bindDescriptionVisibility(binding: InquiryBinding, visible: Boolean?) {
    // The flag must be non-null when emitted; false hides the field with GONE, so it takes no
    // layout space.
    binding.description.visibility = if (visible!!) View.VISIBLE else View.GONE
}

private fun bindAttachmentsVisibility(binding: InquiryBinding, visible: Boolean?) {
    binding.attachmentsContainer.visibility = if (visible!!) View.VISIBLE else View.GONE
}

private fun bindAttachment(
    binding: InquiryBinding,
    index: Int,
    thumbnail: ShapeableImageView,
    text: TextView,
    icon: ImageView
) {
    // Each slot observes its own attachment state, and its icon click passes the slot index so the
    // model acts on that attachment.
    val vm = getInquiryViewModel(binding) ?: return
    val state = vm.getAttachments().get(index)
    val owner = LifecycleOwners.getLifecycleOwner(binding.getRoot())

    state.getThumbnail().observe(owner, InquiryFunctionObserver<String?> { url ->
        loadThumbnail(thumbnail, 300, url)
    })
    state.getThumbnailVisibility().observe(owner, InquiryFunctionObserver<Boolean?> { visible ->
        bindThumbnailVisibility(thumbnail, text, visible)
    })
    icon.setOnClickListener { view -> onAttachmentIconClick(vm, index, view) }
    state.getActionIcon().observe(owner, InquiryFunctionObserver<Int?> { resId ->
        bindActionIcon(icon, resId)
    })
    state.getActionColorRed().observe(owner, InquiryFunctionObserver<Boolean?> { isRed ->
        bindActionTint(icon, binding, isRed)
    })
}

private fun loadThumbnail(view: ShapeableImageView, duration: Int, value: String?) {
    // Each URL is shown with a crossfade of the given duration, fills the view, and is cached in
    // memory only, with disk caching off.
    view.setImageUrl(value) {
        crossfade(duration).scale(Scale.FILL)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
    }
}

private fun bindThumbnailVisibility(thumbnail: ShapeableImageView, text: TextView, visible: Boolean?) {
    val isVisible = visible!!
    thumbnail.visibility = if (isVisible) View.VISIBLE else View.GONE
    // The label follows the same flag: inquiry_attachment_0 while a thumbnail is shown,
    // inquiry_attachment_select otherwise.
    text.setText(if (isVisible) StringResources.inquiry_attachment_0 else StringResources.inquiry_attachment_select)
}

private fun onAttachmentIconClick(vm: InquiryViewModel, index: Int, view: View) {
    vm.selectOrDeleteImage(index)
}

private fun bindActionIcon(icon: ImageView, resId: Int?) {
    icon.setImageResource(resId!!)
}

private fun bindActionTint(icon: ImageView, binding: InquiryBinding, isRed: Boolean?) {
    val color = if (isRed!!) ColorResources.text_red else ColorResources.text_secondary
    // The colour resource is resolved into a ColorStateList through the root view's context and
    // applied as the icon's image tint.
    val colorStateList = binding.getRoot().getContext().getColorStateList(color)
    icon.setImageTintList(colorStateList)
}

private fun bindEmailVisibility(binding: InquiryBinding, visible: Boolean?) {
    binding.emailContainer.visibility = if (visible!!) View.VISIBLE else View.GONE
}

private fun bindInquiryType(binding: InquiryBinding, type: InquiryType?) {
    // The inquiry type supplies the email hint, statement text and description hint together; a
    // null type is not accepted.
    binding.emailInput.setHint(type!!.getMailAddressHint())
    binding.statement.setText(type.getStatement())
    binding.description.setHint(type.getDetailHint())
}

private fun bindSubmitEnabled(binding: InquiryBinding, enabled: Boolean?) {
    binding.submit.isEnabled = enabled!!
}

private fun onSubmitClick(vm: InquiryViewModel, binding: InquiryBinding, view: View) {
    // The submit button's context is handed to the model, which performs the submission.
    val context = binding.submit.getContext()
    vm.submit(context)
}
