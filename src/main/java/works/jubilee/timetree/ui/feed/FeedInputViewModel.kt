/*
 * Holds the state of a feed text input as read-only StateFlows, each backed by a private mutable
 * flow that only this class's setters change. setText updates the text and derives whether sending
 * is enabled. Chat icon visibility is recomputed only when setChatIconVisibilityByConditions is
 * called, so call it after changing send, focus or expanded state. Focus reset works as a flag:
 * clearFocus raises it and initFocusResetNeeded lowers it once handled.
 */
package works.jubilee.timetree.ui.feed

import android.app.Application
import androidx.core.content.ContextCompat
import app.res.ColorResources as ColorRes
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class FeedInputViewModel @Inject constructor(application: Application) {
    private val _text = MutableStateFlow("")
    val text = _text.asStateFlow()

    private val _isExpanded = MutableStateFlow(false)
    val isExpanded = _isExpanded.asStateFlow()

    /**
     * Both icon colors start as text_secondary, resolved through the application context.
     */
    private val _arrowIconColor = MutableStateFlow(ContextCompat.getColor(application, ColorRes.text_secondary))
    val arrowIconColor = _arrowIconColor.asStateFlow()

    private val _sendIconColor = MutableStateFlow(ContextCompat.getColor(application, ColorRes.text_secondary))
    val sendIconColor = _sendIconColor.asStateFlow()

    private val _chatIconVisibility = MutableStateFlow(true)
    val chatIconVisibility = _chatIconVisibility.asStateFlow()

    private val _isSendEnabled = MutableStateFlow(false)
    val isSendEnabled = _isSendEnabled.asStateFlow()

    private val _isFocusResetNeeded = MutableStateFlow(false)
    val isFocusResetNeeded = _isFocusResetNeeded.asStateFlow()

    /**
     * A plain field, not a flow, so setting it notifies no collector; only the visibility
     * calculation reads it.
     */
    private var isFocus = false

    fun setArrowIconColor(color: Int) {
        _arrowIconColor.value = color
    }

    fun setChatIconVisibilityByConditions() {
        // The icon shows only when all three are false; for example, typing "hi" enables send and
        // hides it.
        _chatIconVisibility.value = !isSendEnabled.value && !isFocus && !isExpanded.value
    }

    fun setInitialIconState() {
        // Send-enabled state and focus are left unchanged here.
        _chatIconVisibility.value = true
        _isExpanded.value = false
    }

    fun setIsExpanded(isExpanded: Boolean) {
        _isExpanded.value = isExpanded
    }

    fun setIsFocus(isFocus: Boolean) {
        this.isFocus = isFocus
    }

    fun setIsSendEnabled(isSendEnabled: Boolean) {
        _isSendEnabled.value = isSendEnabled
    }

    fun setSendIconColor(color: Int) {
        _sendIconColor.value = color
    }

    fun setText(text: String) {
        // Input longer than 1000 characters is ignored
        if (text.length > 1000) {
            return
        }
        _text.value = text
        // Whitespace-only text such as "   " is stored, but sending stays disabled.
        _isSendEnabled.value = text.trim().isNotEmpty()
    }

    fun clearFocus() {
        // The flag stays true until initFocusResetNeeded is called, and a StateFlow emits nothing
        // when the value is already true, so repeated calls before a reset produce one emission.
        _isFocusResetNeeded.value = true
    }

    fun initFocusResetNeeded() {
        _isFocusResetNeeded.value = false
    }
}
