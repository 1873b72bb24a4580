/*
 * Enables or disables the three sign-in buttons of DialogSignInBinding together from one stored
 * flag. Setting buttonsEnabled stores it and posts a single cached Runnable that applies it to
 * each button.
 */
package works.jubilee.timetree.databinding

private fun DialogSignInBinding.runBinding() {
    emailButton.isEnabled = buttonsEnabled
    facebookButton.isEnabled = buttonsEnabled
    appleButton.isEnabled = buttonsEnabled
}

private val DialogSignInBinding.bindRunnable: Runnable
    get() = (variables.getOrPut("bindRunnable") { Runnable { runBinding() } }) as Runnable

// Binding variables are kept in a map stored as the root view's tag.
private val DialogSignInBinding.variables: MutableMap<String, Any?>
    get() = (root.getTag() as? MutableMap<String, Any?>) ?: (mutableMapOf<String, Any?>().apply {
        root.setTag(this)
    })

fun DialogSignInBinding.executeBinding() {
    // Removing before posting keeps at most one pending run on the root view.
    val runnable = bindRunnable
    root.removeCallbacks(runnable)
    root.post(runnable)
}

var DialogSignInBinding.buttonsEnabled: Boolean
    get() = variables["buttonsEnabled"] as? Boolean ?: true
    set(value) {
        variables["buttonsEnabled"] = value
        executeBinding()
    }
