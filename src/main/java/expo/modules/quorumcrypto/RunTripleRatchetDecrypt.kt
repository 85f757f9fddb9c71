/*
 * Decrypts one triple-ratchet envelope. The state and envelope are read from the input JSON and
 * passed to the native tripleRatchetDecrypt call, and the promise resolves with JSON holding the
 * advanced state and the message. Every outcome resolves the promise and none rejects it. A
 * failure resolves with an empty state, an empty message array and an "error" text.
 */
package expo.modules.quorumcrypto

import android.util.Log

import expo.modules.kotlin.Promise

import org.json.JSONObject

import uniffi.channel.CryptoException
import uniffi.channel.TripleRatchetStateAndEnvelope
import uniffi.channel.tripleRatchetDecrypt

/**
 * Decrypts a message using the triple ratchet protocol.
 * Input JSON: { "ratchet_state": "<state>", "envelope": "<envelope>" }
 */
internal fun QuorumCryptoModule.runTripleRatchetDecrypt(
  input: String,
  promise: Promise,
) {
  try {
    val json = JSONObject(input)
    val ratchetState = json.getString("ratchet_state")
    val envelope = json.getString("envelope")
    // Empty inputs are refused before the native call, and each field gets its own error text.
    if (ratchetState.isEmpty()) {
      promise.resolve(
        """{"ratchet_state":"","message":[],"error":"empty ratchet state"}""",
      )
      return
    }
    if (envelope.isEmpty()) {
      promise.resolve(
        """{"ratchet_state":"","message":[],"error":"empty envelope"}""",
      )
      return
    }
    val result =
      tripleRatchetDecrypt(
        TripleRatchetStateAndEnvelope(ratchetState, envelope),
      )
    promise.resolve(
      serializeStateAndMessage(result.ratchetState, result.message),
    )
  } catch (e: CryptoException) {
    Log.e("QuorumCrypto", "tripleRatchetDecrypt CryptoException: ${e.message}", e)
    promise.resolve(
      """{"ratchet_state":"","message":[],"error":"${
        cryptoExceptionMessage(e)
      }"}""",
    )
  } catch (e: Exception) {
    Log.e("QuorumCrypto", "tripleRatchetDecrypt Exception: ${e.message}", e)
    // Double quotes in the message become single quotes so the hand-built JSON string stays
    // parseable.
    promise.resolve(
      """{"ratchet_state":"","message":[],"error":"decrypt failed: ${
        e.message?.replace("\"", "'")
      }"}""",
    )
  }
}
