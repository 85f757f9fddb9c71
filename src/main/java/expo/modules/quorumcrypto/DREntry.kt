package expo.modules.quorumcrypto

// Double Ratchet state entry for a conversation and inbox.
data class DREntry(val conversationId: String, val inboxId: String, var state: String)
