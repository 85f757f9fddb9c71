package uniffi.channel

/**
 * The library's CryptoError. Each variant carries the message that the native side gave.
 */
sealed class CryptoException(message: String) : kotlin.Exception(message) {
    class InvalidState(message: String) : CryptoException(message)

    class InvalidEnvelope(message: String) : CryptoException(message)

    class DecryptionFailed(message: String) : CryptoException(message)

    class EncryptionFailed(message: String) : CryptoException(message)

    class SerializationFailed(message: String) : CryptoException(message)

    class InvalidInput(message: String) : CryptoException(message)

    /**
     * Handed to uniffiRustCallWithError: decodes the error buffer of a failed call.
     */
    internal companion object ErrorHandler : UniffiRustCallStatusErrorHandler<CryptoException> {
        override fun lift(error_buf: RustBuffer.ByValue): CryptoException = FfiConverterTypeCryptoError.lift(error_buf)
    }
}
