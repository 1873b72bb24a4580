/*
 * Styles a chat bubble view from four separate variables: color, icon drawable, message and anchor
 * side. Each is stored in the root tag map, and each setter posts the same cached bind Runnable.
 * Setting several in a row therefore yields a single pass. The bind applies only the variables
 * that are non-null, so clearing one to null leaves that part styled as before.
 */
package works.jubilee.timetree.databinding

import android.graphics.drawable.Drawable
import android.view.View
import works.jubilee.timetree.core.ui.display.backgroundTint

private fun runBinding(binding: ViewDummyChatBubbleBinding) {
    bindMessageBanner(binding)
}

private fun bindMessageBanner(binding: ViewDummyChatBubbleBinding) {
    val color = binding.color
    // One color tints the content and both anchor images, so the tail matches the bubble body.
    if (color != null) {
        binding.content.backgroundTint(color)
        binding.startAnchorImage.backgroundTint(color)
        binding.endAnchorImage.backgroundTint(color)
    }

    val iconRes = binding.iconRes
    if (iconRes != null) {
        binding.icon.setImageDrawable(iconRes)
    }

    val message = binding.message
    if (message != null) {
        binding.messageText.setText(message)
    }

    val anchorStart = binding.anchorStart
    // true shows only the start anchor and false shows only the end anchor; null keeps the current
    // visibility.
    if (anchorStart != null) {
        binding.startAnchorImage.setVisibility(if (anchorStart) View.VISIBLE else View.GONE)
        binding.endAnchorImage.setVisibility(if (anchorStart) View.GONE else View.VISIBLE)
    }
}

// Binding variables live in a map kept as the root view's tag.
private val ViewDummyChatBubbleBinding.variables: MutableMap<String, Any?>
    get() = root.tag as? MutableMap<String, Any?>
        ?: LinkedHashMap<String, Any?>().also { root.tag = it }

var ViewDummyChatBubbleBinding.color: Int?
    get() = this.variables["color"] as? Int
    set(value) {
        this.variables["color"] = value
        executeBinding()
    }

var ViewDummyChatBubbleBinding.iconRes: Drawable?
    get() = this.variables["iconRes"] as? Drawable
    set(value) {
        this.variables["iconRes"] = value
        executeBinding()
    }

var ViewDummyChatBubbleBinding.message: String?
    get() = this.variables["message"] as? String
    set(value) {
        this.variables["message"] = value
        executeBinding()
    }

var ViewDummyChatBubbleBinding.anchorStart: Boolean?
    get() = this.variables["anchorStart"] as? Boolean
    set(value) {
        this.variables["anchorStart"] = value
        executeBinding()
    }

fun ViewDummyChatBubbleBinding.executeBinding() {
    val runnable = createBindRunnable(this)
    // Removing before posting keeps at most one pending bind for this view, so four setter calls
    // in one frame bind only once.
    root.removeCallbacks(runnable)
    root.post(runnable)
}

private fun createBindRunnable(binding: ViewDummyChatBubbleBinding): Runnable {
    val variables = binding.variables
    return variables.getOrPut("bindRunnable") {
        Runnable { runBinding(binding) }
    } as Runnable
}
