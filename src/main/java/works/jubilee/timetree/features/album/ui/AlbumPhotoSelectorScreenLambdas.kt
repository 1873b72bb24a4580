/*
 * Supplies composable pieces for a photo selector screen and a standalone rendering of that
 * screen. The pieces are a back arrow icon, a full-width column holding a one-line bold title, and
 * an overflow icon. The last value shows AlbumPhotoSelectorScreenImpl with an empty callback.
 */
package works.jubilee.timetree.features.album.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppTheme

object AlbumPhotoSelectorScreenLambdas {
    
    /**
     * The auto-mirrored arrow flips its direction in right-to-left layouts, and "Back" serves as
     * its spoken label.
     */
    internal val `lambda-1367788797`: @Composable (() -> Unit) = { 
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            "Back"
        )
    }
    /**
     * Although this runs in RowScope, the Column fills the whole width and centers its child
     * horizontally.
     */
    internal val `lambda332050272`: @Composable (RowScope.() -> Unit) = { 
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is fixed text, limited to a single line at 14 sp.
            Text(
                text = "Temporary",
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp,
                maxLines = 1,
                fontWeight = FontWeight.Bold
            )
        }
    }
    /**
     * Unlike the back icon, this icon sets its tint explicitly to the primary text color.
     */
    internal val `lambda1003920070`: @Composable (() -> Unit) = { 
        Icon(
            Icons.Default.MoreVert,
            "More",
            tint = AppTheme.colors.textPrimary
        )
    }
    /**
     * Passes an empty trailing lambda, so the screen's callback does nothing.
     */
    internal val `lambda1793520447`: @Composable (() -> Unit) = { 
        AlbumPhotoSelectorScreenImpl { }
    }
}
