/*
 * Publishes the edited text to a subject after each change; the other watcher callbacks do
 * nothing.
 */
package works.jubilee.timetree.ui.searchevent

import android.text.Editable
import android.text.TextWatcher
import io.reactivex.subjects.PublishSubject

class KeywordTextWatcher internal constructor(
    private val keywordChangedSubject: PublishSubject<String>
) : TextWatcher {
  /**
   * Null text is sent as an empty string.
   */
  override fun afterTextChanged(s: Editable?) = keywordChangedSubject.onNext(s?.toString() ?: "")
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
