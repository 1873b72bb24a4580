/*
 * Declares a three-argument function type whose parameters and result are all Any?.
 */
package app.functions

public interface ThreeArgFunction : Function3<Any?, Any?, Any?, Any?> {
	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any?
}
