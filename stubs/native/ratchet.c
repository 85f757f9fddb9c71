/*
 * Working replacement for the native library uniffi_channel, which no registry serves: plain
 * stand-ins for its double ratchet and its group (triple ratchet) sessions, not the real
 * protocols, but every result is computed from the input. States and envelopes are JSON text.
 */
#include "channel.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/rand.h>
#include <openssl/sha.h>

/* ---- records ---- */

/* A record of a string and a string, or of a string and a byte sequence, on the wire. */
static RustBuffer record(const char *state, const char *text, const Buf *bytes) {
    Buf b = {0};
    buf_str(&b, state);
    if (text) buf_str(&b, text);
    else buf_seq(&b, bytes->d, bytes->len);
    return rb_take(&b);
}

static RustBuffer record_json(cJSON *state, const char *text, const Buf *bytes) {
    char *state_text = cJSON_PrintUnformatted(state);
    RustBuffer r = record(state_text, text, bytes);
    free(state_text);
    cJSON_Delete(state);
    return r;
}

/* A group session's state and metadata: {id: value}, or empty when value is NULL. */
static RustBuffer record_metadata(cJSON *state, const char *id, const char *value) {
    char *text = cJSON_PrintUnformatted(state);
    Buf b = {0};
    buf_str(&b, text);
    buf_i32(&b, value ? 1 : 0);
    if (value) buf_str(&b, id), buf_str(&b, value);
    free(text);
    cJSON_Delete(state);
    return rb_take(&b);
}

/* Reads a record's state, parsed, and its second field as text or as bytes. */
static cJSON *read_record(RustBuffer in, char **text, Buf *bytes) {
    Reader r = {in.data, in.len, 0, 0};
    char *state_text = rd_str(&r);
    if (text) *text = rd_str(&r);
    else rd_seq(&r, bytes);
    cJSON *state = r.bad ? NULL : cJSON_Parse(state_text);
    free(state_text);
    rb_release(in);
    return state;
}

static double num(const cJSON *obj, const char *name) {
    return cJSON_GetNumberValue(cJSON_GetObjectItemCaseSensitive(obj, name));
}

static const char *str(const cJSON *obj, const char *name) {
    return cJSON_GetStringValue(cJSON_GetObjectItemCaseSensitive(obj, name));
}

static void set_num(cJSON *obj, const char *name, double value) {
    cJSON_ReplaceItemInObjectCaseSensitive(obj, name, cJSON_CreateNumber(value));
}

/* The AES key for one message: HKDF over a chain or session key, with what names the message. */
static int message_key(const cJSON *state, const char *key_name, const char *info, uint8_t key[32]) {
    Buf ikm = {0};
    int rc = json_b64(state, key_name, &ikm) || ikm.len == 0 || kdf(ikm.d, ikm.len, info, key, 32);
    free(ikm.d);
    return rc ? -1 : 0;
}

/* ---- double ratchet ---- */

RustBuffer uniffi_channel_fn_func_new_double_ratchet(RustBuffer session_key, RustBuffer sending_header_key,
                                                     RustBuffer next_receiving_header_key, int8_t is_sender,
                                                     RustBuffer sending_ephemeral_private_key,
                                                     RustBuffer receiving_ephemeral_key, RustCallStatus *st) {
    Buf sk = {0}, send_hk = {0}, recv_hk = {0}, unused = {0};
    uint8_t chains[2][32];
    int bad = rb_seq(session_key, &sk) | rb_seq(sending_header_key, &send_hk) |
              rb_seq(next_receiving_header_key, &recv_hk) | rb_seq(sending_ephemeral_private_key, &unused) |
              rb_seq(receiving_ephemeral_key, &unused);
    bad = bad || sk.len == 0 || kdf(sk.d, sk.len, "chain 1", chains[0], 32) || kdf(sk.d, sk.len, "chain 2", chains[1], 32);
    cJSON *state = cJSON_CreateObject();
    if (!bad) {
        /* the sender sends on the first chain and receives on the second; the receiver the other way */
        json_put_b64(state, "send_chain", chains[is_sender ? 0 : 1], 32);
        json_put_b64(state, "recv_chain", chains[is_sender ? 1 : 0], 32);
        json_put_b64(state, "send_header_key", send_hk.d, send_hk.len);
        json_put_b64(state, "recv_header_key", recv_hk.d, recv_hk.len);
        cJSON_AddNumberToObject(state, "send_count", 0);
        cJSON_AddArrayToObject(state, "received");
    }
    free(sk.d), free(send_hk.d), free(recv_hk.d), free(unused.d);
    if (bad) return cJSON_Delete(state), rb_text("invalid session key");
    return rb_json(state);
}

RustBuffer uniffi_channel_fn_func_double_ratchet_encrypt(RustBuffer in, RustCallStatus *st) {
    Buf message = {0}, header = {0}, sealed = {0};
    cJSON *state = read_record(in, NULL, &message);
    uint8_t header_key[32], key[32];
    char info[32];
    double count = num(state, "send_count");
    uint8_t counter[8];
    uint64_t c = count == count ? (uint64_t)count : 0;
    for (int i = 0; i < 8; i++) counter[i] = c >> (56 - 8 * i);
    snprintf(info, sizeof info, "message %.0f", count);
    int rc = !state || count != count ? INVALID_STATE
             : message_key(state, "send_header_key", "header", header_key) ||
                       message_key(state, "send_chain", info, key) ? INVALID_STATE
             : seal(header_key, counter, 8, &header) || seal(key, message.d, message.len, &sealed) ? ENCRYPTION_FAILED
             : 0;
    free(message.d);
    if (rc) {
        cJSON_Delete(state), free(header.d), free(sealed.d);
        fail(st, rc, rc == INVALID_STATE ? "invalid ratchet state" : "encryption failed");
        return (RustBuffer){0};
    }
    cJSON *envelope = cJSON_CreateObject();
    json_put_b64(envelope, "header", header.d, header.len);
    json_put_b64(envelope, "message", sealed.d, sealed.len);
    char *envelope_text = cJSON_PrintUnformatted(envelope);
    set_num(state, "send_count", count + 1);
    RustBuffer r = record_json(state, envelope_text, NULL);
    cJSON_Delete(envelope), free(envelope_text), free(header.d), free(sealed.d);
    return r;
}

RustBuffer uniffi_channel_fn_func_double_ratchet_decrypt(RustBuffer in, RustCallStatus *st) {
    char *envelope_text = NULL;
    cJSON *state = read_record(in, &envelope_text, NULL);
    cJSON *envelope = cJSON_Parse(envelope_text), *received = cJSON_GetObjectItemCaseSensitive(state, "received");
    free(envelope_text);
    Buf header = {0}, sealed = {0}, counter = {0}, message = {0};
    uint8_t header_key[32], key[32];
    char info[32];
    double count = -1;
    const char *err = NULL;
    int variant = 0;
    if (!cJSON_IsArray(received) || message_key(state, "recv_header_key", "header", header_key))
        variant = INVALID_STATE, err = "invalid ratchet state";
    else if (json_b64(envelope, "header", &header) || json_b64(envelope, "message", &sealed))
        variant = INVALID_ENVELOPE, err = "invalid envelope";
    else if (open_sealed(header_key, header.d, header.len, &counter) || counter.len != 8)
        variant = DECRYPTION_FAILED, err = "header decryption failed";
    if (!variant) {
        count = 0;
        for (int i = 0; i < 8; i++) count = count * 256 + counter.d[i];
        cJSON *seen;
        cJSON_ArrayForEach(seen, received) if (seen->valuedouble == count) variant = DECRYPTION_FAILED, err = "message already received";
    }
    snprintf(info, sizeof info, "message %.0f", count);
    if (!variant && (message_key(state, "recv_chain", info, key) || open_sealed(key, sealed.d, sealed.len, &message)))
        variant = DECRYPTION_FAILED, err = "decryption failed";
    cJSON_Delete(envelope), free(header.d), free(sealed.d), free(counter.d);
    if (variant) {
        cJSON_Delete(state), free(message.d);
        fail(st, variant, err);
        return (RustBuffer){0};
    }
    cJSON_AddItemToArray(received, cJSON_CreateNumber(count));
    RustBuffer r = record_json(state, NULL, &message);
    free(message.d);
    return r;
}

/* ---- group sessions ---- */

static int is_member(const cJSON *state, const char *id) {
    const cJSON *member;
    cJSON_ArrayForEach(member, cJSON_GetObjectItemCaseSensitive(state, "members")) if (!strcmp(member->valuestring, id)) return 1;
    return 0;
}

static int by_text(const void *a, const void *b) { return strcmp(*(char *const *)a, *(char *const *)b); }

static void sha256_b64(const Buf *data, char out[45]) {
    uint8_t digest[32];
    SHA256(data->d, data->len, digest);
    EVP_EncodeBlock((unsigned char *)out, digest, 32);
}

/* The confirmation a member gives in round 3: HMAC-SHA256 under the session key of its id. */
static char *confirmation(const cJSON *state, const char *id) {
    Buf session = {0};
    uint8_t mac[32];
    json_b64(state, "session_key", &session);
    hmac256(session.d, session.len, (const uint8_t *)id, strlen(id), mac);
    free(session.d);
    return b64_encode(mac, 32);
}

RustBuffer uniffi_channel_fn_func_new_triple_ratchet(RustBuffer peers, RustBuffer peer_key, RustBuffer identity_key,
                                                     RustBuffer signed_pre_key, uint64_t threshold,
                                                     int8_t async_dkg_ratchet, RustCallStatus *st) {
    Buf priv = {0}, identity = {0}, pre_key = {0};
    uint8_t pub[56], contribution[32];
    Reader r = {peers.data, peers.len, 0, 0};
    uint32_t n = rd_i32(&r);
    char **ids = calloc(n + 1, sizeof *ids);
    for (uint32_t i = 0; i < n && !r.bad; i++) {
        Buf peer = {0};
        rd_seq(&r, &peer);
        ids[i] = b64_encode(peer.d, peer.len);
        free(peer.d);
    }
    rb_release(peers);
    int bad = r.bad | rb_seq(peer_key, &priv) | rb_seq(identity_key, &identity) | rb_seq(signed_pre_key, &pre_key);
    const char *err = bad ? "invalid input" : x448_public(priv.d, priv.len, pub) ? "invalid peer key"
                                            : RAND_bytes(contribution, 32) != 1 ? "random failed" : NULL;
    cJSON *state = NULL;
    if (!err) {
        ids[n] = b64_encode(pub, 56);
        state = cJSON_CreateObject();
        cJSON_AddStringToObject(state, "id", ids[n]);
        qsort(ids, n + 1, sizeof *ids, by_text);
        cJSON_AddItemToObject(state, "members", cJSON_CreateStringArray((const char *const *)ids, n + 1));
        json_put_b64(state, "contribution", contribution, 32);
        cJSON_AddNumberToObject(state, "round", 0);
        cJSON_AddNumberToObject(state, "threshold", (double)threshold);
        cJSON_AddBoolToObject(state, "async_dkg_ratchet", async_dkg_ratchet);
        json_put_b64(state, "identity_key", identity.d, identity.len);
        json_put_b64(state, "signed_pre_key", pre_key.d, pre_key.len);
        cJSON_AddNumberToObject(state, "counter", 0);
    }
    for (uint32_t i = 0; i <= n; i++) free(ids[i]);
    free(ids), free(priv.d), free(identity.d), free(pre_key.d);
    if (err) {
        fail_unexpected(st, err);
        return (RustBuffer){0};
    }
    return record_metadata(state, NULL, NULL);
}

/*
 * Round k takes the state of round k-1 and the other members' outputs of round k-1, merged, and
 * returns {own id: value}: 1 a commitment, 2 the contribution, 3 a confirmation of the session
 * key, 4 nothing: the session is ready.
 */
static RustBuffer init_round(RustBuffer in, RustCallStatus *st, int k) {
    Reader r = {in.data, in.len, 0, 0};
    char *state_text = rd_str(&r);
    cJSON *state = cJSON_Parse(state_text), *metadata = cJSON_CreateObject();
    free(state_text);
    for (uint32_t i = 0, n = rd_i32(&r); i < n && !r.bad; i++) {
        char *key = rd_str(&r), *value = rd_str(&r);
        cJSON_AddStringToObject(metadata, key, value);
        free(key), free(value);
    }
    rb_release(in);
    const char *id = str(state, "id");
    cJSON *members = cJSON_GetObjectItemCaseSensitive(state, "members"), *member, *entry;
    char msg[160] = "", *out = NULL;
    int variant = 0;
    if (r.bad) variant = SERIALIZATION_FAILED, snprintf(msg, sizeof msg, "invalid metadata");
    else if (!id || !cJSON_IsArray(members)) variant = INVALID_STATE, snprintf(msg, sizeof msg, "invalid ratchet state");
    else if (num(state, "round") != k - 1) variant = INVALID_STATE, snprintf(msg, sizeof msg, "round %d out of turn", k);
    if (!variant && k > 1) {
        cJSON_ArrayForEach(member, members) if (strcmp(member->valuestring, id) &&
                                                !cJSON_GetObjectItemCaseSensitive(metadata, member->valuestring))
            variant = INVALID_INPUT, snprintf(msg, sizeof msg, "missing member %s", member->valuestring);
        cJSON_ArrayForEach(entry, metadata) if (!is_member(state, entry->string))
            variant = INVALID_INPUT, snprintf(msg, sizeof msg, "unknown member %.100s", entry->string);
    }
    if (!variant && k == 1) {
        Buf contribution = {0};
        char commitment[45];
        json_b64(state, "contribution", &contribution);
        sha256_b64(&contribution, commitment);
        out = strdup(commitment);
        free(contribution.d);
    } else if (!variant && k == 2) {
        cJSON_AddItemToObject(state, "commitments", cJSON_Duplicate(metadata, 1));
        out = strdup(str(state, "contribution"));
    } else if (!variant && k == 3) {
        /* every contribution against its commitment, then SHA-512 over all, in the order of the ids */
        cJSON *commitments = cJSON_GetObjectItemCaseSensitive(state, "commitments");
        Buf all = {0};
        uint8_t session[64];
        cJSON_ArrayForEach(member, members) {
            const char *name = member->valuestring;
            int own = !strcmp(name, id);
            Buf contribution = {0};
            char commitment[45];
            if (b64_decode(own ? str(state, "contribution") : str(metadata, name), &contribution)) contribution.len = 0;
            sha256_b64(&contribution, commitment);
            if (!own && strcmp(commitment, str(commitments, name) ? str(commitments, name) : ""))
                variant = INVALID_INPUT, snprintf(msg, sizeof msg, "contribution of %s does not match its commitment", name);
            buf_put(&all, contribution.d, contribution.len);
            free(contribution.d);
        }
        SHA512(all.d, all.len, session);
        free(all.d);
        json_put_b64(state, "session_key", session, 64);
        out = confirmation(state, id);
    } else if (!variant && k == 4) {
        cJSON_ArrayForEach(member, members) {
            char *expected = confirmation(state, member->valuestring);
            if (strcmp(member->valuestring, id) && strcmp(expected, str(metadata, member->valuestring)))
                variant = INVALID_INPUT, snprintf(msg, sizeof msg, "confirmation of %s does not match", member->valuestring);
            free(expected);
        }
    }
    cJSON_Delete(metadata);
    if (variant) {
        cJSON_Delete(state), free(out);
        fail(st, variant, msg);
        return (RustBuffer){0};
    }
    set_num(state, "round", k);
    RustBuffer result = record_metadata(state, id, out);
    free(out);
    return result;
}

RustBuffer uniffi_channel_fn_func_triple_ratchet_init_round_1(RustBuffer in, RustCallStatus *st) { return init_round(in, st, 1); }
RustBuffer uniffi_channel_fn_func_triple_ratchet_init_round_2(RustBuffer in, RustCallStatus *st) { return init_round(in, st, 2); }
RustBuffer uniffi_channel_fn_func_triple_ratchet_init_round_3(RustBuffer in, RustCallStatus *st) { return init_round(in, st, 3); }
RustBuffer uniffi_channel_fn_func_triple_ratchet_init_round_4(RustBuffer in, RustCallStatus *st) { return init_round(in, st, 4); }

static int ready(const cJSON *state) { return state && num(state, "round") == 4 && str(state, "session_key"); }

RustBuffer uniffi_channel_fn_func_triple_ratchet_encrypt(RustBuffer in, RustCallStatus *st) {
    Buf message = {0}, sealed = {0};
    cJSON *state = read_record(in, NULL, &message);
    uint8_t key[32];
    char info[160];
    double counter = num(state, "counter");
    snprintf(info, sizeof info, "%.100s:%.0f", state ? str(state, "id") : "", counter);
    int rc = !ready(state) ? INVALID_STATE
             : message_key(state, "session_key", info, key) || seal(key, message.d, message.len, &sealed) ? ENCRYPTION_FAILED
             : 0;
    free(message.d);
    if (rc) {
        cJSON_Delete(state), free(sealed.d);
        fail(st, rc, rc == INVALID_STATE ? "session not ready" : "encryption failed");
        return (RustBuffer){0};
    }
    cJSON *envelope = cJSON_CreateObject();
    cJSON_AddStringToObject(envelope, "sender", str(state, "id"));
    cJSON_AddNumberToObject(envelope, "counter", counter);
    json_put_b64(envelope, "ciphertext", sealed.d, sealed.len);
    char *envelope_text = cJSON_PrintUnformatted(envelope);
    set_num(state, "counter", counter + 1);
    RustBuffer r = record_json(state, envelope_text, NULL);
    cJSON_Delete(envelope), free(envelope_text), free(sealed.d);
    return r;
}

RustBuffer uniffi_channel_fn_func_triple_ratchet_decrypt(RustBuffer in, RustCallStatus *st) {
    char *envelope_text = NULL;
    cJSON *state = read_record(in, &envelope_text, NULL);
    cJSON *envelope = cJSON_Parse(envelope_text);
    free(envelope_text);
    const char *sender = str(envelope, "sender");
    Buf sealed = {0}, message = {0};
    uint8_t key[32];
    char info[160];
    int variant = 0, known = 0;
    if (!ready(state)) variant = INVALID_STATE;
    else if (!sender || !cJSON_IsNumber(cJSON_GetObjectItemCaseSensitive(envelope, "counter")) ||
             json_b64(envelope, "ciphertext", &sealed)) variant = INVALID_ENVELOPE;
    if (!variant) {
        known = is_member(state, sender);
        snprintf(info, sizeof info, "%.100s:%.0f", sender, num(envelope, "counter"));
        if (!known || message_key(state, "session_key", info, key) || open_sealed(key, sealed.d, sealed.len, &message))
            variant = DECRYPTION_FAILED;
    }
    cJSON_Delete(envelope), free(sealed.d);
    if (variant) {
        cJSON_Delete(state), free(message.d);
        fail(st, variant, variant == INVALID_STATE ? "session not ready" : variant == INVALID_ENVELOPE ? "invalid envelope"
                          : known ? "decryption failed" : "unknown sender");
        return (RustBuffer){0};
    }
    RustBuffer r = record_json(state, NULL, &message);
    free(message.d);
    return r;
}

/* total blobs, HMAC-SHA256(session key, other || id || i); a state with no session yet gives none */
RustBuffer uniffi_channel_fn_func_triple_ratchet_resize(RustBuffer state_buf, RustBuffer other_buf, uint64_t id,
                                                        uint64_t total, RustCallStatus *st) {
    char *state_text = rb_cstr(state_buf), *other = rb_cstr(other_buf);
    cJSON *state = cJSON_Parse(state_text);
    free(state_text);
    Buf session = {0}, data = {0}, b = {0};
    if (!state) {
        free(other);
        fail_unexpected(st, "invalid ratchet state");
        return (RustBuffer){0};
    }
    int has_session = !json_b64(state, "session_key", &session);
    buf_i32(&b, has_session ? (uint32_t)total : 0);
    for (uint64_t i = 0; has_session && i < total; i++) {
        uint8_t be[16], mac[32];
        for (int j = 0; j < 8; j++) be[j] = id >> (56 - 8 * j), be[8 + j] = i >> (56 - 8 * j);
        data.len = 0;
        buf_put(&data, other, strlen(other));
        buf_put(&data, be, 16);
        hmac256(session.d, session.len, data.d, data.len, mac);
        buf_seq(&b, mac, 32);
    }
    free(other), free(session.d), free(data.d);
    cJSON_Delete(state);
    return rb_take(&b);
}
