/*
 * Handles error statuses for calls without a declared error type: frees the buffer, returns a
 * generic InternalException.
 */
package uniffi.channel

internal object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
