/*
 * Hosts an InquiryFragment filled with an inquiry type and category taken from the launching
 * intent. It adds the fragment on first creation and looks it up again after recreation. The back
 * button asks for confirmation while the fragment reports it is editing, and otherwise closes at
 * once. createIntent writes the extras that onCreate later reads.
 */
package works.jubilee.timetree.ui.globalsetting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.IntentCompat
import app.calendar4.InquiryCategory
import works.jubilee.timetree.constant.InquiryType
import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import app.resources4.StringResources

class InquiryActivity : InquiryActivityBase() {

    private lateinit var fragment: InquiryFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets()
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        super.onCreate(savedInstanceState)
        // A null state means first creation, so the fragment is built and added. After recreation
        // the fragment manager restores it by itself, and adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            // requireNotNull throws IllegalArgumentException when the intent has no inquiry type.
            val inquiryType = requireNotNull(IntentCompat.getParcelableExtra(intent, EXTRA_INQUIRY_TYPE, InquiryType::class.java))
            // Only API levels above 33 use the typed lookup. Level 33 and below read the extra
            // untyped and cast it with as?, which gives null for a value of another type.
            val inquiryCategory = if (Build.VERSION.SDK_INT > 33) {
                intent.getSerializableExtra(EXTRA_INQUIRY_CATEGORY, InquiryCategory::class.java)
            } else {
                intent.getSerializableExtra(EXTRA_INQUIRY_CATEGORY) as? InquiryCategory
            }
            // The !! throws NullPointerException when the category extra is missing or is not an
            // InquiryCategory.
            fragment = InquiryFragment.newInstance(inquiryType, inquiryCategory!!)
            supportFragmentManager.beginTransaction().apply {
                add(android.R.id.content, fragment)
                commit()
            }
        } else {
            // The restored fragment is found by the same container id it was added to. The cast
            // throws if another fragment sits there.
            fragment = supportFragmentManager.findFragmentById(android.R.id.content) as InquiryFragment
        }

        // The callback is turned off before finish() so that it stops intercepting back presses.
        // With a confirmation, this happens only when the user picks discard.
        onBackPressedDispatcher.addCallback {
            if (fragment.isEditing) {
                showConfirmDialog(
                    messageResId = StringResources.event_edit_cancel_confirm,
                    positiveButtonResId = StringResources.common_discard,
                    positiveCallback = {
                        isEnabled = false
                        finish()
                    },
                )
            } else {
                isEnabled = false
                finish()
            }
        }
    }

    companion object {
        private const val EXTRA_INQUIRY_TYPE = "inquiry_type"
        private const val EXTRA_INQUIRY_CATEGORY = "inquiry_category"

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, inquiryType: InquiryType = InquiryType.Common, inquiryCategory: InquiryCategory = inquiryType.categories.first()): Intent {
            return Intent(context, InquiryActivity::class.java).apply {
                putExtra(EXTRA_INQUIRY_TYPE, inquiryType)
                putEnumExtra(EXTRA_INQUIRY_CATEGORY, inquiryCategory)
            }
        }
    }
}
