/*
 * Pairs a double-ratchet state with plaintext bytes, for encrypt and decrypt.
 */
package uniffi.channel

data class DoubleRatchetStateAndMessage(
    var ratchetState: kotlin.String,
    var message: List<kotlin.UByte>,
) {
    companion object
}
