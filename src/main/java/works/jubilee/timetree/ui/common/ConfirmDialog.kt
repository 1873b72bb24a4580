/*
 * Builds a confirmation dialog with an icon, title, message, sub-message and up to two buttons,
 * each set through setters that work before or after the dialog is created. Every setter checks
 * whether the lifecycle has reached CREATED: if so it writes to the view binding at once,
 * otherwise it registers a one-shot lifecycle observer that makes the same write when onCreate
 * runs. onCreate inflates the binding and applies the theme brand colour before calling
 * super.onCreate, so queued setters run after the defaults and override them in the order they
 * were called. Button clicks go through ConfirmDialogButtonListener, which dismisses and then
 * forwards to the caller's listener.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.R as AppCompatR
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.resources5.Styles as StyleResources
import app.res.ThemeColorResources as ThemeAttributes
import designsystem.obtainThemeColor
import timber.log.Timber
import works.jubilee.timetree.databinding.ConfirmDialogBinding
import works.jubilee.timetree.util.SpannableTextUtils

class ConfirmDialog(
    context: Context
) : AppCompatDialog(context) {

    /**
     * Colour used for highlights when the sub-message is parsed; it stays 0 until onCreate
     * replaces it with the brand colour.
     */
    @ColorInt
    private var baseColor: Int = 0

    /**
     * Last sub-message text, kept so setBaseColor can re-render it with a new highlight colour.
     */
    private var subMessageText: String? = null

    /**
     * Assigned in onCreate; any access before that, including through positiveButton, throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ConfirmDialogBinding

    /** The positive button, which shows progress while its request runs. */
    val positiveButton: ProgressButton
        get() = binding.positiveButton as ProgressButton

    /**
     * Routes BUTTON_POSITIVE and BUTTON_NEGATIVE to their views; any other value is only logged,
     * so nothing is shown for it.
     */
    fun setButton(
        which: Int,
        text: String?,
        dismiss: Boolean,
        listener: DialogInterface.OnClickListener?
    ) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    setButton(which, binding.positiveButton, text, dismiss, listener)
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    setButton(which, binding.negativeButton, text, dismiss, listener)
                }
                else -> {
                    Timber.w("%s is not supported", which)
                }
            }
        } else {
            // Views are bound in onCreate, so apply the change once the dialog is created
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    // Removing itself first keeps each queued change a one-shot action.
                    lifecycle.removeObserver(this)
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            setButton(which, binding.positiveButton, text, dismiss, listener)
                        }
                        DialogInterface.BUTTON_NEGATIVE -> {
                            setButton(which, binding.negativeButton, text, dismiss, listener)
                        }
                        else -> {
                            Timber.w("%s is not supported", which)
                        }
                    }
                }
            })
        }
    }

    /**
     * Shows the border and the button, sets its label and attaches a click handler; calling it
     * again for the same button replaces the earlier handler.
     */
    private fun setButton(
        which: Int,
        button: Button,
        text: String?,
        dismiss: Boolean,
        listener: DialogInterface.OnClickListener?
    ) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            // The border becomes visible as soon as either button is configured.
            binding.buttonBorder.isVisible = true
            button.text = text
            button.isVisible = true
            // A new handler is built on each call and holds which, so the caller's listener can
            // tell the buttons apart.
            button.setOnClickListener(ConfirmDialogButtonListener(dismiss, this, listener, which))
        } else {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    lifecycle.removeObserver(this)
                    binding.buttonBorder.isVisible = true
                    button.text = text
                    button.isVisible = true
                    button.setOnClickListener(
                        ConfirmDialogButtonListener(
                            dismiss,
                            this@ConfirmDialog,
                            listener,
                            which
                        )
                    )
                }
            })
        }
    }

    /**
     * Stores text and sets the sub-message view to its parsed form, highlighted with baseColor;
     * visibility is left to the caller.
     */
    private fun updateSubMessageText(text: String?) {
        subMessageText = text
        binding.subMessage.text = SpannableTextUtils.parseIOSHighlightText(text, baseColor, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ConfirmDialogBinding.inflate(layoutInflater).also { binding ->
            setContentView(binding.root)
            this.binding = binding
            // The brand colour is the default and is applied directly; a colour set by the caller
            // earlier is queued and applied afterwards, replacing it.
            val brandColor = context.obtainThemeColor(
                ThemeAttributes.brandColor,
                themeRes = StyleResources.ThemeOverlay_Legacy
            )
            // With no setBaseColor call, the icon, title and positive button all keep the brand
            // colour, and sub-message highlights use it too.
            binding.icon.setTextColor(brandColor)
            binding.title.setTextColor(brandColor)
            binding.positiveButton.setTextColor(brandColor)
            baseColor = brandColor
            // Called last, because it moves the lifecycle to CREATED and so runs the queued
            // setters against the binding and brand colour set above.
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Recolours the icon, title and positive button, then re-parses the stored sub-message with
     * the new colour. Order matters: called after setIsDestructive it replaces the error colour on
     * the positive button, and a later setIconColor wins for the icon.
     */
    fun setBaseColor(@ColorInt color: Int) = if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        binding.icon.setTextColor(color)
        binding.title.setTextColor(color)
        binding.positiveButton.setTextColor(color)
        baseColor = color
        updateSubMessageText(subMessageText)
    } else {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                binding.icon.setTextColor(color)
                binding.title.setTextColor(color)
                binding.positiveButton.setTextColor(color)
                baseColor = color
                updateSubMessageText(subMessageText)
            }
        })
    }

    /**
     * Colors the icon alone; called after setBaseColor, it overrides the icon color that one set.
     */
    fun setIconColor(@ColorInt color: Int) = if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        binding.icon.setTextColor(color)
    } else {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                binding.icon.setTextColor(color)
            }
        })
    }

    /**
     * A null or empty icon hides the icon view; otherwise the view is shown with the given text.
     */
    fun setIcon(icon: String?) = if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        if (TextUtils.isEmpty(icon)) {
            binding.icon.isVisible = false
        } else {
            binding.icon.isVisible = true
            binding.icon.text = icon
        }
    } else {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                if (TextUtils.isEmpty(icon)) {
                    binding.icon.isVisible = false
                } else {
                    binding.icon.isVisible = true
                    binding.icon.text = icon
                }
            }
        })
    }

    /**
     * Only true changes anything: it paints the positive button with the theme's colorError. False
     * leaves the current colour, so it cannot undo an earlier true.
     */
    fun setIsDestructive(isDestructive: Boolean) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            if (isDestructive) {
                binding.positiveButton.setTextColor(context.obtainThemeColor(AppCompatR.attr.colorError))
            }
        } else {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    lifecycle.removeObserver(this)
                    if (isDestructive) {
                        binding.positiveButton.setTextColor(context.obtainThemeColor(AppCompatR.attr.colorError))
                    }
                }
            })
        }
    }

    /**
     * Resolves the string at call time, so the resource is read even when the change itself is
     * deferred.
     */
    fun setMessage(@StringRes messageResId: Int) = setMessage(context.getString(messageResId))

    /**
     * The public button setters always pass dismiss = true, so a click closes the dialog before
     * the listener is called.
     */
    fun setNegativeButton(text: String?, listener: DialogInterface.OnClickListener?) =
        setButton(DialogInterface.BUTTON_NEGATIVE, text, true, listener)

    fun setPositiveButton(text: String?, listener: DialogInterface.OnClickListener?) =
        setButton(DialogInterface.BUTTON_POSITIVE, text, true, listener)

    fun setSubMessage(@StringRes subMessageResId: Int) =
        setSubMessage(context.getString(subMessageResId))

    /**
     * Unlike the message and sub-message overloads, this one resolves the string only when the
     * change is applied.
     */
    override fun setTitle(@StringRes titleId: Int) = if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        setTitle(context.getString(titleId))
    } else {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                setTitle(context.getString(titleId))
            }
        })
    }

    /**
     * A null or empty title hides the title view; the text is still assigned.
     */
    override fun setTitle(title: CharSequence?) = if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        binding.title.isVisible = !TextUtils.isEmpty(title)
        binding.title.text = title
    } else {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                binding.title.isVisible = !TextUtils.isEmpty(title)
                binding.title.text = title
            }
        })
    }

    /**
     * Same visibility rule as setTitle: a null or empty message hides the message view.
     */
    fun setMessage(message: String?) = if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        binding.message.isVisible = !TextUtils.isEmpty(message)
        binding.message.text = message
    } else {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                binding.message.isVisible = !TextUtils.isEmpty(message)
                binding.message.text = message
            }
        })
    }

    fun setNegativeButton(
        @StringRes textResId: Int,
        listener: DialogInterface.OnClickListener?
    ) = setNegativeButton(context.getString(textResId), listener)

    fun setPositiveButton(
        @StringRes textResId: Int,
        listener: DialogInterface.OnClickListener?
    ) = setPositiveButton(context.getString(textResId), listener)

    /**
     * Visibility is set here rather than in updateSubMessageText, so the re-render in setBaseColor
     * never changes whether the sub-message is shown.
     */
    fun setSubMessage(subMessage: String?) =
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            binding.subMessage.isVisible = !TextUtils.isEmpty(subMessage)
            updateSubMessageText(subMessage)
        } else {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    lifecycle.removeObserver(this)
                    binding.subMessage.isVisible = !TextUtils.isEmpty(subMessage)
                    updateSubMessageText(subMessage)
                }
            })
        }
}
