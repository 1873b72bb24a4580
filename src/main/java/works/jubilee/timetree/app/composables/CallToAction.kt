/*
 * Models the action area of a modal dialog as data. A value is either the None object or one of
 * several button variants, each carrying a label, an enabled flag and a click callback that
 * receives a ModalDialogInterface. The companion's composable factories build these values during
 * composition. Overloads that take a string resource id resolve it with stringResource and then
 * delegate to the matching string-label factory, so both paths yield the same variant type.
 * Consumers can match on the sealed subtypes with when to decide what to render.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.core.composables.ModalDialogInterface

/**
 * Being sealed, the hierarchy is closed to this module and package, so a when over its subtypes
 * can be exhaustive without an else branch.
 */
sealed class CallToAction {
  /**
   * Holds the state that every variant shares. The variants add no fields of their own and differ
   * only by runtime type, which is what callers match on. onClick is handed a ModalDialogInterface
   * when invoked, so a handler does not need to capture the dialog itself.
   */
  sealed class CallToActionButton(
    val label: String,
    val enabled: Boolean,
    val onClick: (ModalDialogInterface) -> Unit,
  ) : CallToAction() {

    /**
     * Each variant forwards its arguments unchanged to the parent, and the defaults give an
     * enabled button whose click does nothing.
     */
    class AccentButton(
      label: String = "",
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ) : CallToActionButton(label = label, enabled = enabled, onClick = onClick)

    class PlainButton(
      label: String = "",
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ) : CallToActionButton(label = label, enabled = enabled, onClick = onClick)

    class DefaultButton(
      label: String = "",
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ) : CallToActionButton(label = label, enabled = enabled, onClick = onClick)

    class DestructiveButton(
      label: String = "",
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ) : CallToActionButton(label = label, enabled = enabled, onClick = onClick)

    class OutlinedButton(
      label: String = "",
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ) : CallToActionButton(label = label, enabled = enabled, onClick = onClick)

    class StrongButton(
      label: String = "",
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ) : CallToActionButton(label = label, enabled = enabled, onClick = onClick)
  }

  companion object {
    /**
     * A shared spacing constant of 20 dp, exposed here so layouts around a call to action can use
     * the same value.
     */
    val Padding: Dp = 20.dp

    /**
     * None is a data object singleton, so the remembered value is always that one object, whatever
     * the recomposition.
     */
    @Composable
    fun none(): None = remember { None }

    /**
     * Builds a new AccentButton on every call, since only the default label is remembered. The
     * button classes are not data classes, so two such instances compare unequal even with
     * identical arguments, and callers needing a stable instance must remember it themselves.
     */
    @Composable
    fun accentButton(
      label: String = remember { "" },
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ): CallToActionButton.AccentButton = CallToActionButton.AccentButton(
      label = label,
      enabled = enabled,
      onClick = onClick,
    )

    @Composable
    fun strongButton(
      label: String = remember { "" },
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ): CallToActionButton.StrongButton = CallToActionButton.StrongButton(
      label = label,
      enabled = enabled,
      onClick = onClick,
    )

    @Composable
    fun outlinedButton(
      label: String = remember { "" },
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ): CallToActionButton.OutlinedButton = CallToActionButton.OutlinedButton(
      label = label,
      enabled = enabled,
      onClick = onClick,
    )

    @Composable
    fun defaultButton(
      label: String = remember { "" },
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ): CallToActionButton.DefaultButton = CallToActionButton.DefaultButton(
      label = label,
      enabled = enabled,
      onClick = onClick,
    )

    @Composable
    fun destructiveButton(
      label: String = remember { "" },
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ): CallToActionButton.DestructiveButton = CallToActionButton.DestructiveButton(
      label = label,
      enabled = enabled,
      onClick = onClick,
    )

    /**
     * stringResource reads the text for the current configuration, so the label follows locale
     * changes on recomposition before the call reaches the string overload above. The other
     * resource-id overloads below follow the same pattern.
     */
    @Composable
    fun accentButton(
      labelRes: Int,
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ): CallToActionButton.AccentButton = accentButton(
      label = stringResource(id = labelRes),
      enabled = enabled,
      onClick = onClick,
    )

    @Composable
    fun strongButton(
      labelRes: Int,
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ): CallToActionButton.StrongButton = strongButton(
      label = stringResource(id = labelRes),
      enabled = enabled,
      onClick = onClick,
    )

    @Composable
    fun outlinedButton(
      labelRes: Int,
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ): CallToActionButton.OutlinedButton = outlinedButton(
      label = stringResource(id = labelRes),
      enabled = enabled,
      onClick = onClick,
    )

    @Composable
    fun defaultButton(
      labelRes: Int,
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ): CallToActionButton.DefaultButton = defaultButton(
      label = stringResource(id = labelRes),
      enabled = enabled,
      onClick = onClick,
    )

    @Composable
    fun destructiveButton(
      labelRes: Int,
      enabled: Boolean = true,
      onClick: (items: ModalDialogInterface) -> Unit = {},
    ): CallToActionButton.DestructiveButton = destructiveButton(
      label = stringResource(id = labelRes),
      enabled = enabled,
      onClick = onClick,
    )
  }

  /**
   * As a data object, None gets a readable toString and type-based equality, so any two None
   * references are equal.
   */
  data object None : CallToAction()
}
