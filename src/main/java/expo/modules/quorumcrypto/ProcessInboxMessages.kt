package expo.modules.quorumcrypto

import expo.modules.kotlin.Promise

import java.security.MessageDigest

import org.json.JSONArray
import org.json.JSONObject

import uniffi.channel.decryptInboxMessage

/**
 * Batch-decrypts inbox messages and collects a result object per message.
 */
internal fun QuorumCryptoModule.processInboxMessages(
  input: String,
  promise: Promise,
) {
  try {
    val json = JSONObject(input)
    val hubPrivBytes = json.getJSONArray("hub_private_key")
    val messages = json.getJSONArray("messages")

    // Derive inbox private key: use dedicated key if provided, otherwise SHA-512 of hub key
    val inboxPrivKey: List<Int> = if (json.has("config_private_key") && !json.isNull("config_private_key")) {
      val configPrivBytes = json.getJSONArray("config_private_key")
      List(configPrivBytes.length()) { configPrivBytes.getInt(it).toUByte().toInt() }
    } else {
      // toByte keeps the low 8 bits, so 255 and -1 give the same hub key bytes.
      val hubRaw = ByteArray(hubPrivBytes.length()) { hubPrivBytes.getInt(it).toByte() }
      val sha512 = MessageDigest.getInstance("SHA-512").digest(hubRaw)
      // A SHA-512 digest is 64 bytes, so the derived key is its first 56 bytes.
      List(minOf(sha512.size, 56)) { sha512[it].toUByte().toInt() }
    }

    val results = JSONArray()
    // Track cumulative output size to prevent memory exhaustion
    // 12 MB total budget across all messages in a batch
    var totalOutputBytes = 0
    // Each message adds exactly one result object, in input order, so results[i] matches
    // messages[i]. A per-message failure never aborts the batch.
    for (i in 0 until messages.length()) {
      try {
        val msg = messages.getJSONObject(i)
        val ephPubKeyHex = msg.getString("ephemeral_public_key")
        val encryptedObj = msg.getString("envelope")

        val ephPubKeyBytes = hexStringToBytes(ephPubKeyHex)

        // Build the encrypted message JSON wrapper
        val encryptedMsg = JSONObject().apply {
          put("inbox_private_key", intListToBase64(inboxPrivKey))
          put("ephemeral_public_key", bytesToBase64(ephPubKeyBytes))
          // Throws if the envelope is not JSON object text. The per-message catch below records
          // it.
          put("ciphertext", JSONObject(encryptedObj))
        }

        // FFI call
        val resultJson = decryptInboxMessage(encryptedMsg.toString())

        // Per-message result object, carrying either plaintext or an error
        val resultObj = JSONObject()
        try {
          val resultBytes = decryptInboxBytes(resultJson)
          val plaintext = String(resultBytes, Charsets.UTF_8)
          // 2 MB per-message, 12 MB total batch budget
          if (plaintext.length > 2_097_152 || totalOutputBytes + plaintext.length > 12_582_912) {
            // Signal the error instead of dropping the message
            resultObj.put("error", "too_large")
          } else {
            // Limits count UTF-16 chars, not bytes: 2_097_152 = 2×1024×1024 and 12_582_912 =
            // 12×1024×1024. A too_large message uses no budget, so a later smaller one can still
            // fit.
            totalOutputBytes += plaintext.length
            resultObj.put("plaintext", sanitizeForJSON(plaintext))
          }
        } catch (e: Exception) {
          // FFI returned an error string rather than valid bytes: forward it,
          // otherwise fall back to a generic error tag.
          if (resultJson.contains("error") || resultJson.contains("invalid") || resultJson.contains("failed")) {
            // The keyword test matches substrings, and the raw FFI string is forwarded whole.
            resultObj.put("error", resultJson)
          } else {
            // Only the first 100 chars of an unrecognised result are echoed.
            resultObj.put("error", "unexpected decrypt result: ${resultJson.take(100)}")
          }
        }
        results.put(resultObj)
      } catch (e: Exception) {
        results.put(JSONObject().apply { put("error", "message processing failed: ${e.message}") })
      }
    }

    val resultJson = JSONObject().apply {
      put("results", results)
    }
    promise.resolve(resultJson.toString())
  } catch (e: Exception) {
    // A top-level failure, such as bad input JSON or a missing key, resolves no results and an
    // "error" field.
    val resultJson = JSONObject().apply {
      put("results", JSONArray())
      put("error", "inbox processing failed: ${e.message}")
    }
    promise.resolve(resultJson.toString())
  }
}
