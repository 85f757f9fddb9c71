/*
 * Converts CryptoException values to and from a RustBuffer byte layout. Each variant is identified
 * by an Int tag from 1 to 6. On reading, the tag is followed by a length-prefixed UTF-8 string
 * that becomes the exception's argument. read delegates that string to FfiConverterString.read,
 * while write and allocationSize cover only the 4-byte tag.
 */
package uniffi.channel

import java.nio.ByteBuffer

object FfiConverterTypeCryptoError : FfiConverterRustBuffer<CryptoException> {
    override fun read(buf: ByteBuffer): CryptoException {
        // The tag is consumed first, so the position then sits on the string's 4-byte length. For
        // example, tag 3 followed by length 5 yields DecryptionFailed built from the next 5 bytes.
        // Any tag outside 1 to 6 throws.
        return when (buf.getInt()) {
            1 -> CryptoException.InvalidState(
                FfiConverterString.read(buf),
            )
            2 -> CryptoException.InvalidEnvelope(
                FfiConverterString.read(buf),
            )
            3 -> CryptoException.DecryptionFailed(
                FfiConverterString.read(buf),
            )
            4 -> CryptoException.EncryptionFailed(
                FfiConverterString.read(buf),
            )
            5 -> CryptoException.SerializationFailed(
                FfiConverterString.read(buf),
            )
            6 -> CryptoException.InvalidInput(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: CryptoException): ULong {
        // 4 for the Int that specifies the variant
        return 4UL
    }

    override fun write(
        value: CryptoException,
        buf: ByteBuffer,
    ) {
        when (value) {
            is CryptoException.InvalidState -> {
                buf.putInt(1)
            }
            is CryptoException.InvalidEnvelope -> {
                buf.putInt(2)
            }
            is CryptoException.DecryptionFailed -> {
                buf.putInt(3)
            }
            is CryptoException.EncryptionFailed -> {
                buf.putInt(4)
            }
            is CryptoException.SerializationFailed -> {
                buf.putInt(5)
            }
            is CryptoException.InvalidInput -> {
                buf.putInt(6)
            }
        }
    }
}
