/*
 * JNA struct with a double return value, then a call status, in that native order. It has a
 * by-value subclass whose defaults are 0.0 and a newly built status.
 */
package uniffi.channel

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructF64(
    @JvmField internal var returnValue: Double = 0.0,
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal class UniffiByValue(
        returnValue: Double = 0.0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructF64(returnValue, callStatus),
        Structure.ByValue

    /**
     * Assigns references, so callStatus then shares the same object held by other.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructF64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
