/*
 * Dagger module that provides ImagePickerNavigation as a singleton. Its two createIntent overloads
 * forward their arguments unchanged to the matching ImageMultipleSelectActivity.newIntent
 * overloads. Code that holds only the interface can therefore build the picker's launch intent.
 */
package works.jubilee.timetree.ui.imageselect

import android.content.Context
import android.content.Intent
import android.net.Uri
import dagger.Module
import dagger.Provides
import works.jubilee.timetree.core.navigation.ImagePickerNavigation
import javax.inject.Singleton

@Module
internal class ImageSelectModule {

    @Provides
    @Singleton
    fun providesImageMultipleSelectNavigation(): ImagePickerNavigation {
        return ImageSelectNavigationImpl()
    }

    private class ImageSelectNavigationImpl : ImagePickerNavigation {
        override fun createIntent(context: Context, selectableMaxCount: Int, selectedCount: Int, isSkipSelectedState: Boolean): Intent {
            return ImageMultipleSelectActivity.newIntent(
                context = context,
                selectableMaxCount = selectableMaxCount,
                selectedCount = selectedCount,
                isSkipSelectedState = isSkipSelectedState,
            )
        }

        /**
         * This overload passes no selected count or skip flag, so the activity falls back to 0 and
         * false.
         */
        override fun createIntent(context: Context, selectableMaxCount: Int, selectedFileUriList: List<Uri>): Intent {
            return ImageMultipleSelectActivity.newIntent(
                context = context,
                selectableMaxCount = selectableMaxCount,
                selectedFileUriList = selectedFileUriList,
            )
        }
    }
}
