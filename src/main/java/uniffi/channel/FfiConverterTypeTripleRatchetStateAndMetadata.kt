/*
 * Encodes a TripleRatchetStateAndMetadata as the ratchetState string followed by the metadata map
 * via FfiConverterMapStringString; read and write must keep the same field order.
 */
package uniffi.channel

import java.nio.ByteBuffer

object FfiConverterTypeTripleRatchetStateAndMetadata: FfiConverterRustBuffer<TripleRatchetStateAndMetadata> {
    override fun read(buf: ByteBuffer): TripleRatchetStateAndMetadata {
        return TripleRatchetStateAndMetadata(
            ratchetState = FfiConverterString.read(buf),
            metadata = FfiConverterMapStringString.read(buf),
        )
    }

    /**
     * The string part reserves 4 plus 3 bytes per UTF-16 char, e.g. 13 for "abc".
     */
    override fun allocationSize(value: TripleRatchetStateAndMetadata): ULong = (
            FfiConverterString.allocationSize(value.ratchetState) +
            FfiConverterMapStringString.allocationSize(value.metadata)
    )

    override fun write(value: TripleRatchetStateAndMetadata, buf: ByteBuffer) {
        FfiConverterString.write(value.ratchetState, buf)
        FfiConverterMapStringString.write(value.metadata, buf)
    }
}
