/*
 * JNA callback type receiving callback data and an unsigned 16-bit result.
 */
package uniffi.channel

public interface UniffiForeignFutureCompleteU16 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructU16.UniffiByValue)
}
