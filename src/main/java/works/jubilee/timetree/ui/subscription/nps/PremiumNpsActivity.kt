/*
 * Hosts a two-step survey in one container under a toolbar. The score fragment is added first, and
 * it then replaces itself with the questionnaire fragment on the back stack. A back-stack listener
 * refreshes the title, menu and toolbar colour whenever the visible fragment changes. The score
 * fragment also calls updateNextButton through IPremiumNpsActivity after each score pick.
 */
package works.jubilee.timetree.ui.subscription.nps

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import androidx.fragment.app.commit
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import works.jubilee.timetree.core.ui.display.setupWithActivity
import toolbarlayout.ContentWithToolbarBinding
import works.jubilee.timetree.R
import com.google.android.material.R.attr as ThemeAttrs
import designsystem.obtainThemeColor

@AndroidEntryPoint
class PremiumNpsActivity : HiltPremiumNpsActivity(), IPremiumNpsActivity {
    private lateinit var binding: ContentWithToolbarBinding

    /**
     * Exposed so the score fragment can attach its menu click listener; it is only usable after
     * onCreate has inflated binding.
     */
    override val toolbar: MaterialToolbar
        get() = binding.toolbar.toolbar

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PremiumNpsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ContentWithToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.toolbar.setupWithActivity(this, onBack = { onBackPressedDispatcher.onBackPressed() })

        // Added only on first creation; after recreation the fragment manager restores whichever
        // step was showing.
        if (savedInstanceState == null) {
            val fragment = PremiumNpsScoreFragment.newInstance()
            supportFragmentManager.commit {
                this.add(R.id.main_container, fragment)
            }
        }

        supportFragmentManager.addOnBackStackChangedListener {
            updateTitle()
            updateNextButton()
            updateToolbarBackground()
        }
        // Only the title is set here; the menu and background are left untouched until the first
        // back-stack change or score pick.
        updateTitle()
    }

    override fun updateNextButton() {
        // The menu is cleared on every call, so the next action shows only while the score step is
        // current and disappears on the questionnaire step.
        binding.toolbar.toolbar.menu.clear()
        val current = supportFragmentManager.findFragmentById(R.id.main_container)
        if (current is PremiumNpsScoreFragment) {
            binding.toolbar.toolbar.inflateMenu(R.menu.menu_actionbar_premium_nps)
        }
    }

    private fun updateTitle() {
        // With the questionnaire visible the title becomes the nps_title string followed by
        // "(2/2)". Any other fragment, including none, counts as step 1.
        val step = if (supportFragmentManager.findFragmentById(R.id.main_container) is PremiumNpsQuestionnaireFragment) 2 else 1
        binding.toolbar.toolbar.title = getString(R.string.nps_title) + "(${step}/2)"
    }

    private fun updateToolbarBackground() {
        val current = supportFragmentManager.findFragmentById(R.id.main_container)
        val color = when (current) {
            is PremiumNpsScoreFragment -> obtainThemeColor(ThemeAttrs.colorSurface)
            is PremiumNpsQuestionnaireFragment -> obtainThemeColor(
                R.attr.premiumNpsBackgroundColor
            )

            else -> obtainThemeColor(ThemeAttrs.colorSurface)
        }
        // Cross-fades over 500 ms from the toolbar's current background, which may itself be an
        // earlier transition, to the colour for the current step.
        val transition = TransitionDrawable(
            arrayOf(
                binding.toolbar.toolbar.background, ColorDrawable(color)
            )
        )
        binding.toolbar.toolbar.background = transition
        transition.startTransition(500)
    }
}
