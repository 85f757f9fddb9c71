/*
 * Data class pairing a ratchet state string with message bytes.
 */
package uniffi.channel

data class TripleRatchetStateAndMessage(
    var ratchetState: kotlin.String,
    var message: List<kotlin.UByte>,
) {
    companion object
}
