/*
 * Renders an EventCoverState into the public event card. Setting viewModel stores the state in the
 * root tag map and posts a cached Runnable; when it runs, the card reads each field's current
 * value once. showImage drives the container height, the image and blur visibility, and the info
 * panel tint; month drives the date block and spacer. The card only refreshes when viewModel is
 * set or executeBinding is called again.
 */
@file:JvmName("EventCardBindings")

package works.jubilee.timetree.databinding

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.calendar.view.EventCoverState
import app.res.ColorResources as ColorRes
private fun runBinding(binding: ViewPublicEventOgpBinding) {
    bindEventCard(binding)
}

private fun bindEventCard(binding: ViewPublicEventOgpBinding) {
    val viewModel = binding.viewModel ?: return

    binding.mainContainer.layoutParams.height = if (viewModel.showImage.value) {
        ViewGroup.LayoutParams.MATCH_PARENT
    } else {
        ViewGroup.LayoutParams.WRAP_CONTENT
    }
    binding.mainContainer.background = ColorDrawable(viewModel.color.value)
    // The container stays hidden only while an entrance animation with an image is pending. For
    // example, animationIn true with showImage true gives INVISIBLE, and any other pair gives
    // VISIBLE.
    binding.mainContainer.visibility = if (viewModel.animationIn.value && viewModel.showImage.value) {
        View.INVISIBLE
    } else {
        View.VISIBLE
    }

    binding.image.setImageDrawable(viewModel.image.value)
    binding.image.visibility = if (viewModel.showImage.value) View.VISIBLE else View.GONE
    binding.blurImage.setImageDrawable(viewModel.blurImage.value)
    binding.blurImage.visibility = if (viewModel.showImage.value) View.VISIBLE else View.GONE

    // With an image, the info panel takes color_surface_a80 over it. Without one, the panel is
    // transparent, so the solid container color shows through.
    binding.infoContainer.background = ColorDrawable(
        ContextCompat.getColor(
            binding.root.context,
            if (viewModel.showImage.value) ColorRes.color_surface_a80 else ColorRes.transparent,
        ),
    )

    binding.monthAndDayContainer.visibility =
        if (viewModel.month.value != null) View.VISIBLE else View.GONE
    binding.month.text = viewModel.month.value
    binding.day.text = viewModel.day.value
    binding.spacer.visibility =
        if (viewModel.month.value != null) View.VISIBLE else View.GONE

    binding.title.text = viewModel.title.value
    binding.term.text = viewModel.term.value
    binding.location.text = viewModel.location.value
    // A null or empty location hides its row, whereas title and term are assigned even when empty.
    binding.location.visibility =
        if (viewModel.location.value.isNullOrEmpty()) View.GONE else View.VISIBLE
}

// Binding variables live in a map kept as the root view's tag.
private val ViewPublicEventOgpBinding.variables: MutableMap<String, Any?>
    get() = root.tag as? MutableMap<String, Any?>
        ?: LinkedHashMap<String, Any?>().also { root.tag = it }

var ViewPublicEventOgpBinding.viewModel: EventCoverState?
    get() = variables["viewModel"] as? EventCoverState
    set(value) {
        variables["viewModel"] = value
        executeBinding()
    }

fun ViewPublicEventOgpBinding.executeBinding() {
    val runnable = createBindRunnable(this)
    root.removeCallbacks(runnable)
    root.post(runnable)
}

private fun createBindRunnable(binding: ViewPublicEventOgpBinding): Runnable {
    val variables = binding.variables
    return variables.getOrPut("bindRunnable") {
        Runnable { runBinding(binding) }
    } as Runnable
}
