/*
 * Stores and reads one Parcelable under the fixed key "mavericks:arg" in fragment arguments,
 * bundles and intents. The getter variants return null when the arguments or the key are missing.
 * The require variants throw IllegalArgumentException instead. Writers put the value as an intent
 * extra, and copyMavericksArgsFrom moves it between intents without knowing its type.
 */
package works.jubilee.timetree.mavericks

import androidx.core.os.BundleCompat
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment

inline fun <reified T : Parcelable> Fragment.getMavericksArgs(): T? = arguments?.let { bundle ->
  BundleCompat.getParcelable(
    bundle,
    "mavericks:arg",
    T::class.java
  )
}

inline fun <reified T : Parcelable> Bundle.maybeMavericksArgs(): T? = BundleCompat.getParcelable(
  this, "mavericks:arg",
  T::class.java
)

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> Fragment.requireMavericksArgs(): T {
  // Throws IllegalStateException when the fragment has no arguments, before the key check below
  // runs.
  val bundle = requireArguments()
  require(bundle.containsKey("mavericks:arg")) { "Bundle has no key mavericks:arg" }
  return requireNotNull(BundleCompat.getParcelable(bundle, "mavericks:arg", T::class.java))
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> Bundle.toMavericksArgs(): T {
  require(containsKey("mavericks:arg")) { "Bundle has no key mavericks:arg" }
  return requireNotNull(BundleCompat.getParcelable(this, "mavericks:arg", T::class.java))
}

fun Intent.copyMavericksArgsFrom(otherIntent: Intent): Intent {
  if (otherIntent.hasExtra("mavericks:arg")) {
    // Reads with the Parcelable base class, so any stored argument type is copied without knowing
    // its concrete type.
    val parcelable = requireNotNull(
      IntentCompat.getParcelableExtra(
        otherIntent,
        "mavericks:arg",
        Parcelable::class.java
      )
    )
    putExtra("mavericks:arg", parcelable)
  }
  // Returns the receiver, left unchanged when the other intent lacks the key, so calls can chain.
  return this
}

fun <T : Parcelable> Intent.withMavericksArgs(args: T): Intent = apply {
  putExtra("mavericks:arg", args)
}

inline fun <reified T : Parcelable> Intent.getMavericksArgs() =
  IntentCompat.getParcelableExtra(this, "mavericks:arg", T::class.java)

/**
 * The default lambda runs only when the typed lookup yields null.
 */
inline fun <reified T : Parcelable> Intent.getMavericksArgs(defaultIfNotFound: () -> T): T =
  getMavericksArgs<T>() ?: defaultIfNotFound()

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> Intent.requireMavericksArgs(): T =
  requireNotNull(IntentCompat.getParcelableExtra(this, "mavericks:arg", T::class.java))
