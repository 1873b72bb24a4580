/*
 * Adds a disposable to a container and returns that same disposable, so calls can be chained.
 */
package io.reactivex.rxkotlin

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

fun Disposable.addTo(disposableContainer: DisposableContainer) : Disposable {
    disposableContainer.add(this)
    // Returns the receiver itself, not a wrapper, so the caller keeps the original handle.
    return this
}
