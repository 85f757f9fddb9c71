/*
 * JNA struct laying out a short return value before a call status. A by-value subclass exists for
 * direct passing, and it defaults to zero and a new status.
 */
package uniffi.channel

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructI16(
    @JvmField internal var returnValue: Short = 0.toShort(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal class UniffiByValue(
        returnValue: Short = 0.toShort(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructI16(returnValue, callStatus),
        Structure.ByValue

    /**
     * Assigns references, so callStatus is shared with other instead of duplicated.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructI16) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
