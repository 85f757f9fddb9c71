/*
 * JNA callback type receiving callback data and a by-value pointer result.
 */
package uniffi.channel

public interface UniffiForeignFutureCompletePointer : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructPointer.UniffiByValue)
}
