package wo

import uo.g3_2

private class w_2(@JvmField val waiter: g3_2) {

    /**
     * Label wraps the waiter's own string form for debug output.
     */
    override fun toString(): String = "WaiterEB($waiter)"
}
