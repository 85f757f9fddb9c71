/*
 * Runs round 3 of triple-ratchet setup. The input is parsed into a state-and-metadata value,
 * handed to the native round-3 call, and the result is serialized back to JSON for the promise.
 */
package expo.modules.quorumcrypto

import expo.modules.kotlin.Promise

import uniffi.channel.CryptoException
import uniffi.channel.TripleRatchetStateAndMetadata
import uniffi.channel.tripleRatchetInitRound3

/**
 * Runs round 3 of the triple ratchet initialization protocol.
 */
internal fun QuorumCryptoModule.runTripleRatchetInitRound3(
  input: String,
  promise: Promise,
) {
  try {
    val stateAndMetadata: TripleRatchetStateAndMetadata? =
      parseTripleRatchetStateAndMetadata(input)

    // A null parse result resolves an empty state and empty metadata with no "error" field, the
    // same reply as the generic catch below.
    if (stateAndMetadata == null) {
      promise.resolve(
        """{"ratchet_state":"","metadata":{}}""",
      )
      return
    }
    if (stateAndMetadata.ratchetState.isEmpty()) {
      promise.resolve(
        """{"ratchet_state":"","metadata":{},"error":"empty ratchet state"}""",
      )
      return
    }
    val result = tripleRatchetInitRound3(stateAndMetadata)
    promise.resolve(serializeTripleRatchetStateAndMetadata(result))
  } catch (e: CryptoException) {
    // Only a CryptoException reply carries an "error" field, and its text comes from
    // cryptoExceptionMessage.
    promise.resolve(
      """{"ratchet_state":"","metadata":{},"error":"${
        cryptoExceptionMessage(
          e,
        )
      }"}""",
    )
  } catch (e: Exception) {
    // Catch non-CryptoException for defensive error handling
    promise.resolve(
      """{"ratchet_state":"","metadata":{}}""",
    )
  }
}
