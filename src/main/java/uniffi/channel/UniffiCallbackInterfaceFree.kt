/*
 * JNA callback type that native code invokes with one long handle.
 */
package uniffi.channel

internal interface UniffiCallbackInterfaceFree : com.sun.jna.Callback {
    public fun callback(handle: Long)
}
