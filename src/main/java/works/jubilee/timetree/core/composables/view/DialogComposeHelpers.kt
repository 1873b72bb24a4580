/*
 * Builds Android dialogs, an AlertDialog and a Material BottomSheetDialog, whose bodies are
 * Compose UI hosted in a DialogComposeView. Each factory first creates the view and sets its
 * composable content, then creates the dialog and stores it back in the view's dialog property, so
 * the content's dismiss action can reach the dialog. Content lambdas run in a
 * ModalDialogColumnScope that DialogContent builds over a Column. The bottom sheet path also
 * collects a theme flow into state, and it wraps the content in AppTheme unless the context
 * already supplies the theme.
 */
package works.jubilee.timetree.core.composables.view

import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import designsystem.hasAttribute
import designsystem.themedWith
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import app.res.ThemeColorResources as ColorResources
import app.resources5.Styles
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogContainer
import works.jubilee.timetree.core.composables.ModalDialogInterface
import works.jubilee.timetree.core.composables.ModalDialogScope
import works.jubilee.timetree.core.composables.ThemedBottomSheet
import works.jubilee.timetree.core.ui.display.rounded

@Composable
fun BottomSheetDialogContent(
    modifier: Modifier = Modifier,
    theme: BottomSheetTheme = BottomSheetTheme.Variant2,
    modalDialogInterface: ModalDialogInterface = remember { ModalDialogInterface {} },
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    contentPadding: PaddingValues = androidx.compose.foundation.layout.PaddingValues(0.dp),
    content: @Composable ModalDialogColumnScope.() -> Unit,
) {
    // The nested scroll interop connection lets scrolling inside the Compose content cooperate
    // with the bottom sheet's drag behavior in the hosting view.
    ThemedBottomSheet(
        modifier = modifier.nestedScroll(rememberNestedScrollInteropConnection()),
        bottomSheetTheme = theme,
    ) {
        // Wrapping the given interface in a ModalDialogScope routes dismiss calls made inside
        // DialogContent to that interface. With the default interface, dismiss does nothing.
        ModalDialogScope(modalDialogInterface).DialogContent(
            modifier = Modifier.padding(contentPadding),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            dialogContent = content,
        )
    }
}

@Composable
fun DialogScope.DialogContent(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    dialogContent: @Composable ModalDialogColumnScope.() -> Unit,
) {
    // The interface is keyed on the receiver scope, so it is rebuilt only when a different
    // DialogScope calls this. Its action forwards to that scope's dismiss().
    val modalDialogInterface = remember(this) {
        ModalDialogInterface {
            dismiss()
        }
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
    ) {
        // The content receives both the Column's layout scope and the dismiss interface through a
        // single receiver.
        ModalDialogColumnScopeImpl(
            modalDialogInterface = modalDialogInterface,
            columnScope = this,
        ).dialogContent()
    }
}

/**
 * Build a [AlertDialog] with compose content
 */
fun createAlertDialogWithComposeContent(
    context: Context,
    modifier: Modifier = Modifier,
    theme: DialogThemeOverlay = DialogThemeOverlay.Normal,
    isCancelable: Boolean = true,
    onDismiss: () -> Unit = {},
    builder: AlertDialogBuilder.() -> AlertDialogBuilder = { this },
    dialogContent: @Composable DialogScope.() -> Unit,
): AlertDialog {
    // The context is themed with the overlay's theme resource before the alert dialog style is
    // applied. The caller's builder runs after the cancelable flag and dismiss listener are set,
    // so it can override either of them.
    return AlertDialogBuilder(
        context.themedWith(theme.appTheme.themeResId),
        Styles.Base_Theme_App_New_MaterialAlertDialog,
    )
        .setCancelable(isCancelable)
        .setOnDismissListener { onDismiss() }
        .run(builder)
        .createWithComposeContent(
            modifier = modifier,
            theme = theme,
            dialogContent = dialogContent,
        )
}

/**
 * Build a [BottomSheetDialog] with compose content
 */
fun createBottomSheetWithComposeContent(
    context: Context,
    modifier: Modifier = Modifier,
    isCancelable: Boolean = true,
    appTheme: ThemeVariant? = null,
    initialTheme: BottomSheetTheme = BottomSheetTheme.Variant2,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    themeProvider: Flow<BottomSheetTheme> = emptyFlow(),
    builder: BottomSheetBehavior<FrameLayout>.() -> Unit = {},
    onDismiss: (() -> Unit)? = null,
    contentPadding: PaddingValues = androidx.compose.foundation.layout.PaddingValues(0.dp),
    content: @Composable ModalDialogColumnScope.() -> Unit,
): BottomSheetDialog {
    // The view is created before the dialog exists. Its dialog property is only assigned further
    // down, after setContent.
    val dialogComposeView = DialogComposeView(context)
    dialogComposeView.setContent {
        val modalDialogInterface = remember(dialogComposeView) {
            // The view's dialog is read when dismiss is invoked, not when this lambda is created.
            // That is why it can be assigned after setContent.
            ModalDialogInterface { dialogComposeView.dialog.dismiss() }
        }
        // The state starts at initialTheme and changes with each theme the flow emits. With the
        // default empty flow, it keeps initialTheme.
        val newTheme by produceState(initialValue = initialTheme) {
            themeProvider.collect { value = it }
        }
        // This checks whether the context theme defines the layer0 color attribute, which is taken
        // as a sign that a theme is already set.
        val hasTheme = context.hasAttribute(ColorResources.layer0)
        val contentLambda = @Composable {
            BottomSheetDialogContent(
                modifier = modifier,
                modalDialogInterface = modalDialogInterface,
                verticalArrangement = verticalArrangement,
                horizontalAlignment = horizontalAlignment,
                contentPadding = contentPadding,
                content = content,
                theme = newTheme,
            )
        }
        when {
            // Compose Context has already configured the theme, use it directly
            appTheme == null && hasTheme -> contentLambda()
            else -> {
                // AppTheme is applied whenever an explicit variant is passed or the context lacks
                // the attribute. Without an explicit variant, ThemeVariant.Variant is used.
                AppTheme(
                    themeVariant = appTheme ?: ThemeVariant.Variant,
                ) {
                    contentLambda()
                }
            }
        }
    }
    // The window uses initialTheme's resource. Later values from themeProvider reach only the
    // Compose content, through newTheme.
    val dialog = BottomSheetDialog(context, initialTheme.themeResId)
    dialogComposeView.dialog = dialog
    // The caller configures the sheet behavior before the content view is attached and the corners
    // are rounded.
    dialog.behavior.run(builder)
    dialog.setContentView(dialogComposeView)
    dialog.setCancelable(isCancelable)
    dialog.rounded()
    // A dismiss listener is installed only when a callback is given.
    if (onDismiss != null) {
        dialog.setOnDismissListener { onDismiss() }
    }
    return dialog
}

/**
 * Creates the AlertDialog from this builder, with the Compose view set as its custom view.
 * createAlertDialogWithComposeContent also uses this path.
 */
fun AlertDialogBuilder.createWithComposeContent(
    modifier: Modifier = Modifier,
    theme: DialogThemeOverlay = DialogThemeOverlay.Normal,
    dialogContent: @Composable DialogScope.() -> Unit,
): AlertDialog {
    val dialogComposeView = DialogComposeView(context).apply {
        // This setContent overload hands the dialog to the content. The remembered interface
        // dismisses that dialog.
        setContent { dialog ->
            val modalDialogInterface = remember {
                ModalDialogInterface { dialog.dismiss() }
            }
            AppTheme(themeVariant = theme.appTheme) {
                ModalDialogContainer(
                    modifier = modifier,
                    overlay = theme,
                    modalDialogInterface = modalDialogInterface,
                    dialogContent = dialogContent,
                )
            }
        }
    }
    setView(dialogComposeView)
    // The created dialog is stored in the view before it is returned, so the view holds its dialog
    // by the time callers can show it.
    return create().also {
        dialogComposeView.dialog = it
    }
}
