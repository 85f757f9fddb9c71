/*
 * JNA callback type receiving callback data and a by-value float result.
 */
package uniffi.channel

internal interface UniffiForeignFutureCompleteF32 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructF32.UniffiByValue)
}
