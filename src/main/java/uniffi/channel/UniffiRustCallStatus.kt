/*
 * Mirrors the native call-status struct in JNA. FieldOrder fixes the memory layout, so reordering
 * or renaming code and error_buf breaks it. The predicates compare code against the UNIFFI_CALL
 * constants.
 */
package uniffi.channel

import com.sun.jna.Structure

@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0

    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue : UniffiRustCallStatus(), Structure.ByValue

    fun isSuccess(): Boolean = code == UNIFFI_CALL_SUCCESS

    fun isError(): Boolean = code == UNIFFI_CALL_ERROR

    fun isPanic(): Boolean = code == UNIFFI_CALL_UNEXPECTED_ERROR

    companion object {
        /**
         * create returns the ByValue subtype, for places where the status is passed by value
         * rather than by reference.
         */
        fun create(code: Byte, errorBuf: RustBuffer.ByValue): UniffiRustCallStatus.ByValue =
            UniffiRustCallStatus.ByValue().also {
                it.code = code
                it.error_buf = errorBuf
            }
    }
}
