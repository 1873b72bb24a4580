/*
 * Shows the public event overview editor full-screen. It unpacks a note, a limit, image paths, an
 * image cap, a text-with-media flag and a color from the launching Intent. It passes them to a
 * PublicEventOverviewEditFragment placed in android.R.id.content. Two createIntent factories build
 * that Intent, one carrying images and one for text only, and both set FLAG_ACTIVITY_CLEAR_TOP.
 */
package works.jubilee.timetree.ui.publiceventoverviewedit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.util.ArrayList
import designsystem.R
import designsystem.obtainThemeColor
import works.jubilee.timetree.ui.common.BaseActivity

internal class PublicEventOverviewEditActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val note = intent.getStringExtra(EXTRA_NOTE)
        // Absent extras fall back to defaults: limit and the image cap become 0, textWithMedia
        // becomes true and color becomes the theme's brandColor. An Intent from the text-only
        // factory therefore yields a null image list and a cap of 0.
        val limit = intent.getIntExtra(EXTRA_LIMIT, 0)
        val imagePathList = intent.getStringArrayListExtra(EXTRA_IMAGE_PATH_LIST)
        val imageSelectableMaxCount = intent.getIntExtra(EXTRA_IMAGE_SELECTABLE_MAX_COUNT, 0)
        val textWithMedia = intent.getBooleanExtra(EXTRA_TEXT_WITH_MEDIA, true)
        val color = intent.getIntExtra(EXTRA_COLOR, obtainThemeColor(R.attr.brandColor))

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().run {
                add(
                    android.R.id.content,
                    PublicEventOverviewEditFragment.newInstance(
                        0L, note, limit, imagePathList, imageSelectableMaxCount, textWithMedia, color
                    )
                )
                commit()
            }
        }
    }

    companion object {
        private const val EXTRA_NOTE = "note"
        private const val EXTRA_LIMIT = "limit"
        private const val EXTRA_IMAGE_PATH_LIST = "image_path_list"
        private const val EXTRA_TEXT_WITH_MEDIA = "text_with_media"

        /**
         * These two keys are public while the others are private, so code outside this class can
         * use them by name.
         */
        const val EXTRA_IMAGE_SELECTABLE_MAX_COUNT = "selectable_max_count"
        const val EXTRA_COLOR = "color"

        /**
         * 写真選択が可能であり、すでに写真が選択されている場合
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            note: String?,
            limit: Int,
            imagePathList: ArrayList<String>?,
            imageSelectableMaxCount: Int,
            textWithMedia: Boolean,
            color: Int,
        ): Intent {
            return Intent(context, PublicEventOverviewEditActivity::class.java).apply {
                putExtra(EXTRA_NOTE, note)
                putExtra(EXTRA_LIMIT, limit)
                putStringArrayListExtra(EXTRA_IMAGE_PATH_LIST, imagePathList)
                putExtra(EXTRA_TEXT_WITH_MEDIA, textWithMedia)
                putExtra(EXTRA_IMAGE_SELECTABLE_MAX_COUNT, imageSelectableMaxCount)
                putExtra(EXTRA_COLOR, color)
                // When launched, any activities above an existing instance of this screen in the
                // task are finished.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }

        /**
         * テキストのみ
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            note: String?,
            limit: Int,
            textWithMedia: Boolean,
            color: Int,
        ): Intent {
            return Intent(context, PublicEventOverviewEditActivity::class.java).apply {
                putExtra(EXTRA_NOTE, note)
                putExtra(EXTRA_LIMIT, limit)
                // The image path list and image cap are not written here, so the activity reads
                // them as null and 0.
                putExtra(EXTRA_TEXT_WITH_MEDIA, textWithMedia)
                putExtra(EXTRA_COLOR, color)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }
}
