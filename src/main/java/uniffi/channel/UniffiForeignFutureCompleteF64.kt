/*
 * JNA callback type receiving callback data and a by-value double result.
 */
package uniffi.channel

internal interface UniffiForeignFutureCompleteF64 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructF64.UniffiByValue)
}
