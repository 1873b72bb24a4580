/*
 * Holds fixed composable lambdas for the custom photo picker: a back-arrow icon, two bold button
 * labels read from string resources, and an empty slot. Each is a val created once and shared, so
 * callers pass the same lambda instance rather than writing a new one inline.
 */
package works.jubilee.timetree.photopicker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.resources4.StringResources
import app.theme.AppTheme

/**
 * Stores the lambdas as properties, so the same instance is passed on every call.
 */
internal object CustomPhotoPickerComposableSingletons {
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, "")
    }

    /**
     * Button label in the primary typography, which has a RowScope receiver so it can fill a
     * button's content slot.
     */
    internal val openPermissionSettingButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.photo_picker_open_permission_setting_button),
            fontWeight = FontWeight.Bold,
            style = AppTheme.typography.primary,
        )
    }

    /**
     * Caption-sized label tinted with the theme's onAccent colour, so it reads on an
     * accent-coloured button.
     */
    internal val permissionSettingButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.photo_picker_permission_partially_granted_setting_button),
            style = AppTheme.typography.caption,
            color = AppTheme.colors.onAccent,
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * Draws nothing, for slots that require a composable but should show no content.
     */
    internal val emptyContent: @Composable () -> Unit = {
    }
}
