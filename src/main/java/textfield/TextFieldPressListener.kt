package textfield

import D0.f_2

/**
 * Declared as a fun interface so a lambda can be passed. It receives only the press position.
 */
internal fun interface TextFieldPressListener {
    fun onEvent(offset: f_2)
}
