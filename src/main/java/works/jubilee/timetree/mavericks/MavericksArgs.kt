/*
 * Stores and reads one Parcelable argument under the "mavericks:arg" key, either in Intent extras
 * or in Fragment and Bundle arguments. The writers return the same Intent so calls can be chained.
 * The readers come in three forms: nullable, with a default, and require. The require forms throw
 * IllegalArgumentException when no value can be read as T.
 */
package works.jubilee.timetree.mavericks

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment

public fun Intent.copyMavericksArgsFrom(otherIntent: Intent): Intent {
    // When the key is absent, nothing is copied and the receiver comes back unchanged.
    if (otherIntent.hasExtra("mavericks:arg")) {
        // Reading as the base Parcelable class lets any concrete argument type be copied without
        // knowing T.
        requireNotNull(IntentCompat.getParcelableExtra(otherIntent, "mavericks:arg", Parcelable::class.java))
            .let { putExtra("mavericks:arg", it) }
    }

    return this
}

public inline fun <reified T : Parcelable> Fragment.getMavericksArgs(): T? {
    return arguments?.let { BundleCompat.getParcelable(it, "mavericks:arg", T::class.java) }
}

public inline fun <reified T : Parcelable> Fragment.requireMavericksArgs(): T {
    val bundle = requireArguments()
    // This check gives a missing key its own message; a value that cannot be read as T still fails
    // at requireNotNull with the default message.
    require(bundle.containsKey("mavericks:arg")) { "Bundle has no key mavericks:arg" }
    return requireNotNull(BundleCompat.getParcelable(bundle, "mavericks:arg", T::class.java))
}

public inline fun <reified T : Parcelable> Bundle.toMavericksArgs(): T {
    require(containsKey("mavericks:arg")) { "Bundle has no key mavericks:arg" }
    return requireNotNull(BundleCompat.getParcelable(this, "mavericks:arg", T::class.java))
}

public fun <T : Parcelable> Intent.withMavericksArgs(args: T): Intent {
    // The cast selects the Parcelable overload of putExtra.
    putExtra("mavericks:arg", args as Parcelable)
    return this
}

public inline fun <reified T : Parcelable> Intent.getMavericksArgs(): T? {
    return IntentCompat.getParcelableExtra(this, "mavericks:arg", T::class.java)
}

public inline fun <reified T : Parcelable> Intent.getMavericksArgs(defaultIfNotFound: () -> T): T {
    return IntentCompat.getParcelableExtra(this, "mavericks:arg", T::class.java) ?: defaultIfNotFound()
}

public inline fun <reified T : Parcelable> Intent.requireMavericksArgs(): T {
    // With no containsKey check, a missing key and an unreadable value both fail with the same
    // default message.
    return requireNotNull(IntentCompat.getParcelableExtra(this, "mavericks:arg", T::class.java))
}
