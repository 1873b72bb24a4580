/*
 * Gives the Compose-hosting AbstractComposeView a constructor that has defaults, so both Kotlin
 * and Java can call it.
 */
package app.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.platform.AbstractComposeView

abstract class BaseComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr)
