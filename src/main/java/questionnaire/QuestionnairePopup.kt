/*
 * Popup window shown over an activity that opens the questionnaire URL in a Chrome Custom Tab on a
 * tap and then closes itself. The layout is inflated as the object is built, and the init block
 * sets up the window.
 */
package questionnaire

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.res.DimenResources as DimenRes
import app.resources3.StyleIds
import works.jubilee.timetree.core.ui.display.displayWidth
import works.jubilee.timetree.databinding.ViewSubscriptionCancelReasonSurveyPopupBinding
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs

/**
 * アンケートポップアップ
 *
 * @param questionnaireUrl アンケートのURL
 **/
class QuestionnairePopup(
    val activity: Activity,
    private val questionnaireUrl: String,
) : PopupWindow(activity) {
    /**
     * Inflated with no parent, so the PopupWindow hosts the root as its content view.
     */
    val binding: ViewSubscriptionCancelReasonSurveyPopupBinding =
        ViewSubscriptionCancelReasonSurveyPopupBinding.inflate(
            LayoutInflater.from(activity),
            null,
            false,
        )

    init {
        setBackgroundDrawable(null)
        animationStyle = StyleIds.notification_popup_animation
        contentView = binding.root
        // Touches outside do not close the window, so it closes after a tap on it or by a dismiss
        // call from elsewhere.
        isOutsideTouchable = false
        // The whole root is the tap target, not just the answer text.
        binding.root.setOnClickListener(::openQuestionnaire)

        binding.answer.run {
            // The or keeps any existing paint flags and adds the underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // For example, a 1080 px display and a 72 px offset give a width of 1008 px.
        width = activity.displayWidth - activity.resources.getDimensionPixelOffset(DimenRes.space_24dp)
    }

    private fun openQuestionnaire(view: View) {
        launchChromeCustomTabs(activity, questionnaireUrl)
        // Dismissed after launching, so one tap opens the page once and removes the popup.
        dismiss()
    }
}
