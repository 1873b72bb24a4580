package works.jubilee.timetree.licenses.ui

import licenses.License
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme

@Composable
fun LicensesItem(license: License, onItemClick: () -> Unit, onUrlClick: () -> Unit) {
    // Clickable comes before padding, so the padded area is part of the tap target.
    Column(modifier = Modifier.fillMaxWidth().clickable(enabled = license.url.isNotBlank(), onClick = onItemClick).padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TitleText(license.artifact)
        BodyText("Copyright : ${license.copyright}")
        LinkText(license.license, modifier = Modifier.clickable(enabled = license.licenseUrl.isNotBlank(), onClick = onUrlClick))
    }
}

@Composable
private fun BodyText(text: String, modifier: Modifier = Modifier, style: TextStyle = LocalTextStyle.current) {
    Text(text, modifier = modifier, color = AppTheme.colors.primary, fontSize = 14.sp, style = style)
}

@Composable
private fun LinkText(text: String, modifier: Modifier = Modifier) {
    BodyText(text, modifier = modifier, style = TextStyle(textDecoration = TextDecoration.Underline))
}

@Composable
private fun TitleText(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier = modifier, color = AppTheme.colors.primaryVariant, fontSize = 18.sp)
}
