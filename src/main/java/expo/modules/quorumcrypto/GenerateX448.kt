package expo.modules.quorumcrypto

import expo.modules.kotlin.Promise
import uniffi.channel.generateX448

/** Resolves the promise with the result of generateX448. */
fun generateX448Promise(promise: Promise) {
    // An exception from generateX448 propagates here instead of resolving the promise.
    promise.resolve(generateX448())
}
