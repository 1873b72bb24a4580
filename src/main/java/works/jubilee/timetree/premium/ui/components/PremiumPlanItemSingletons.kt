/*
 * Holds a sample plan item composable and a wrapper that draws it inside a Surface. The item keeps
 * its own selected flag, and each click flips that flag, so the item switches between its selected
 * and unselected look.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.res.ColorResources

public object PremiumPlanItemSingletons {
  internal val `lambda-1`: @Composable () -> Unit = {
    val selected: MutableState<Boolean> = remember {
      mutableStateOf(false)
    }
    PremiumPlanItem(title = "300円/月", description = "毎月 300円で定期購入", badges = listOf(
                PremiumPlanItemBadge("30日間お試し付き", ColorResources.green),
                PremiumPlanItemBadge("約2ヶ月分お得！", ColorResources.red),
            ), isSelected = selected.value, onClick = remember {
            {
                selected.value = !selected.value
            }
        })
  }

  internal val `lambda-2`: @Composable () -> Unit = {
    Surface(content = `lambda-1`)
  }
}
