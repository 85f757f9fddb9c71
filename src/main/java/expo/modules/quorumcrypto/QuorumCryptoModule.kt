/*
 * Registers the module with Expo's runtime under the name QuorumCrypto and maps each
 * JavaScript-callable name to the extension function that does the work. Each handler gets the
 * promise and answers through it, and the tests call these same names through the definition's
 * function map.
 */
package expo.modules.quorumcrypto

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * The module that Expo's host creates, as expo-module.config.json names it. Each async function
 * takes its JSON input as text and resolves JSON text, errors included.
 */
class QuorumCryptoModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("QuorumCrypto")

    // This one takes no argument, so it uses the one-parameter AsyncFunction overload, and any
    // arguments the caller passes are ignored.
    AsyncFunction("generateX448") { promise: Promise -> generateX448Promise(promise) }
    // The two-parameter overload casts the first argument to String, so a call with no arguments
    // or with a non-string fails there, before the handler runs.
    AsyncFunction("processInboxMessages") { input: String, promise: Promise -> processInboxMessages(input, promise) }
    AsyncFunction("newTripleRatchet") { input: String, promise: Promise -> runNewTripleRatchet(input, promise) }
    // Rounds 1 to 4 are separate entries that callers run in order, giving each member the other
    // members' metadata from the round before, as ModuleJobsTest.group does.
    AsyncFunction("tripleRatchetInitRound1") { input: String, promise: Promise -> runTripleRatchetInitRound1(input, promise) }
    AsyncFunction("tripleRatchetInitRound2") { input: String, promise: Promise -> runTripleRatchetInitRound2(input, promise) }
    AsyncFunction("tripleRatchetInitRound3") { input: String, promise: Promise -> runTripleRatchetInitRound3(input, promise) }
    AsyncFunction("tripleRatchetInitRound4") { input: String, promise: Promise -> runTripleRatchetInitRound4(input, promise) }
    AsyncFunction("tripleRatchetEncrypt") { input: String, promise: Promise -> runTripleRatchetEncrypt(input, promise) }
    AsyncFunction("tripleRatchetDecrypt") { input: String, promise: Promise -> runTripleRatchetDecrypt(input, promise) }
    AsyncFunction("resizeRatchetState") { input: String, promise: Promise -> resizeRatchetState(input, promise) }
  }
}
