package app.flow

/** Calls the given function with the stored argument. */
class Invoke1Applier(private val arg1: Any?) : (((Any?)->Any?)->Unit) {
    /**
     * The function's result is discarded; a null arg1 is still passed.
     */
    override fun invoke(f: (Any?)->Any?) { f(arg1) }
}
