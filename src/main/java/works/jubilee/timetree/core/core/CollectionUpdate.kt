/*
 * Copy-on-write helpers for lists, maps and sets: each copies the receiver, lets the block edit
 * that mutable copy, and returns a new read-only copy, leaving the receiver unchanged.
 */
@file:OptIn(ExperimentalContracts::class)

package works.jubilee.timetree.core.core

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind.EXACTLY_ONCE
import kotlin.contracts.contract

inline fun <reified T> List<T>.update(update: (list: MutableList<T>) -> Unit): List<T> {
    // Lets callers assign vals inside the block.
    contract {
        callsInPlace(update, EXACTLY_ONCE)
    }
    return toMutableList().apply(update).toList()
}

inline fun <reified K, reified V> Map<K, V>.update(update: (map: MutableMap<K, V>) -> Unit): Map<K, V> {
    contract {
        callsInPlace(update, EXACTLY_ONCE)
    }
    return toMutableMap().apply(update).toMap()
}

inline fun <reified T> Set<T>.update(update: (set: MutableSet<T>) -> Unit): Set<T> {
    contract {
        callsInPlace(update, EXACTLY_ONCE)
    }
    return toMutableSet().apply(update).toSet()
}
