/*
 * Kotlin bindings for a native library loaded through JNA, covering Ed448 and X448 key generation,
 * signing and verification, X3DH key agreement, inbox message encryption, and double and triple
 * ratchet encryption. Each public function lowers its Kotlin arguments with an FfiConverter, calls
 * the matching entry on UniffiLib.INSTANCE with a fresh UniffiRustCallStatus, checks that status,
 * and lifts the returned value back into Kotlin types. The status helpers turn native errors and
 * panics into exceptions, and the trait-interface helpers write Kotlin exceptions into a status
 * for the native side to read. findLibraryName, the contract-version check and the checksum check
 * each throw RuntimeException when the loaded library does not match these bindings.
 */
package uniffi.channel

import com.sun.jna.Library
import com.sun.jna.Native

/**
 * Status code values shared with the native side: the trait-interface helpers below write ERROR
 * for an exception of the declared error type and UNEXPECTED_ERROR for any other exception.
 */
const val UNIFFI_CALL_SUCCESS: Byte = 0
const val UNIFFI_CALL_ERROR: Byte = 1
const val UNIFFI_CALL_UNEXPECTED_ERROR: Byte = 2

// Helpers for calling Rust

// Call a rust function that returns a Result<>.  Pass in the Error class companion that corresponds to the Err
private inline fun <U, E: kotlin.Exception> uniffiRustCallWithError(errorHandler: UniffiRustCallStatusErrorHandler<E>, callback: (UniffiRustCallStatus) -> U): U {
    // A new status is handed to the callback so the native call can fill in its code and error
    // buffer.
    var status = UniffiRustCallStatus()
    // The return value is captured before the status is checked; if the status reports failure,
    // uniffiCheckCallStatus throws and this value is dropped.
    val return_value = callback(status)
    // Must run after the callback returns, because only then does the status hold the native
    // outcome.
    uniffiCheckCallStatus(errorHandler, status)
    return return_value
}

// Check UniffiRustCallStatus and throw an error if the call wasn't successful
internal fun<E: kotlin.Exception> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        // Expected errors are decoded by the caller's handler, so the ratchet functions below
        // raise CryptoException here.
        throw errorHandler.lift(status.error_buf)
    } else if (status.isPanic()) {
        // a panic carries its message in the buffer, or comes with an empty buffer
        if (status.error_buf.len > 0) {
            // A non-empty panic buffer is lifted as a string and becomes the exception message.
            throw InternalException(FfiConverterString.lift(status.error_buf))
        } else {
            // An empty buffer still yields an InternalException, with a fixed message.
            throw InternalException("Rust panic")
        }
    } else {
        // Any code that is not success, error or panic ends up here.
        throw InternalException("Unknown rust call status: $status.code")
    }
}

// Call a rust function that returns a plain value
private inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    // Used by functions with no declared error type; the handler passed here receives the buffer
    // for any status that reports an expected error, and panics still become InternalException.
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}

// Run a call and hand any exception back to Rust through the call status
inline fun <T: Any> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    // writeReturn runs only if makeCall returns normally; an exception thrown by either one is
    // caught below.
    try {
        writeReturn(makeCall())
    } catch(e: kotlin.Exception) {
        // Every exception is reported as unexpected. Its toString() becomes the buffer, so an
        // IllegalStateException("x") is sent as "java.lang.IllegalStateException: x".
        callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
        callStatus.error_buf = FfiConverterString.lower(e.toString())
    }
}

// Like uniffiTraitInterfaceCall, but exceptions of type E are lowered as expected errors
inline fun <T: Any, reified E: Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBuffer.ByValue
) {
    try {
        writeReturn(makeCall())
    } catch(e: kotlin.Exception) {
        // Because E is reified, this type test runs at runtime, and it decides whether the error
        // is lowered as expected or unexpected.
        if (e is E) {
            callStatus.code = UNIFFI_CALL_ERROR
            // Only exceptions of type E go through the caller's lowerError; the status code then
            // tells the native side to decode the buffer as that error type.
            callStatus.error_buf = lowerError(e)
        } else {
            callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
            callStatus.error_buf = FfiConverterString.lower(e.toString())
        }
    }
}

// The library name can be overridden through a system property
@Synchronized
internal fun findLibraryName(componentName: String): String {
    // The property key embeds the component name; for "channel" it is
    // "uniffi.component.channel.libraryOverride".
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    // Without an override the same library name is returned, whatever componentName is.
    return "uniffi_channel"
}

/**
 * Reified Lib supplies the interface class that JNA uses to map native symbols to methods.
 */
private inline fun <reified Lib : Library> loadIndirect(
    componentName: String
): Lib {
    // Native.load resolves the library name through JNA's search path and fails if no library with
    // that name is found.
    return Native.load<Lib>(findLibraryName(componentName), Lib::class.java)
}

/**
 * Throws unless the library reports exactly the contract version these bindings expect.
 */
internal fun uniffiCheckContractApiVersion(lib: UniffiLib) {
    // Get the bindings contract version from our ComponentInterface
    val bindings_contract_version = 26
    // Get the scaffolding contract version by calling into the dylib
    val scaffolding_contract_version = lib.ffi_channel_uniffi_contract_version()
    // Any difference, higher or lower, is treated as a mismatch.
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * Compares one checksum per exported function with a fixed expected value; the first mismatch
 * throws and later checks are skipped.
 */
@Suppress("UNUSED_PARAMETER")
internal fun uniffiCheckApiChecksums(lib: UniffiLib) {
    // Literals above 32767 wrap when converted to Short, so 59344.toShort() is -6192. This matches
    // the Short value that the library returns.
    if (lib.uniffi_channel_checksum_func_decrypt_inbox_message() != 59344.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The same comparison is repeated for each bound function, one check per public wrapper below.
    if (lib.uniffi_channel_checksum_func_double_ratchet_decrypt() != 59687.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_double_ratchet_encrypt() != 57909.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_encrypt_inbox_message() != 48273.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_generate_ed448() != 62612.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_generate_x448() != 40212.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_get_pubkey_ed448() != 46020.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_get_pubkey_x448() != 37789.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_new_double_ratchet() != 16925.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_new_triple_ratchet() != 20275.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_receiver_x3dh() != 19343.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_sender_x3dh() != 41646.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_sign_ed448() != 28573.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_triple_ratchet_decrypt() != 15842.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_triple_ratchet_encrypt() != 23451.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_triple_ratchet_init_round_1() != 63112.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_triple_ratchet_init_round_2() != 34197.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_triple_ratchet_init_round_3() != 39476.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_triple_ratchet_init_round_4() != 19263.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_triple_ratchet_resize() != 57124.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_channel_checksum_func_verify_ed448() != 57200.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
}

// Public interface members begin here.

// Execute a block and destroy the object at the end; errors from destroy() are ignored.
public inline fun <T : Disposable?, R> T.use(block: (T) -> R): R =
    try {
        // block runs first; its result or its exception is passed on after the finally clause.
        block(this)
    } finally {
        try {
            // destroy runs even when block throws, and the safe call skips it for a null receiver.
            this?.destroy()
        } catch (e: Throwable) {
            // ignored
        }
    }

/**
 * Takes and returns a String. There is no declared error type, so a failure reported by the native
 * side surfaces through uniffiRustCall's handler or as an InternalException.
 */
public fun `decryptInboxMessage`( `input`: kotlin.String): kotlin.String {
    return FfiConverterString.lift(uniffiRustCall() { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_decrypt_inbox_message(
        FfiConverterString.lower(`input`),_status)
})
}



    

/**
 * The state and the envelope go in as one record, lowered together; a native error result is
 * raised as CryptoException.
 */
@Throws(CryptoException::class)public fun `doubleRatchetDecrypt`( `ratchetStateAndEnvelope`: `DoubleRatchetStateAndEnvelope`): `DoubleRatchetStateAndMessage` {
    return FfiConverterTypeDoubleRatchetStateAndMessage.lift(uniffiRustCallWithError(CryptoException) { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_double_ratchet_decrypt(
        FfiConverterTypeDoubleRatchetStateAndEnvelope.lower(`ratchetStateAndEnvelope`),_status)
})
}



    

/**
 * Mirror of doubleRatchetDecrypt: it takes a state with a message and returns a state with an
 * envelope, and errors become CryptoException.
 */
@Throws(CryptoException::class)public fun `doubleRatchetEncrypt`( `ratchetStateAndMessage`: `DoubleRatchetStateAndMessage`): `DoubleRatchetStateAndEnvelope` {
    return FfiConverterTypeDoubleRatchetStateAndEnvelope.lift(uniffiRustCallWithError(CryptoException) { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_double_ratchet_encrypt(
        FfiConverterTypeDoubleRatchetStateAndMessage.lower(`ratchetStateAndMessage`),_status)
})
}



    

/**
 * Same call shape as decryptInboxMessage: one String goes in and one String comes out.
 */
public fun `encryptInboxMessage`( `input`: kotlin.String): kotlin.String {
    return FfiConverterString.lift(uniffiRustCall() { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_encrypt_inbox_message(
        FfiConverterString.lower(`input`),_status)
})
}



    

/**
 * Takes no arguments, so only the status is passed to the native call; the result comes back as a
 * String.
 */
public fun `generateEd448`(): kotlin.String {
    return FfiConverterString.lift(uniffiRustCall() { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_generate_ed448(_status)
})
}



    

public fun `generateX448`(): kotlin.String {
    return FfiConverterString.lift(uniffiRustCall() { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_generate_x448(_status)
})
}



    

/**
 * The key is passed and returned as Strings, with no conversion on the Kotlin side beyond string
 * lowering.
 */
public fun `getPubkeyEd448`( `key`: kotlin.String): kotlin.String {
    return FfiConverterString.lift(uniffiRustCall() { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_get_pubkey_ed448(
        FfiConverterString.lower(`key`),_status)
})
}



    

/**
 * Same shape as getPubkeyEd448, but for the X448 entry point.
 */
public fun `getPubkeyX448`( `key`: kotlin.String): kotlin.String {
    return FfiConverterString.lift(uniffiRustCall() { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_get_pubkey_x448(
        FfiConverterString.lower(`key`),_status)
})
}



    

/**
 * Every key goes in as a List of UByte lowered by FfiConverterSequenceUByte, and isSender is
 * lowered as a Boolean. Arguments are passed in the order the native function declares, and the
 * result is a String.
 */
public fun `newDoubleRatchet`( `sessionKey`: List<kotlin.UByte>, `sendingHeaderKey`: List<kotlin.UByte>, `nextReceivingHeaderKey`: List<kotlin.UByte>, `isSender`: kotlin.Boolean, `sendingEphemeralPrivateKey`: List<kotlin.UByte>, `receivingEphemeralKey`: List<kotlin.UByte>): kotlin.String {
    return FfiConverterString.lift(uniffiRustCall() { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_new_double_ratchet(
        FfiConverterSequenceUByte.lower(`sessionKey`),
        FfiConverterSequenceUByte.lower(`sendingHeaderKey`),
        FfiConverterSequenceUByte.lower(`nextReceivingHeaderKey`),
        FfiConverterBoolean.lower(`isSender`),
        FfiConverterSequenceUByte.lower(`sendingEphemeralPrivateKey`),
        FfiConverterSequenceUByte.lower(`receivingEphemeralKey`),_status)
})
}



    

/**
 * peers is a list of byte lists, lowered as a nested sequence, and threshold is a ULong. The
 * returned record has the same type that the four init-round functions accept.
 */
public fun `newTripleRatchet`( `peers`: List<List<kotlin.UByte>>, `peerKey`: List<kotlin.UByte>, `identityKey`: List<kotlin.UByte>, `signedPreKey`: List<kotlin.UByte>, `threshold`: kotlin.ULong, `asyncDkgRatchet`: kotlin.Boolean): `TripleRatchetStateAndMetadata` {
    return FfiConverterTypeTripleRatchetStateAndMetadata.lift(uniffiRustCall() { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_new_triple_ratchet(
        FfiConverterSequenceSequenceUByte.lower(`peers`),
        FfiConverterSequenceUByte.lower(`peerKey`),
        FfiConverterSequenceUByte.lower(`identityKey`),
        FfiConverterSequenceUByte.lower(`signedPreKey`),
        FfiConverterULong.lower(`threshold`),
        FfiConverterBoolean.lower(`asyncDkgRatchet`),_status)
})
}



    

/**
 * Each byte list is lowered in place in the argument order; sessionKeyLength is passed as a ULong,
 * and the result comes back as a String.
 */
public fun `receiverX3dh`( `sendingIdentityPrivateKey`: List<kotlin.UByte>, `sendingSignedPrivateKey`: List<kotlin.UByte>, `receivingIdentityKey`: List<kotlin.UByte>, `receivingEphemeralKey`: List<kotlin.UByte>, `sessionKeyLength`: kotlin.ULong): kotlin.String {
    return FfiConverterString.lift(uniffiRustCall() { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_receiver_x3dh(
        FfiConverterSequenceUByte.lower(`sendingIdentityPrivateKey`),
        FfiConverterSequenceUByte.lower(`sendingSignedPrivateKey`),
        FfiConverterSequenceUByte.lower(`receivingIdentityKey`),
        FfiConverterSequenceUByte.lower(`receivingEphemeralKey`),
        FfiConverterULong.lower(`sessionKeyLength`),_status)
})
}



    

/**
 * Counterpart of receiverX3dh with the same argument shape: four byte lists followed by a ULong
 * length.
 */
public fun `senderX3dh`( `sendingIdentityPrivateKey`: List<kotlin.UByte>, `sendingEphemeralPrivateKey`: List<kotlin.UByte>, `receivingIdentityKey`: List<kotlin.UByte>, `receivingSignedPreKey`: List<kotlin.UByte>, `sessionKeyLength`: kotlin.ULong): kotlin.String {
    return FfiConverterString.lift(uniffiRustCall() { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_sender_x3dh(
        FfiConverterSequenceUByte.lower(`sendingIdentityPrivateKey`),
        FfiConverterSequenceUByte.lower(`sendingEphemeralPrivateKey`),
        FfiConverterSequenceUByte.lower(`receivingIdentityKey`),
        FfiConverterSequenceUByte.lower(`receivingSignedPreKey`),
        FfiConverterULong.lower(`sessionKeyLength`),_status)
})
}



    

/**
 * Both key and message are passed as Strings, and the returned value is lifted as a String.
 */
public fun `signEd448`( `key`: kotlin.String, `message`: kotlin.String): kotlin.String {
    return FfiConverterString.lift(uniffiRustCall() { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_sign_ed448(
        FfiConverterString.lower(`key`),
        FfiConverterString.lower(`message`),_status)
})
}



    

/**
 * Takes a triple-ratchet state and envelope record and returns a state and message record; a
 * native error becomes CryptoException.
 */
@Throws(CryptoException::class)public fun `tripleRatchetDecrypt`( `ratchetStateAndEnvelope`: `TripleRatchetStateAndEnvelope`): `TripleRatchetStateAndMessage` {
    return FfiConverterTypeTripleRatchetStateAndMessage.lift(uniffiRustCallWithError(CryptoException) { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_triple_ratchet_decrypt(
        FfiConverterTypeTripleRatchetStateAndEnvelope.lower(`ratchetStateAndEnvelope`),_status)
})
}



    

/**
 * Inverse shape of tripleRatchetDecrypt; errors become CryptoException.
 */
@Throws(CryptoException::class)public fun `tripleRatchetEncrypt`( `ratchetStateAndMessage`: `TripleRatchetStateAndMessage`): `TripleRatchetStateAndEnvelope` {
    return FfiConverterTypeTripleRatchetStateAndEnvelope.lift(uniffiRustCallWithError(CryptoException) { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_triple_ratchet_encrypt(
        FfiConverterTypeTripleRatchetStateAndMessage.lower(`ratchetStateAndMessage`),_status)
})
}



    

/**
 * Each init round takes and returns TripleRatchetStateAndMetadata, so one round's output can be
 * fed to the next; this code does not check the order of the rounds.
 */
@Throws(CryptoException::class)public fun `tripleRatchetInitRound1`( `ratchetStateAndMetadata`: `TripleRatchetStateAndMetadata`): `TripleRatchetStateAndMetadata` {
    return FfiConverterTypeTripleRatchetStateAndMetadata.lift(uniffiRustCallWithError(CryptoException) { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_triple_ratchet_init_round_1(
        FfiConverterTypeTripleRatchetStateAndMetadata.lower(`ratchetStateAndMetadata`),_status)
})
}



    

/**
 * Same shape as round 1; a native error result is raised as CryptoException.
 */
@Throws(CryptoException::class)public fun `tripleRatchetInitRound2`( `ratchetStateAndMetadata`: `TripleRatchetStateAndMetadata`): `TripleRatchetStateAndMetadata` {
    return FfiConverterTypeTripleRatchetStateAndMetadata.lift(uniffiRustCallWithError(CryptoException) { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_triple_ratchet_init_round_2(
        FfiConverterTypeTripleRatchetStateAndMetadata.lower(`ratchetStateAndMetadata`),_status)
})
}



    

/**
 * Same shape as rounds 1 and 2, calling the round-3 native entry.
 */
@Throws(CryptoException::class)public fun `tripleRatchetInitRound3`( `ratchetStateAndMetadata`: `TripleRatchetStateAndMetadata`): `TripleRatchetStateAndMetadata` {
    return FfiConverterTypeTripleRatchetStateAndMetadata.lift(uniffiRustCallWithError(CryptoException) { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_triple_ratchet_init_round_3(
        FfiConverterTypeTripleRatchetStateAndMetadata.lower(`ratchetStateAndMetadata`),_status)
})
}



    

/**
 * Last of the four init rounds, with the same input and output record type.
 */
@Throws(CryptoException::class)public fun `tripleRatchetInitRound4`( `ratchetStateAndMetadata`: `TripleRatchetStateAndMetadata`): `TripleRatchetStateAndMetadata` {
    return FfiConverterTypeTripleRatchetStateAndMetadata.lift(uniffiRustCallWithError(CryptoException) { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_triple_ratchet_init_round_4(
        FfiConverterTypeTripleRatchetStateAndMetadata.lower(`ratchetStateAndMetadata`),_status)
})
}



    
/**
 * Takes two Strings and two ULongs and returns a list of byte lists. There is no declared error
 * type, so failures reach the caller only through uniffiRustCall.
 */
public fun `tripleRatchetResize`( `ratchetState`: kotlin.String, `other`: kotlin.String, `id`: kotlin.ULong, `total`: kotlin.ULong): List<List<kotlin.UByte>> {
    return FfiConverterSequenceSequenceUByte.lift(uniffiRustCall() { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_triple_ratchet_resize(
        FfiConverterString.lower(`ratchetState`),
        FfiConverterString.lower(`other`),
        FfiConverterULong.lower(`id`),
        FfiConverterULong.lower(`total`),_status)
})
}



    

/**
 * The verification result comes back as a String, not a Boolean, and callers must interpret its
 * contents themselves.
 */
public fun `verifyEd448`( `publicKey`: kotlin.String, `message`: kotlin.String, `signature`: kotlin.String): kotlin.String {
    return FfiConverterString.lift(uniffiRustCall() { _status ->
UniffiLib.INSTANCE.uniffi_channel_fn_func_verify_ed448(
        FfiConverterString.lower(`publicKey`),
        FfiConverterString.lower(`message`),
        FfiConverterString.lower(`signature`),_status)
})
}
