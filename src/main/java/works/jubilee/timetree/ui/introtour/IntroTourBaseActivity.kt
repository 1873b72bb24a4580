package works.jubilee.timetree.ui.introtour

import works.jubilee.timetree.ui.common.BaseActivity

/**
 * The intro tour's base: its injector fills the tour's fields (and BaseActivity's), as a Hilt base does.
 */
abstract class IntroTourBaseActivity : BaseActivity() {
    override fun injectMembers() {
        (generatedComponent() as IntroTourActivityInjector).injectIntroTourActivity(this as IntroTourActivity)
    }
}
