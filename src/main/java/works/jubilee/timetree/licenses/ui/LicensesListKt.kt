/*
 * Shows licenses in a lazy column, puts a divider after each item, and passes each item's url or
 * licenseUrl string to the matching callback.
 */
package works.jubilee.timetree.licenses.ui

import licenses.License
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LicensesList(licenses: List<License>, onLicensesItemClick: (String) -> Unit, onLicensesUrlClick: (String) -> Unit) {
    LazyColumn() {
        // Items are keyed by artifact, and lazy list keys must be unique, so each artifact may
        // appear only once in licenses.
        items(count = licenses.size, key = { i -> artifactKey(licenses[i]) }) { i ->
            val license = licenses[i]

            LicensesItem(license, { onLicensesItemClick(license.url) }, { onLicensesUrlClick(license.licenseUrl) })

            Divider()
        }

        // Trailing space after the last license
        item {
            Spacer(Modifier.height(120.dp))
        }
    }
}

private fun artifactKey(license: License): Any {
    return license.artifact
}
