/*
 * Declares a generic sealed base type with no members of its own.
 */
package core.base

sealed class SealedBase<T>()
