/*
 * Encodes a TripleRatchetStateAndMessage as the ratchetState string followed by the message bytes
 * via FfiConverterSequenceUByte; read and write must use the same field order.
 */
package uniffi.channel

import java.nio.ByteBuffer

object FfiConverterTypeTripleRatchetStateAndMessage: FfiConverterRustBuffer<TripleRatchetStateAndMessage> {
    override fun read(buf: ByteBuffer): TripleRatchetStateAndMessage {
        return TripleRatchetStateAndMessage(
            ratchetState = FfiConverterString.read(buf),
            message = FfiConverterSequenceUByte.read(buf),
        )
    }

    /**
     * The string part reserves 4 plus 3 bytes per UTF-16 char, e.g. 13 for "abc".
     */
    override fun allocationSize(value: TripleRatchetStateAndMessage): ULong = (
            FfiConverterString.allocationSize(value.ratchetState) +
            FfiConverterSequenceUByte.allocationSize(value.message)
    )

    override fun write(value: TripleRatchetStateAndMessage, buf: ByteBuffer) {
        FfiConverterString.write(value.ratchetState, buf)
        FfiConverterSequenceUByte.write(value.message, buf)
    }
}
