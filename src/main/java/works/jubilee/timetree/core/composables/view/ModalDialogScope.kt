/*
 * Lets dialog content lay out as a column and dismiss its dialog through one receiver.
 */
package works.jubilee.timetree.core.composables.view

import androidx.compose.foundation.layout.ColumnScope
import works.jubilee.timetree.core.composables.Dismissible

interface ModalDialogScope : Dismissible, ColumnScope
