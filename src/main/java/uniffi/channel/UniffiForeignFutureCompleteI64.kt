/*
 * JNA callback type receiving callback data and a by-value long result.
 */
package uniffi.channel

public interface UniffiForeignFutureCompleteI64 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructI64.UniffiByValue)
}
