/*
 * Shows the signed-in user's avatar and display name in the global menu header, with an edit icon
 * after the name and a notice line below it. The two setters attach caller-supplied click
 * listeners to the profile and settings areas. update(user) fills in the avatar and name, then
 * picks the notice: an incomplete-profile prompt, an account-not-registered prompt, the email uid,
 * or no notice. Both injected repositories must be set before update is called, because reading a
 * lateinit property before it is assigned throws.
 */
package works.jubilee.timetree.ui.globalmenu

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.res.DimenResources
import app.resources3.DrawableIds
import app.resources4.StringResources
import javax.inject.Inject
import works.jubilee.timetree.databinding.GlobalProfileBinding
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.account.AccountRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository

/**
 * Global Menu Header View with [LocalUser]
 */
class GlobalMenuProfileView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : GlobalMenuProfileViewBase(context, attrs, defStyleAttr) {

  @Inject
  internal lateinit var accountRepository: AccountRepository
  @Inject
  internal lateinit var localUserRepository: LocalUserRepository

  /**
   * Inflated with attachToParent true, so the layout becomes this view's content; it is
   * initialised before the init block, which relies on it.
   */
  private val binding = GlobalProfileBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    // getDrawable may return null, in which case no end icon is shown.
    val settingDrawable = ContextCompat.getDrawable(context, DrawableIds.ic_item_edit)?.apply {
      // setCompoundDrawables draws using each drawable's own bounds, so without a square of this
      // size the icon would have zero size.
      val boundLength = resources.getDimensionPixelOffset(DimenResources.space_12dp)
      setBounds(0, 0, boundLength, boundLength)
    }

    // The only slot filled is the right-hand one, so the icon sits after the name text.
    binding.globalProfileName.setCompoundDrawables(null, null, settingDrawable, null)
  }

  fun setProfileOnClickListener(listener: View.OnClickListener?) {
    binding.profile.setOnClickListener(listener)
  }

  fun setSettingOnClickListener(listener: View.OnClickListener?) {
    binding.settings.setOnClickListener(listener)
  }

  private fun updateNotice() {
    // With no stored user the method returns early and leaves the notice as it was, neither shown
    // nor hidden.
    val user = localUserRepository.getUser() ?: return
    // name と birthDay が用意されていないアカウントは不完全とみなして、プロフィールに登録を促す。
    if (TextUtils.isEmpty(user.name) || user.birthDay == null) {
      // 不完全だったら
      setNoticeText(context.getString(StringResources.global_menu_profile_incompleted))
      showNotice()
    } else if (accountRepository.isNotLogin() &&
      !accountRepository.isFacebookLogin() &&
      !accountRepository.isAppleLogin()
    ) {
      // ユーザ名と誕生日が登録された。 or ID を登録していない.
      // 通知を出す
      setNoticeText(context.getString(StringResources.global_menu_account_not_registerd))
      showNotice()
    } else {
      // Reached when the account is logged in or uses Facebook or Apple sign-in.
      val emailAuth = accountRepository.getEmailAuth()
      // email login
      if (emailAuth == null || !emailAuth.isAuthenticated) {
        // A missing or unauthenticated email auth hides the notice.
        hideNotice()
      } else {
        // ユーザ名と誕生日が登録された。
        setNoticeText(emailAuth.uid)
        showNotice()
      }
    }
  }

  private fun hideNotice() {
    binding.globalProfileNotice.visibility = GONE
  }

  private fun showNotice() {
    binding.globalProfileNotice.visibility = VISIBLE
  }

  private fun setNoticeText(text: String) {
    binding.globalProfileNotice.text = text
  }

  private fun setUser(user: LocalUser) {
    binding.globalProfileImage.setLocalUser(user)
    binding.globalProfileName.text = user.getDisplayName(context)
  }

  /**
   * The notice logic reads the user from localUserRepository, not from this argument. For example,
   * if the stored user has a name but a null birthDay, the incomplete prompt appears.
   */
  fun update(user: LocalUser) {
    setUser(user)
    updateNotice()
  }
}
