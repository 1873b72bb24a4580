/*
 * Decides whether to show the user agreement bottom sheet, and shows it. canShow runs only for
 * users based in Korea and returns true when neither the locally stored flag nor the agreement
 * lookup reports agreement. It also returns true when that check fails, so the user reads the
 * terms. show opens a sheet that cannot be cancelled; its submit button posts the agreement. On
 * success, or when the server answers USER_AGREEMENT_EXISTS or USER_AGREEMENT_UNNEEDED, it
 * dismisses the sheet, and only success stores the local flag. The text buttons open the terms of
 * service or privacy policy in a custom tab.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.customtab.CustomTabLauncher
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.domain.useragreement.usecase.GetLocalUserAgreementUseCase
import works.jubilee.timetree.domain.useragreement.usecase.PostUserAgreementUseCase
import works.jubilee.timetree.domain.useragreement.usecase.SetLocalUserAgreementUseCase
import works.jubilee.timetree.domain.useragreement.usecase.UpdateUserAgreementUseCase
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.ui.intro.ButtonType
import works.jubilee.timetree.ui.intro.showUserAgreementBottomSheet

class UserAgreementCandidate @Inject constructor(
    private val getLocalUserAgreementUseCase: GetLocalUserAgreementUseCase,
    private val getUserAgreementUseCase: UpdateUserAgreementUseCase,
    private val setLocalUserAgreementUseCase: SetLocalUserAgreementUseCase,
    private val postUserAgreementUseCase: PostUserAgreementUseCase,
    private val countryDetector: CountryDetector,
    private val localeManager: LocaleManager,
    private val chromeCustomTabsLauncher: CustomTabLauncher,
) : DialogCandidate(DialogPriorities.priorities.indexOf(UserAgreementCandidate::class)) {

    /**
     * Read once when the object is built and reused for every lookup, post and local save, so all
     * of them use the same country value.
     */
    private val country = countryDetector.country

    /**
     * The branches stop at the first one that decides: non-Korea users never see the sheet, then
     * the local flag is checked, then the agreement lookup; only when all three fall through does
     * it return true.
     */
    override suspend fun canShow(activity: FragmentActivity): Boolean {
        return try {
            when {
                !countryDetector.isBasedInKorea() -> false
                getLocalUserAgreementUseCase.invoke(country) -> false

                // 実際に同意済みかを取得
                getUserAgreementUseCase.invoke(country) -> false

                else -> true
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed by the generic catch below
            // and taken as an unknown agreement state.
            throw e
        } catch (e: Exception) {
            // 同意しているかどうかがわからないので読んでもらう
            true
        }
    }

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        // Enables the submit button; set to false while a post is in flight so repeated taps send
        // no duplicate posts, and back to true on any failure.
        val canSubmitFlow = MutableStateFlow(true)
        showUserAgreementBottomSheet(
            context = activity,
            isCancelable = false,
            isEnabledFlow = canSubmitFlow,
            isFirstTimeUser = false,
            onClicked = { buttonType ->
                openAgreementByButtonType(activity, buttonType)
            },
            onSubmitClicked = { dialog ->
                canSubmitFlow.value = false
                activity.lifecycleScope.launch {
                    // The post is turned into a Result so that cancellation still propagates while
                    // every other exception goes to onFailure.
                    val result: Result<Unit> = try {
                        postUserAgreementUseCase.invoke(country)
                        Result.success(Unit)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                    result.onSuccess {
                        // Saved only after the server accepts, so the next canShow stops at the
                        // local check without another lookup.
                        setLocalUserAgreementUseCase.invoke(userAgreement = true, country = country)
                        dialog.dismiss()
                    }.onFailure { e ->
                        canSubmitFlow.value = true
                        // Failures that are not CommonError leave the sheet open with the button
                        // enabled again and show nothing.
                        if (e is CommonError) {
                            when (e.errorCode) {
                                ApiErrorCode.USER_AGREEMENT_EXISTS,
                                ApiErrorCode.USER_AGREEMENT_UNNEEDED,
                                -> {
                                    // 同意済み扱いなので閉じる
                                    dialog.dismiss()
                                }

                                else -> {
                                    ErrorDialogs.showErrorAsDialogOrToast(activity, e)
                                }
                            }
                        }
                    }
                }
            },

        )
        // Runs as soon as the sheet is shown, not when the user submits or it closes.
        proceedWithNext(false)
    }

    /**
     * Only TOS and PrivacyPolicy open a page, each picked by the current locale; any other button
     * type does nothing.
     */
    private fun openAgreementByButtonType(activity: FragmentActivity, buttonType: ButtonType) {
        when (buttonType) {
            ButtonType.TOS -> openAgreement(
                activity,
                uri = TimeTreeUrls.getTermOfServiceURI(localeManager.currentLocale),
            )

            ButtonType.PrivacyPolicy -> openAgreement(
                activity,
                uri = TimeTreeUrls.getPrivacyPolicyURI(localeManager.currentLocale),
            )

            else -> Unit
        }
    }

    private fun openAgreement(
        activity: FragmentActivity,
        uri: String,
    ) {
        chromeCustomTabsLauncher.launch(activity, uri)
    }
}
