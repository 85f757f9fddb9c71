/*
 * Encrypts one message under a triple-ratchet state. The input's state string and message byte
 * array go to the native tripleRatchetEncrypt call, and the new state and envelope are serialized
 * into the resolved JSON. Errors also resolve, with an empty state, an empty envelope and an
 * "error" text.
 */
package expo.modules.quorumcrypto

import android.util.Log

import expo.modules.kotlin.Promise

import org.json.JSONObject

import uniffi.channel.CryptoException
import uniffi.channel.TripleRatchetStateAndMessage
import uniffi.channel.tripleRatchetEncrypt

/**
 * Encrypts a message using the triple ratchet protocol.
 * Input JSON: { "ratchet_state": "<state>", "message": [bytes] }
 */
internal fun QuorumCryptoModule.runTripleRatchetEncrypt(
  input: String,
  promise: Promise,
) {
  try {
    val json = JSONObject(input)
    val ratchetState = json.getString("ratchet_state")
    // The message array is converted before the state check. A missing or malformed "message"
    // therefore ends in the generic catch even when the state is also empty.
    val messageBytes = jsonArrayToUByteList(json.getJSONArray("message"))
    if (ratchetState.isEmpty()) {
      promise.resolve(
        """{"ratchet_state":"","envelope":"","error":"empty ratchet state"}""",
      )
      return
    }
    val result =
      tripleRatchetEncrypt(
        TripleRatchetStateAndMessage(ratchetState, messageBytes),
      )
    promise.resolve(
      serializeStateAndEnvelope(result.ratchetState, result.envelope),
    )
  } catch (e: CryptoException) {
    Log.e("QuorumCrypto", "tripleRatchetEncrypt CryptoException: ${e.message}", e)
    promise.resolve(
      """{"ratchet_state":"","envelope":"","error":"${
        cryptoExceptionMessage(e)
      }"}""",
    )
  } catch (e: Exception) {
    Log.e("QuorumCrypto", "tripleRatchetEncrypt Exception: ${e.message}", e)
    // Double quotes are swapped for single quotes so the hand-built JSON reply stays parseable.
    promise.resolve(
      """{"ratchet_state":"","envelope":"","error":"encryption failed: ${
        e.message?.replace("\"", "'")
      }"}""",
    )
  }
}
