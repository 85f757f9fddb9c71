/*
 * Data class pairing a ratchet state string with an envelope string.
 */
package uniffi.channel

data class TripleRatchetStateAndEnvelope(
    var ratchetState: kotlin.String,
    var envelope: kotlin.String,
) {
    companion object
}
