/*
 * Encodes a TripleRatchetStateAndEnvelope as two length-prefixed UTF-8 strings in a row,
 * ratchetState then envelope, through FfiConverterString; read and write must keep this order.
 */
package uniffi.channel

import java.nio.ByteBuffer

object FfiConverterTypeTripleRatchetStateAndEnvelope: FfiConverterRustBuffer<TripleRatchetStateAndEnvelope> {
    override fun read(buf: ByteBuffer): TripleRatchetStateAndEnvelope {
        return TripleRatchetStateAndEnvelope(
            ratchetState = FfiConverterString.read(buf),
            envelope = FfiConverterString.read(buf),
        )
    }

    /**
     * Worst case per string is 4 + 3 bytes per UTF-16 char, so "ab" and "" need 10 + 4 = 14.
     */
    override fun allocationSize(value: TripleRatchetStateAndEnvelope): ULong = (
            FfiConverterString.allocationSize(value.ratchetState) +
            FfiConverterString.allocationSize(value.envelope)
    )

    override fun write(value: TripleRatchetStateAndEnvelope, buf: ByteBuffer) {
        FfiConverterString.write(value.ratchetState, buf)
        FfiConverterString.write(value.envelope, buf)
    }
}
