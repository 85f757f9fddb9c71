/*
 * Turns the JavaScript side's JSON into calls to the native triple ratchet. newTripleRatchet
 * builds a session from peer key bytes, and rounds 1 and 2 each pass a parsed state-and-metadata
 * record through one native step. Results go back as JSON text, and each caught failure becomes a
 * reply with an empty ratchet_state.
 */
package expo.modules.quorumcrypto

import expo.modules.kotlin.Promise

import org.json.JSONObject

import uniffi.channel.CryptoException
import uniffi.channel.TripleRatchetStateAndMetadata
import uniffi.channel.newTripleRatchet
import uniffi.channel.tripleRatchetInitRound1
import uniffi.channel.tripleRatchetInitRound2

/**
 * Starts a group session. Input JSON: { "peers": [[bytes], …], "peer_key", "identity_key",
 * "signed_pre_key": [bytes], "threshold": n, "async_dkg_ratchet": bool }
 */
internal fun QuorumCryptoModule.runNewTripleRatchet(
  input: String,
  promise: Promise,
) {
  // A missing key, a wrong type or a failure in the native call all land in the one catch below.
  try {
    val json = JSONObject(input)
    // Each element of peers is itself an array of byte values, turned into one byte list per peer.
    val peers = json.getJSONArray("peers")
    // threshold is read as a Long and reinterpreted as ULong, so -1 becomes 18446744073709551615
    // and is not rejected here.
    val result =
      newTripleRatchet(
        List(peers.length()) { jsonArrayToUByteList(peers.getJSONArray(it)) },
        jsonArrayToUByteList(json.getJSONArray("peer_key")),
        jsonArrayToUByteList(json.getJSONArray("identity_key")),
        jsonArrayToUByteList(json.getJSONArray("signed_pre_key")),
        json.getLong("threshold").toULong(),
        json.getBoolean("async_dkg_ratchet"),
      )
    promise.resolve(serializeTripleRatchetStateAndMetadata(result))
  } catch (e: Exception) {
    // Double quotes in the message become single quotes so the hand-built JSON still parses; a
    // null message puts the text null in the string, e.g. "error":"null".
    promise.resolve(
      """{"ratchet_state":"","metadata":{},"error":"${e.message?.replace("\"", "'")}"}""",
    )
  }
}

/** Runs round 1 of the triple ratchet initialization protocol. */
internal fun QuorumCryptoModule.runTripleRatchetInitRound1(input: String, promise: Promise) =
  runTripleRatchetInitRound(input, promise, ::tripleRatchetInitRound1)

/** Runs round 2 of the triple ratchet initialization protocol. */
internal fun QuorumCryptoModule.runTripleRatchetInitRound2(input: String, promise: Promise) =
  runTripleRatchetInitRound(input, promise, ::tripleRatchetInitRound2)

/** One init round, resolved as rounds 3 and 4 resolve. */
private fun runTripleRatchetInitRound(
  input: String,
  promise: Promise,
  round: (TripleRatchetStateAndMetadata) -> TripleRatchetStateAndMetadata,
) {
  // The early returns keep input that didn't parse, or that has an empty state, away from the
  // native round.
  try {
    val stateAndMetadata = parseTripleRatchetStateAndMetadata(input)
    if (stateAndMetadata == null) {
      // Unparseable input gets the empty reply with no error key, unlike the empty-state case
      // below; ModuleEarlyBranchesTest checks the same split for round 3.
      promise.resolve("""{"ratchet_state":"","metadata":{}}""")
      return
    }
    if (stateAndMetadata.ratchetState.isEmpty()) {
      promise.resolve("""{"ratchet_state":"","metadata":{},"error":"empty ratchet state"}""")
      return
    }
    // The metadata of the returned record is what the other members are handed for the next round.
    promise.resolve(serializeTripleRatchetStateAndMetadata(round(stateAndMetadata)))
  } catch (e: CryptoException) {
    // CryptoException is caught before Exception so its variant name reaches the caller, e.g.
    // "InvalidState: round 3 out of turn".
    promise.resolve("""{"ratchet_state":"","metadata":{},"error":"${cryptoExceptionMessage(e)}"}""")
  } catch (e: Exception) {
    promise.resolve("""{"ratchet_state":"","metadata":{}}""")
  }
}
