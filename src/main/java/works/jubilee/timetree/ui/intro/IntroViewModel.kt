/*
 * Turns intro screen button presses into callbacks that the view observes, and reads locale from
 * appManager once when it is built.
 */
package works.jubilee.timetree.ui.intro

import androidx.lifecycle.ViewModel
import com.facebook.login.LoginManager
import io.reactivex.subjects.PublishSubject
import works.jubilee.timetree.application.AppManager
import java.util.Locale
import javax.inject.Inject

class IntroViewModel @Inject constructor(
    appManager: AppManager,
    private val loginManager: LoginManager
) : ViewModel() {
    sealed class IntroCallback {
        object LoginClicked : IntroCallback()
        object SignUpClicked : IntroCallback()
    }

    val callbacks: PublishSubject<IntroCallback> = PublishSubject.create()

    val locale: Locale = appManager.locale

    fun onSignUpButtonClicked() {
        // Sign-up first clears any Facebook session held by the login manager, while the login
        // path leaves it as is.
        loginManager.logOut()
        callbacks.onNext(IntroCallback.SignUpClicked)
    }

    fun onLoginButtonClicked() {
        callbacks.onNext(IntroCallback.LoginClicked)
    }
}
