/*
 * Declares the navigation operations that gift screens call: building the gift URL and intents,
 * opening the inquiry, my-gift, gift and event-creation screens, and finishing a gift activity
 * normally or on error.
 */
package works.jubilee.timetree.gift.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.ComponentActivity

interface GiftNavigator {
    fun getGiftUrl(): Uri
    fun navigateToInquiry(context: Context)
    fun navigateToMyGift(context: Context)
    fun navigateToGift(context: Context, calendarId: Long)
    fun navigateToCreateEvent(context: Context, uri: Uri);

    fun finishGift(activity: ComponentActivity)
    fun finishGiftOnError(activity: ComponentActivity, e: Throwable)

    fun createGiftIntent(context: Context, url: String): Intent
}
