/*
 * Wires the intro profile edit screen to IntroProfileEdit in both directions. Clicks and edits on
 * the image, name, birthday field and birthday switch call into or write to the view model, while
 * its LiveData values drive the image, the birthday text, the switch state and the next button.
 * Assigning viewModel stores it in a map kept as the root view's tag and posts one binding pass.
 * Because the pending pass is removed first, repeated assignments made before it runs collapse
 * into one. Observers use the lifecycle owner obtained from the root view.
 */
package works.jubilee.timetree.databinding

import android.text.Editable
import android.text.TextWatcher
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import works.jubilee.timetree.core.ui.lifecycle.getLifecycleOwner
import works.jubilee.timetree.ui.introprofileedit.IntroProfileEdit

// Posts a single binding pass; a pending one is dropped so repeated calls coalesce.
fun FragmentIntroProfileEditBinding.executeBinding() {
    val bindingRunnable = createBindRunnable(this)
    root.removeCallbacks(bindingRunnable)
    root.post(bindingRunnable)
}

var FragmentIntroProfileEditBinding.viewModel: IntroProfileEdit?
    get() = rootTagMap()["viewModel"] as? IntroProfileEdit
    set(value) {
        rootTagMap()["viewModel"] = value
        executeBinding()
    }

private fun bindAll(binding: FragmentIntroProfileEditBinding) {
    bindViews(binding)
}

private fun bindViews(binding: FragmentIntroProfileEditBinding) {
    // Without a view model the pass leaves the views untouched.
    val viewModel = binding.viewModel ?: return

    binding.profileImage.setOnClickListener { onProfileImageClick(viewModel, it) }
    viewModel.profileImagePath.observe(
        binding.root.getLifecycleOwner(),
        Observer { path ->
            setProfileImageUrl(binding, path)
        },
    )

    // The initial name is set before the watcher below is added, so this setText does not write
    // back into name.
    binding.profileName.setText(viewModel.name.value)
    binding.profileName.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // Every keystroke writes the whole current text, not only the changed range.
            viewModel.name.value = text.toString()
        }

        override fun afterTextChanged(s: Editable?) {}
    })

    binding.birthday.setOnClickListener { onBirthdayClick(viewModel, it) }
    // Shown at once from the current value; the observer below keeps it updated afterwards.
    binding.birthday.setText(viewModel.birthdayText.value)
    viewModel.birthdayText.observe(
        binding.root.getLifecycleOwner(),
        Observer { text ->
            setBirthdayText(binding, text)
        },
    )

    // Together with the showBirthday observer this forms a loop: a tap writes showBirthday, and
    // the observer sets isChecked back to the same state. CompoundButton fires its listener only
    // on an actual change, so the loop stops there.
    binding.showBirthdayInCalendar.setOnCheckedChangeListener { button, isChecked ->
        onShowBirthdayChanged(viewModel, button, isChecked)
    }

    viewModel.showBirthdaySwitchEnabled.observe(
        binding.root.getLifecycleOwner(),
        Observer { enabled ->
            setShowBirthdaySwitchEnabled(binding, enabled)
        },
    )

    viewModel.showBirthday.observe(
        binding.root.getLifecycleOwner(),
        Observer { checked ->
            setShowBirthdayInCalendarChecked(binding, checked)
        },
    )

    viewModel.confirmButtonEnabled.observe(
        binding.root.getLifecycleOwner(),
        Observer { enabled ->
            setNextButtonEnabled(binding, enabled)
        },
    )
}

private fun setShowBirthdayInCalendarChecked(binding: FragmentIntroProfileEditBinding, isChecked: Boolean?) {
    // Expects a non-null value from showBirthday.
    binding.showBirthdayInCalendar.isChecked = isChecked!!
}

private fun setNextButtonEnabled(binding: FragmentIntroProfileEditBinding, enabled: Boolean?) {
    // Null counts as disabled here, unlike the other setters, which require a value.
    binding.nextButton.isEnabled = enabled == true
}

private fun onProfileImageClick(viewModel: IntroProfileEdit, v: android.view.View?) {
    viewModel.selectImage()
}

private fun setProfileImageUrl(binding: FragmentIntroProfileEditBinding, path: String?) {
    binding.profileImage.setImageUrl(path)
}

private fun onBirthdayClick(viewModel: IntroProfileEdit, v: android.view.View?) {
    viewModel.showBirthdayPicker()
}

private fun setBirthdayText(binding: FragmentIntroProfileEditBinding, text: String?) {
    binding.birthday.setText(text)
}

private fun onShowBirthdayChanged(
    viewModel: IntroProfileEdit,
    button: CompoundButton?,
    isChecked: Boolean,
) {
    viewModel.showBirthday.value = isChecked
}

private fun setShowBirthdaySwitchEnabled(binding: FragmentIntroProfileEditBinding, enabled: Boolean?) {
    // Expects a non-null value from showBirthdaySwitchEnabled.
    binding.showBirthdayInCalendar.isEnabled = enabled!!
}

private fun createBindRunnable(binding: FragmentIntroProfileEditBinding): Runnable {
    val tagMap = binding.rootTagMap()
    // Cached so that removeCallbacks in executeBinding can find the pending Runnable.
    return tagMap.getOrPut("bindRunnable") {
        Runnable {
            bindAll(binding)
        }
    } as Runnable
}

// Binding variables live in a map stored as the root view's tag.
private fun FragmentIntroProfileEditBinding.rootTagMap(): MutableMap<String, Any?> {
    @Suppress("UNCHECKED_CAST")
    val tagMap = root.tag as? MutableMap<String, Any?>
    // Creates and stores the map on first use, so reading viewModel also installs it.
    return tagMap ?: mutableMapOf<String, Any?>().also { root.tag = it }
}
