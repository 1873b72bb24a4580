/*
 * Maps each bottom sheet theme choice to an Android style resource, and @StyleRes lets lint flag
 * non-style ids passed in.
 */
package works.jubilee.timetree.core.composables

import androidx.annotation.StyleRes
import works.jubilee.timetree.R.style as AppStyles

enum class BottomSheetTheme(@StyleRes internal val themeResId: Int) {
    Variant(AppStyles.Theme_App_New_Dialog_BottomSheet_Variant),
    Variant2(AppStyles.Theme_App_New_Dialog_BottomSheet_Variant2),
    Variant3(AppStyles.Theme_App_New_Dialog_BottomSheet_Variant3),
}
