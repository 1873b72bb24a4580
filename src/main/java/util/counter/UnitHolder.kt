/*
 * Declares a single stateless object with no members or behaviour.
 */
package util.counter

public object UnitHolder
