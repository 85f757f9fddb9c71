/*
 * Runs round 4 of triple-ratchet setup. It takes the same path as round 3: parse, check for an
 * empty state, call the native code, then serialize. Every failure resolves the promise instead of
 * rejecting it.
 */
package expo.modules.quorumcrypto

import expo.modules.kotlin.Promise

import uniffi.channel.CryptoException
import uniffi.channel.TripleRatchetStateAndMetadata
import uniffi.channel.tripleRatchetInitRound4

/**
 * Runs round 4 of the triple ratchet initialization protocol.
 */
internal fun QuorumCryptoModule.runTripleRatchetInitRound4(
  input: String,
  promise: Promise,
) {
  try {
    val stateAndMetadata: TripleRatchetStateAndMetadata? =
      parseTripleRatchetStateAndMetadata(input)

    if (stateAndMetadata == null) {
      promise.resolve(
        """{"ratchet_state":"","metadata":{}}""",
      )
      return
    }
    // A parsed value with an empty state is refused before the native round-4 call and gets an
    // explicit error text.
    if (stateAndMetadata.ratchetState.isEmpty()) {
      promise.resolve(
        """{"ratchet_state":"","metadata":{},"error":"empty ratchet state"}""",
      )
      return
    }
    val result = tripleRatchetInitRound4(stateAndMetadata)
    promise.resolve(serializeTripleRatchetStateAndMetadata(result))
  } catch (e: CryptoException) {
    promise.resolve(
      """{"ratchet_state":"","metadata":{},"error":"${
        cryptoExceptionMessage(
          e,
        )
      }"}""",
    )
  } catch (e: Exception) {
    // Any other exception resolves the empty reply with no "error" field.
    promise.resolve(
      """{"ratchet_state":"","metadata":{}}""",
    )
  }
}
