/*
 * Reads the account purpose from the saved state, falling back to using a public calendar when
 * none was passed. It then resolves that purpose's title and subtitle strings once into live data.
 */
package works.jubilee.timetree.ui.globalmenu

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class AccountRegistrationRecommendedViewModel @Inject constructor(
    context: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val purpose: AccountPurpose = savedStateHandle.get<AccountPurpose>(EXTRA_PURPOSE)
        ?: AccountPurpose.USE_PUBLIC_CALENDAR
    var title: MutableLiveData<String> = MutableLiveData(context.getString(purpose.titleResId))
    var subtitle: MutableLiveData<String> =
        MutableLiveData(context.getString(purpose.subTitleResId))

    companion object {
        // This is the saved-state key the purpose must be stored under. A missing or absent value
        // gives the default purpose.
        const val EXTRA_PURPOSE = "purpose"
    }
}
