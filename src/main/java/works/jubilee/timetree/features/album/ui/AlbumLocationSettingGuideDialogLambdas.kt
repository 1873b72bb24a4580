/*
 * Builds the content of a location-permission guide dialog and a standalone rendering of that
 * dialog. The content lambda runs in ModalDialogColumnScope and emits three children in order: a
 * Black-weight title, a 160 dp illustration set 24 dp below it, and a description padded 24 dp on
 * all sides. The other value shows AlbumLocationSettingGuideDialog with a callback that does
 * nothing.
 */
package works.jubilee.timetree.features.album.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import works.jubilee.timetree.R
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope

object AlbumLocationSettingGuideDialogLambdas {
    
    /**
     * The image gets an empty content description, so it has no spoken label. The description
     * keeps body1 styling but fixes its size at 14 sp and its weight at Medium.
     */
    internal val `lambda-1145727430`: @Composable (ModalDialogColumnScope.() -> Unit) = { 
        Text(
    stringResource(StringResources.album_location_permission_guide_title),
    style = AppTheme.typography.h6.asPrimary(),
    fontWeight = FontWeight.Black
)
Image(
    painterResource(R.drawable.album_location_guide),
    "",
    modifier = Modifier
        .padding(top = 24.dp)
        .size(160.dp)
)
Text(
    stringResource(StringResources.album_location_permission_guide_description),
    Modifier.padding(24.dp),
    style = AppTheme.typography.body1.asPrimary(),
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium
)
    }
    /**
     * The trailing lambda is empty, so anything the dialog sends to its callback has no effect
     * here.
     */
    internal val `lambda851302823`: @Composable (() -> Unit) = { 
        AlbumLocationSettingGuideDialog { }
    }
}
