/*
 * Holds a coroutines Waiter in a private wrapper that prints as WaiterEB(waiter).
 */
package wo

import kotlinx.coroutines.Waiter

private class w_2(@JvmField val waiter: Waiter) {

    override fun toString(): String = "WaiterEB($waiter)"
}
