/*
 * Pairs a double-ratchet state with the envelope that doubleRatchetDecrypt opens.
 */
package uniffi.channel

data class DoubleRatchetStateAndEnvelope(
    var ratchetState: kotlin.String,
    var envelope: kotlin.String,
) {
    companion object
}
