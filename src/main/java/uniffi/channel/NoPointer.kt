/*
 * Declares a singleton object with no members or state of its own.
 */
package uniffi.channel

internal object NoPointer
