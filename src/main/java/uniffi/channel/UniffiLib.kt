/*
 * Declares the JNA binding to the native library whose name findLibraryName("channel") resolves,
 * with one Kotlin method per exported native symbol. Exported functions take their inputs as
 * RustBuffer.ByValue structs, plus a UniffiRustCallStatus in which the call reports its outcome,
 * and return a RustBuffer.ByValue. The rustbuffer functions act on those buffers. The rust_future
 * functions work on a Long handle, in one group per result type. The checksum and contract-version
 * functions take no arguments. Every caller reaches the library through the single INSTANCE, which
 * is built lazily.
 */
package uniffi.channel

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

// JNA library interface for the Rust library
internal interface UniffiLib : Library {
    companion object {
        /**
         * The library is built on first access and then shared. Kotlin's default lazy is
         * synchronized, so concurrent first callers load it only once. If loading or either check
         * throws, the exception reaches that caller and the next access tries again.
         */
        internal val INSTANCE: UniffiLib by lazy {
            // JNA binds each method of this interface to the native symbol with the same name, so
            // renaming a method breaks its binding. A missing symbol raises UnsatisfiedLinkError
            // only when that method is first called, and JNA does not detect a parameter type that
            // disagrees with the native signature at all.
            Native.load(findLibraryName("channel"), UniffiLib::class.java)
                .also { lib: UniffiLib ->
                    uniffiCheckContractApiVersion(lib)
                    // Both checks run inside the lazy initializer before INSTANCE is returned, so
                    // any exception they throw stops the library from being handed out.
                    uniffiCheckApiChecksums(lib)
                }
        }
    }

    /**
     * The status is always the last parameter and is the plain UniffiRustCallStatus, not its
     * ByValue subtype. JNA therefore passes it by reference, which lets the native side write code
     * and error_buf into it.
     */
    fun uniffi_channel_fn_func_decrypt_inbox_message(`input`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * The state and the envelope travel together in one buffer. Their layout inside it is set by
     * the serialization on both sides, not by this interface.
     */
    fun uniffi_channel_fn_func_double_ratchet_decrypt(`ratchetStateAndEnvelope`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_channel_fn_func_double_ratchet_encrypt(`ratchetStateAndMessage`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_channel_fn_func_encrypt_inbox_message(`input`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * The generate functions take no input beyond the status.
     */
    fun uniffi_channel_fn_func_generate_ed448(uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_channel_fn_func_generate_x448(uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_channel_fn_func_get_pubkey_ed448(`key`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_channel_fn_func_get_pubkey_x448(`key`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * isSender is passed as a Byte. JNA passes arguments by position, so the order of these five
     * buffers and the flag must match the native signature exactly; a swapped pair of keys still
     * type-checks.
     */
    fun uniffi_channel_fn_func_new_double_ratchet(`sessionKey`: RustBuffer.ByValue, `sendingHeaderKey`: RustBuffer.ByValue, `nextReceivingHeaderKey`: RustBuffer.ByValue, `isSender`: Byte, `sendingEphemeralPrivateKey`: RustBuffer.ByValue, `receivingEphemeralKey`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * threshold is a Long, which JNA maps to a 64-bit integer, and asyncDkgRatchet crosses as a
     * Byte like isSender.
     */
    fun uniffi_channel_fn_func_new_triple_ratchet(`peers`: RustBuffer.ByValue, `peerKey`: RustBuffer.ByValue, `identityKey`: RustBuffer.ByValue, `signedPreKey`: RustBuffer.ByValue, `threshold`: Long, `asyncDkgRatchet`: Byte, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * receiver_x3dh and sender_x3dh have the same shape but name different keys in their second
     * and fourth positions. Calling one in place of the other compiles and passes the wrong keys.
     */
    fun uniffi_channel_fn_func_receiver_x3dh(`sendingIdentityPrivateKey`: RustBuffer.ByValue, `sendingSignedPrivateKey`: RustBuffer.ByValue, `receivingIdentityKey`: RustBuffer.ByValue, `receivingEphemeralKey`: RustBuffer.ByValue, `sessionKeyLength`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_channel_fn_func_sender_x3dh(`sendingIdentityPrivateKey`: RustBuffer.ByValue, `sendingEphemeralPrivateKey`: RustBuffer.ByValue, `receivingIdentityKey`: RustBuffer.ByValue, `receivingSignedPreKey`: RustBuffer.ByValue, `sessionKeyLength`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_channel_fn_func_sign_ed448(`key`: RustBuffer.ByValue, `message`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_channel_fn_func_triple_ratchet_decrypt(`ratchetStateAndEnvelope`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_channel_fn_func_triple_ratchet_encrypt(`ratchetStateAndMessage`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_channel_fn_func_triple_ratchet_init_round_1(`ratchetStateAndMetadata`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_channel_fn_func_triple_ratchet_init_round_2(`ratchetStateAndMetadata`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_channel_fn_func_triple_ratchet_init_round_3(`ratchetStateAndMetadata`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_channel_fn_func_triple_ratchet_init_round_4(`ratchetStateAndMetadata`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Besides the two buffers, id and total are passed as 64-bit Longs.
     */
    fun uniffi_channel_fn_func_triple_ratchet_resize(`ratchetState`: RustBuffer.ByValue, `other`: RustBuffer.ByValue, `id`: Long, `total`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * The verification result comes back as a RustBuffer rather than a Byte, so it has to be
     * decoded from the buffer.
     */
    fun uniffi_channel_fn_func_verify_ed448(`publicKey`: RustBuffer.ByValue, `message`: RustBuffer.ByValue, `signature`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * The four rustbuffer functions report through the same status parameter. free returns Unit,
     * so the status is the only sign of its outcome.
     */
    fun ffi_channel_rustbuffer_alloc(`size`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun ffi_channel_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun ffi_channel_rustbuffer_free(`buf`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit

    fun ffi_channel_rustbuffer_reserve(`buf`: RustBuffer.ByValue, `additional`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Each future group has poll, cancel, free and complete, all keyed by the same Long handle.
     * poll takes a UniffiRustFutureContinuationCallback and a callbackData Long. JNA requires that
     * a callback object stay strongly referenced for as long as native code may call it, or it can
     * be garbage-collected.
     */
    fun ffi_channel_rust_future_poll_u8(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_channel_rust_future_cancel_u8(`handle`: Long): Unit

    fun ffi_channel_rust_future_free_u8(`handle`: Long): Unit

    /**
     * In each group, complete is the only function that takes a status and returns the result.
     * Unsigned results arrive in the signed type of the same width: u8 as Byte, u16 as Short, u32
     * as Int, u64 as Long. A u8 value of 200, for example, arrives as Byte -56 and has to be
     * reinterpreted, such as with toUByte.
     */
    fun ffi_channel_rust_future_complete_u8(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Byte

    fun ffi_channel_rust_future_poll_i8(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_channel_rust_future_cancel_i8(`handle`: Long): Unit

    fun ffi_channel_rust_future_free_i8(`handle`: Long): Unit

    fun ffi_channel_rust_future_complete_i8(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Byte

    fun ffi_channel_rust_future_poll_u16(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_channel_rust_future_cancel_u16(`handle`: Long): Unit

    fun ffi_channel_rust_future_free_u16(`handle`: Long): Unit

    fun ffi_channel_rust_future_complete_u16(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Short

    fun ffi_channel_rust_future_poll_i16(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_channel_rust_future_cancel_i16(`handle`: Long): Unit

    fun ffi_channel_rust_future_free_i16(`handle`: Long): Unit

    fun ffi_channel_rust_future_complete_i16(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Short

    fun ffi_channel_rust_future_poll_u32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_channel_rust_future_cancel_u32(`handle`: Long): Unit

    fun ffi_channel_rust_future_free_u32(`handle`: Long): Unit

    fun ffi_channel_rust_future_complete_u32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Int

    fun ffi_channel_rust_future_poll_i32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_channel_rust_future_cancel_i32(`handle`: Long): Unit

    fun ffi_channel_rust_future_free_i32(`handle`: Long): Unit

    fun ffi_channel_rust_future_complete_i32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Int

    fun ffi_channel_rust_future_poll_u64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_channel_rust_future_cancel_u64(`handle`: Long): Unit

    fun ffi_channel_rust_future_free_u64(`handle`: Long): Unit

    fun ffi_channel_rust_future_complete_u64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    fun ffi_channel_rust_future_poll_i64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_channel_rust_future_cancel_i64(`handle`: Long): Unit

    fun ffi_channel_rust_future_free_i64(`handle`: Long): Unit

    fun ffi_channel_rust_future_complete_i64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    fun ffi_channel_rust_future_poll_f32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_channel_rust_future_cancel_f32(`handle`: Long): Unit

    fun ffi_channel_rust_future_free_f32(`handle`: Long): Unit

    fun ffi_channel_rust_future_complete_f32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Float

    fun ffi_channel_rust_future_poll_f64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_channel_rust_future_cancel_f64(`handle`: Long): Unit

    fun ffi_channel_rust_future_free_f64(`handle`: Long): Unit

    fun ffi_channel_rust_future_complete_f64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Double

    fun ffi_channel_rust_future_poll_pointer(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_channel_rust_future_cancel_pointer(`handle`: Long): Unit

    fun ffi_channel_rust_future_free_pointer(`handle`: Long): Unit

    /**
     * The pointer result is nullable, so callers must handle null.
     */
    fun ffi_channel_rust_future_complete_pointer(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Pointer?

    fun ffi_channel_rust_future_poll_rust_buffer(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_channel_rust_future_cancel_rust_buffer(`handle`: Long): Unit

    fun ffi_channel_rust_future_free_rust_buffer(`handle`: Long): Unit

    /**
     * The buffer result comes back by value, like the results of the exported functions above.
     */
    fun ffi_channel_rust_future_complete_rust_buffer(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun ffi_channel_rust_future_poll_void(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_channel_rust_future_cancel_void(`handle`: Long): Unit

    fun ffi_channel_rust_future_free_void(`handle`: Long): Unit

    /**
     * The void group returns Unit, so after complete only the status tells success from failure.
     */
    fun ffi_channel_rust_future_complete_void(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit

    /**
     * Each checksum function takes no arguments and returns a Short. There is one per
     * uniffi_channel_fn_func function, with a matching suffix, so adding an exported function
     * means adding its checksum declaration too. uniffiCheckApiChecksums receives the loaded
     * library and so can reach them.
     */
    fun uniffi_channel_checksum_func_decrypt_inbox_message(
    ): Short

    fun uniffi_channel_checksum_func_double_ratchet_decrypt(
    ): Short

    fun uniffi_channel_checksum_func_double_ratchet_encrypt(
    ): Short

    fun uniffi_channel_checksum_func_encrypt_inbox_message(
    ): Short

    fun uniffi_channel_checksum_func_generate_ed448(
    ): Short

    fun uniffi_channel_checksum_func_generate_x448(
    ): Short

    fun uniffi_channel_checksum_func_get_pubkey_ed448(
    ): Short

    fun uniffi_channel_checksum_func_get_pubkey_x448(
    ): Short

    fun uniffi_channel_checksum_func_new_double_ratchet(
    ): Short

    fun uniffi_channel_checksum_func_new_triple_ratchet(
    ): Short

    fun uniffi_channel_checksum_func_receiver_x3dh(
    ): Short

    fun uniffi_channel_checksum_func_sender_x3dh(
    ): Short

    fun uniffi_channel_checksum_func_sign_ed448(
    ): Short

    fun uniffi_channel_checksum_func_triple_ratchet_decrypt(
    ): Short

    fun uniffi_channel_checksum_func_triple_ratchet_encrypt(
    ): Short

    fun uniffi_channel_checksum_func_triple_ratchet_init_round_1(
    ): Short

    fun uniffi_channel_checksum_func_triple_ratchet_init_round_2(
    ): Short

    fun uniffi_channel_checksum_func_triple_ratchet_init_round_3(
    ): Short

    fun uniffi_channel_checksum_func_triple_ratchet_init_round_4(
    ): Short

    fun uniffi_channel_checksum_func_triple_ratchet_resize(
    ): Short

    fun uniffi_channel_checksum_func_verify_ed448(
    ): Short

    /**
     * The contract version is an Int, unlike the Short checksums; uniffiCheckContractApiVersion
     * also receives the loaded library.
     */
    fun ffi_channel_uniffi_contract_version(
    ): Int
}
