/*
 * Data class pairing a ratchet state string with a string-to-string metadata map.
 */
package uniffi.channel

data class TripleRatchetStateAndMetadata(
    var ratchetState: kotlin.String,
    var metadata: kotlin.collections.Map<kotlin.String, kotlin.String>,
) {
    companion object
}
