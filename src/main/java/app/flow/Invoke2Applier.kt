package app.flow

/** Calls the given function with the stored arguments. */
class Invoke2Applier(private val arg1: Any?, private val arg2: Any?) : (((Any?, Any?)->Any?)->Unit) {
    /**
     * Arguments go in constructor order; the function's result is dropped.
     */
    override fun invoke(f: (Any?, Any?)->Any?) { f(arg1,arg2) }
}
