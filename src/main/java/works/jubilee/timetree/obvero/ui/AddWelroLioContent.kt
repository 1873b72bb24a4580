/*
 * Draws an add-or-edit form for a WelroLioDomainModel: a toolbar with a back button and a title, a
 * profile picture, one list item per property group of the definition, and a confirm button. The
 * screen keeps no form state of its own. The caller passes in the model, the picture path, which
 * properties are enabled and whether the form is valid, and gets edits, picture changes, submit
 * and back through the callbacks. New values must come back in through these parameters before the
 * form shows them.
 */
package works.jubilee.timetree.obvero.ui

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.ButtonEmphasis
import works.jubilee.timetree.app.composables.CallToActionBox
import works.jubilee.timetree.obvero.domain.WelroLioDefinition
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioProperty
import works.jubilee.timetree.core.composables.CenteredToolbarTitle
import works.jubilee.timetree.core.composables.ContentWithToolbar

/**
 * Shared add/edit form: the title follows welroLio.isEditable(), and all changes go out
 * through the callbacks instead of being held here.
 */
@Composable
internal fun AddWelroLioScreen(
    welroLio: WelroLioDomainModel,
    profilePicturePath: Uri?,
    definition: WelroLioDefinition,
    enabledProperties: Map<WelroLioProperty, Boolean>,
    isValid: Boolean,
    onUpdateProperty: (property: WelroLioProperty, value: Any?) -> Unit,
    onEditProfilePicture: (Boolean) -> Unit,
    onSubmit: () -> Unit,
    onBack: () -> Unit
) {
    // ContentWithToolbar gets three slots: the back button as navigation content, the title as
    // main content and the form as the body.
    ContentWithToolbar(
        navigationContent = {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(works.jubilee.timetree.R.string.common_back_button),
                )
            }
        },
        mainContent = {
            CenteredToolbarTitle(
                text = stringResource(
                    if (welroLio.isEditable()) StringResources.virtual_member_edit_screen_title
                    else StringResources.virtual_member_add_screen_title
                ),
            )
        },
        content = {
            Column(
                modifier = Modifier.padding(top = 32.dp).fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Without a default icon the placeholder image is shown without a background color
                ProfilePicture(
                    profileIcon = definition.defaultIcon.takeIf { it != 0 } ?: DrawableIds.ic_noimage,
                    profileIconBackgroundColor = if (definition.defaultIcon == 0) {
                        // The icon choice and the background test both compare defaultIcon with 0,
                        // so they stay in step. With defaultIcon 0 the picture gets ic_noimage and
                        // a null background; with any other id it gets that id and
                        // definition.backgroundColor.
                        null
                    } else {
                        definition.backgroundColor
                    },
                    profilePicturePath = profilePicturePath,
                    onEditProfilePicture = onEditProfilePicture,
                )

                // weight(1f, false) caps the list box at the height left between the picture and
                // the confirm button without forcing it to fill that space. A short list therefore
                // shrinks to its content, and a long list scrolls, so the button stays visible
                // below it.
                Box(
                    modifier = Modifier.padding(top = 28.dp).fillMaxWidth().weight(1f, false),
                    contentAlignment = Alignment.TopStart,
                ) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Each property group becomes one lazy item keyed by its groupTitle. Lazy
                        // list keys must be unique, so every group in a definition needs a
                        // distinct title.
                        definition.propertyGroups.forEach { group ->
                            item(key = group.groupTitle) {
                                // Keyed on definition, the lambda is rebuilt only when the
                                // definition changes. PropertyField therefore gets the same
                                // function instance across recompositions, and that function
                                // reports whether a property is in definition.required.
                                val isRequiredProperty = remember(definition) {
                                    { property: WelroLioProperty ->
                                        definition.required.contains(property)
                                    }
                                }
                                // Every group gets the full enabledProperties map, and its edits
                                // go straight to the caller through onUpdateProperty.
                                PropertyField(
                                    welroLio = welroLio,
                                    group = group,
                                    enabledProperties = enabledProperties,
                                    isRequiredProperty = isRequiredProperty,
                                    onUpdateProperty = onUpdateProperty,
                                )
                            }
                        }
                    }
                }
                // The button is clickable only while isValid is true. navigationBarsPadding lifts
                // it above the system navigation bar.
                CallToActionBox(
                    modifier = Modifier.padding(bottom = 16.dp).navigationBarsPadding(),
                    text = stringResource(StringResources.common_confirm),
                    enabled = isValid,
                    emphasis = ButtonEmphasis.StrongEmphasis,
                    minHeight = 44.dp,
                    onClick = onSubmit,
                )
            }
        }
    )
}
