/*
 * Holds one palette color and whether it is the selected one, as read-only state flows. Both
 * constructor colors go through ARGBColor.toARGB before they are compared.
 */
package works.jubilee.timetree.ui.common

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import works.jubilee.timetree.core.core.ARGBColor

class ColorPickerItemViewModel(
    color: Int,
    selectedColor: Int,
) : ViewModel() {

    private val _color = MutableStateFlow(0)
    val color: StateFlow<Int> = _color.asStateFlow()

    private val _selected = MutableStateFlow(false)
    val selected: StateFlow<Boolean> = _selected.asStateFlow()

    init {
        val argbColor = ARGBColor(color).toARGB()
        _color.value = argbColor
        _selected.value = ARGBColor(selectedColor).toARGB() == argbColor
    }

    fun setColor(selectedColor: Int) {
        // The selected flag is true only on an exact match with the stored color.
        _selected.value = selectedColor == _color.value
    }
}
