package app.flow

/** Calls the given function with the stored arguments. */
class Invoke3Applier(private val arg1: Any?, private val arg2: Any?, private val arg3: Any?) : (((Any?, Any?, Any?)->Any?)->Unit) {
    /**
     * Arguments go in constructor order; the function's result is dropped.
     */
    override fun invoke(f: (Any?, Any?, Any?)->Any?) { f(arg1,arg2,arg3) }
}
