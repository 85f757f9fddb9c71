/*
 * JNA callback type receiving callback data and an unsigned 32-bit result.
 */
package uniffi.channel

public interface UniffiForeignFutureCompleteU32 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructU32.UniffiByValue)
}
