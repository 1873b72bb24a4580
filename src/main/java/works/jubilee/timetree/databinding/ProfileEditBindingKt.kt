/*
 * Binds a profile edit form to its view model by hand, keeping variables in a map on the root
 * view's tag and using a cached runnable, so setViewModel schedules one bind on a later main-loop
 * turn. The bind sets up links in two directions. View model values, observed with the root's
 * lifecycle owner, push the image, birthday text, birthday visibility, checkbox state and submit
 * enablement into the views. Text watchers and a checked listener push the name, the one-word text
 * and the show-birthday choice back into the view model. Nothing is bound while no view model is
 * set.
 */
package works.jubilee.timetree.databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import works.jubilee.timetree.core.ui.lifecycle.lifecycleOwner
import works.jubilee.timetree.ui.profileedit.ProfileEditViewModel

val ProfileEditBinding.viewModel: ProfileEditViewModel?
    get() = getVariableMap(this)["viewModel"] as? ProfileEditViewModel

fun ProfileEditBinding.setViewModel(viewModel: ProfileEditViewModel?) {
    getVariableMap(this)["viewModel"] = viewModel
    this.executeBinding()
}

fun ProfileEditBinding.executeBinding() {
    val runnable = getRefreshRunnable(this)
    // Removing the cached runnable before posting it means a burst of setViewModel calls leads to
    // a single refresh.
    root.removeCallbacks(runnable)
    root.post(runnable)
}

// Binding variables are kept in a map stored as the root view's tag
private fun getVariableMap(binding: ProfileEditBinding): MutableMap<String, Any?> {
    var map = binding.root.tag as? MutableMap<String, Any?>
    if (map == null) {
        map = mutableMapOf()
        binding.root.tag = map
    }
    return map
}

private fun getRefreshRunnable(binding: ProfileEditBinding): Runnable {
    val map = getVariableMap(binding)
    var runnable = map["bindRunnable"]
    if (runnable == null) {
        runnable = Runnable { refresh(binding) }
        map["bindRunnable"] = runnable
    }
    return runnable as Runnable
}

private fun refresh(binding: ProfileEditBinding) {
    bind(binding)
}

private fun bind(binding: ProfileEditBinding) {
    // Stops here when the view model is null, leaving the views as they were.
    val viewModel = binding.viewModel ?: return

    bindProfileImage(binding, viewModel)
    bindProfileName(binding, viewModel)
    bindProfileOneWord(binding, viewModel)
    bindBirthdayVisibility(binding, viewModel)
    bindBirthdayText(binding, viewModel)
    bindBirthdayInCalendar(binding, viewModel)
    bindSubmitButton(binding, viewModel)
}

private fun bindProfileImage(
    binding: ProfileEditBinding,
    viewModel: ProfileEditViewModel,
) {
    viewModel.profileImagePath.observe(binding.root.lifecycleOwner) {
        binding.profileImage.setImageUrl(it)
    }
}

private fun bindProfileName(
    binding: ProfileEditBinding,
    viewModel: ProfileEditViewModel,
) {
    binding.profileName.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
            // Runs on each text change and stores the whole current text, not just the range that
            // changed.
            viewModel.name.value = s.toString()
        }
    })
}

private fun bindProfileOneWord(
    binding: ProfileEditBinding,
    viewModel: ProfileEditViewModel,
) {
    binding.profileOneWord.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
            // Works like the name field: every change writes the full text into oneWord.
            viewModel.oneWord.value = s.toString()
        }
    })
}

private fun bindBirthdayVisibility(binding: ProfileEditBinding, viewModel: ProfileEditViewModel) {
    viewModel.birthdayVisible.observe(binding.root.lifecycleOwner) {
        // The label and the container are shown or hidden together; GONE also removes them from
        // the layout.
        binding.birthdayLabel.visibility = if (it) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.birthdayContainer.visibility = if (it) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

private fun bindBirthdayText(binding: ProfileEditBinding, viewModel: ProfileEditViewModel) {
    viewModel.birthdayText.observe(binding.root.lifecycleOwner) {
        binding.birthday.setText(it)
    }
}

private fun bindBirthdayInCalendar(binding: ProfileEditBinding, viewModel: ProfileEditViewModel) {
    // This is a two-way link: the listener writes the user's choice, and the observer below writes
    // the value back. Setting isChecked to the value it already has does not fire this listener
    // again, so the round trip stops there.
    binding.showBirthdayInCalendar.setOnCheckedChangeListener { _, isChecked ->
        viewModel.showBirthday.value = isChecked
    }

    viewModel.showBirthday.observe(binding.root.lifecycleOwner) {
        binding.showBirthdayInCalendar.isChecked = it
    }
}

private fun bindSubmitButton(binding: ProfileEditBinding, viewModel: ProfileEditViewModel) {
    // The button's enabled state follows submitButtonEnabled; each new value replaces the last
    // one.
    viewModel.submitButtonEnabled.observe(binding.root.lifecycleOwner) {
        binding.submitButton.isEnabled = it
    }
}
