/*
 * Working replacement for the native library uniffi_channel, which no registry serves: UniFFI's
 * calls as the Kotlin bindings make them (buffers, call status, contract version, checksums), and
 * the library's keys, signatures, X3DH and sealed inbox messages. OpenSSL's libcrypto does the
 * X448, Ed448, SHA-2, HKDF and AES-256-GCM work, cJSON the JSON. The ratchets are in ratchet.c.
 */
#include "channel.h"

#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/kdf.h>
#include <openssl/rand.h>

/* ---- UniFFI's calls ---- */

uint32_t ffi_channel_uniffi_contract_version(void) { return 26; }

#define CHECKSUM(name, value) \
    uint16_t uniffi_channel_checksum_func_##name(void) { return value; }
CHECKSUM(decrypt_inbox_message, 59344)
CHECKSUM(double_ratchet_decrypt, 59687)
CHECKSUM(double_ratchet_encrypt, 57909)
CHECKSUM(encrypt_inbox_message, 48273)
CHECKSUM(generate_ed448, 62612)
CHECKSUM(generate_x448, 40212)
CHECKSUM(get_pubkey_ed448, 46020)
CHECKSUM(get_pubkey_x448, 37789)
CHECKSUM(new_double_ratchet, 16925)
CHECKSUM(new_triple_ratchet, 20275)
CHECKSUM(receiver_x3dh, 19343)
CHECKSUM(sender_x3dh, 41646)
CHECKSUM(sign_ed448, 28573)
CHECKSUM(triple_ratchet_decrypt, 15842)
CHECKSUM(triple_ratchet_encrypt, 23451)
CHECKSUM(triple_ratchet_init_round_1, 63112)
CHECKSUM(triple_ratchet_init_round_2, 34197)
CHECKSUM(triple_ratchet_init_round_3, 39476)
CHECKSUM(triple_ratchet_init_round_4, 19263)
CHECKSUM(triple_ratchet_resize, 57124)
CHECKSUM(verify_ed448, 57200)

RustBuffer ffi_channel_rustbuffer_alloc(uint64_t size, RustCallStatus *st) {
    (void)st;
    RustBuffer b = {size, size, calloc(size ? size : 1, 1)};
    return b;
}

void ffi_channel_rustbuffer_free(RustBuffer b, RustCallStatus *st) {
    (void)st;
    free(b.data);
}

/* ---- buffers ---- */

void buf_put(Buf *b, const void *data, size_t n) {
    if (b->len + n > b->cap) {
        b->cap = (b->len + n) * 2 + 16;
        b->d = realloc(b->d, b->cap);
    }
    if (n) memcpy(b->d + b->len, data, n);
    b->len += n;
}

void buf_i32(Buf *b, uint32_t v) {
    uint8_t be[4] = {v >> 24, v >> 16, v >> 8, v};
    buf_put(b, be, 4);
}

void buf_str(Buf *b, const char *s) {
    buf_seq(b, (const uint8_t *)s, strlen(s));
}

void buf_seq(Buf *b, const uint8_t *data, size_t n) {
    buf_i32(b, (uint32_t)n);
    buf_put(b, data, n);
}

RustBuffer rb_take(Buf *b) {
    if (!b->d) buf_put(b, "", 1), b->len = 0;
    RustBuffer r = {b->cap, b->len, b->d};
    *b = (Buf){0};
    return r;
}

RustBuffer rb_text(const char *s) {
    Buf b = {0};
    buf_put(&b, s, strlen(s));
    return rb_take(&b);
}

RustBuffer rb_json(cJSON *json) {
    char *text = cJSON_PrintUnformatted(json);
    RustBuffer r = rb_text(text);
    free(text);
    cJSON_Delete(json);
    return r;
}

void rb_release(RustBuffer b) { free(b.data); }

char *rb_cstr(RustBuffer b) {
    char *s = malloc(b.len + 1);
    memcpy(s, b.data, b.len);
    s[b.len] = 0;
    rb_release(b);
    return s;
}

int rb_seq(RustBuffer b, Buf *out) {
    Reader r = {b.data, b.len, 0, 0};
    rd_seq(&r, out);
    rb_release(b);
    return r.bad || r.pos != r.len ? -1 : 0;
}

uint32_t rd_i32(Reader *r) {
    if (r->bad || r->len - r->pos < 4) return r->bad = 1, 0;
    const uint8_t *p = r->p + r->pos;
    r->pos += 4;
    return (uint32_t)p[0] << 24 | p[1] << 16 | p[2] << 8 | p[3];
}

char *rd_str(Reader *r) {
    Buf b = {0};
    rd_seq(r, &b);
    buf_put(&b, "", 1);
    return (char *)b.d;
}

void rd_seq(Reader *r, Buf *out) {
    uint32_t n = rd_i32(r);
    if (r->bad || r->len - r->pos < n) {
        r->bad = 1;
        return;
    }
    buf_put(out, r->p + r->pos, n);
    r->pos += n;
}

static void set_status(RustCallStatus *st, int8_t code, Buf *b) {
    st->code = code;
    st->error_buf = rb_take(b);
}

void fail(RustCallStatus *st, int variant, const char *msg) {
    Buf b = {0};
    buf_i32(&b, variant);
    buf_str(&b, msg);
    set_status(st, 1, &b);
}

void fail_unexpected(RustCallStatus *st, const char *msg) {
    Buf b = {0};
    buf_put(&b, msg, strlen(msg));
    set_status(st, 2, &b);
}

/* ---- base64 and JSON ---- */

char *b64_encode(const uint8_t *data, size_t n) {
    char *s = malloc(4 * ((n + 2) / 3) + 1);
    EVP_EncodeBlock((unsigned char *)s, data, (int)n);
    return s;
}

int b64_decode(const char *s, Buf *out) {
    size_t n = s ? strlen(s) : 0;
    if (!s || n % 4) return -1;
    uint8_t *d = malloc(n / 4 * 3 + 1);
    int len = EVP_DecodeBlock(d, (const unsigned char *)s, (int)n);
    if (len < 0) return free(d), -1;
    for (size_t i = n; i > 0 && s[i - 1] == '='; i--) len--;
    buf_put(out, d, len);
    free(d);
    return 0;
}

int json_b64(const cJSON *obj, const char *name, Buf *out) {
    return b64_decode(cJSON_GetStringValue(cJSON_GetObjectItemCaseSensitive(obj, name)), out);
}

void json_put_b64(cJSON *obj, const char *name, const uint8_t *data, size_t n) {
    char *s = b64_encode(data, n);
    cJSON_AddStringToObject(obj, name, s);
    free(s);
}

/* ---- primitives ---- */

static EVP_PKEY *private_key(int type, const uint8_t *priv, size_t n) {
    return EVP_PKEY_new_raw_private_key(type, NULL, priv, n);
}

/* The raw public key of a private key; its length, or 0 when the key is not valid. */
static size_t public_of(int type, const uint8_t *priv, size_t n, uint8_t out[57]) {
    EVP_PKEY *key = private_key(type, priv, n);
    size_t len = 57;
    if (!key || EVP_PKEY_get_raw_public_key(key, out, &len) != 1) len = 0;
    EVP_PKEY_free(key);
    return len;
}

int x448_public(const uint8_t *priv, size_t n, uint8_t out[56]) {
    uint8_t pub[57];
    if (public_of(EVP_PKEY_X448, priv, n, pub) != 56) return -1;
    memcpy(out, pub, 56);
    return 0;
}

int x448_agree(const uint8_t *priv, size_t priv_len, const uint8_t *pub, size_t pub_len, uint8_t out[56]) {
    EVP_PKEY *mine = private_key(EVP_PKEY_X448, priv, priv_len);
    EVP_PKEY *theirs = EVP_PKEY_new_raw_public_key(EVP_PKEY_X448, NULL, pub, pub_len);
    EVP_PKEY_CTX *ctx = mine && theirs ? EVP_PKEY_CTX_new(mine, NULL) : NULL;
    size_t len = 56;
    int ok = ctx && EVP_PKEY_derive_init(ctx) == 1 && EVP_PKEY_derive_set_peer(ctx, theirs) == 1 &&
             EVP_PKEY_derive(ctx, out, &len) == 1 && len == 56;
    EVP_PKEY_CTX_free(ctx);
    EVP_PKEY_free(mine);
    EVP_PKEY_free(theirs);
    return ok ? 0 : -1;
}

/* HKDF-SHA512 with no salt. */
int kdf(const uint8_t *ikm, size_t ikm_len, const char *info, uint8_t *out, size_t n) {
    EVP_PKEY_CTX *ctx = EVP_PKEY_CTX_new_id(EVP_PKEY_HKDF, NULL);
    int ok = ctx && n > 0 && EVP_PKEY_derive_init(ctx) == 1 && EVP_PKEY_CTX_set_hkdf_md(ctx, EVP_sha512()) == 1 &&
             EVP_PKEY_CTX_set1_hkdf_key(ctx, ikm, (int)ikm_len) == 1 &&
             EVP_PKEY_CTX_add1_hkdf_info(ctx, (const unsigned char *)info, (int)strlen(info)) == 1 &&
             EVP_PKEY_derive(ctx, out, &n) == 1;
    EVP_PKEY_CTX_free(ctx);
    return ok ? 0 : -1;
}

void hmac256(const uint8_t *key, size_t key_len, const uint8_t *data, size_t n, uint8_t out[32]) {
    HMAC(EVP_sha256(), key, (int)key_len, data, n, out, NULL);
}

int seal(const uint8_t key[32], const uint8_t *pt, size_t n, Buf *out) {
    uint8_t iv[12], tag[16];
    uint8_t *ct = malloc(n + 1);
    int len = 0, fin = 0;
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    int ok = RAND_bytes(iv, 12) == 1 && EVP_EncryptInit_ex(ctx, EVP_aes_256_gcm(), NULL, key, iv) == 1 &&
             EVP_EncryptUpdate(ctx, ct, &len, pt, (int)n) == 1 && EVP_EncryptFinal_ex(ctx, ct + len, &fin) == 1 &&
             EVP_CIPHER_CTX_ctrl(ctx, EVP_CTRL_GCM_GET_TAG, 16, tag) == 1;
    if (ok) {
        buf_put(out, iv, 12);
        buf_put(out, ct, len + fin);
        buf_put(out, tag, 16);
    }
    EVP_CIPHER_CTX_free(ctx);
    free(ct);
    return ok ? 0 : -1;
}

int open_sealed(const uint8_t key[32], const uint8_t *sealed, size_t n, Buf *out) {
    if (n < 28) return -1;
    size_t ct_len = n - 28;
    uint8_t *pt = malloc(ct_len + 1);
    int len = 0, fin = 0;
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    int ok = EVP_DecryptInit_ex(ctx, EVP_aes_256_gcm(), NULL, key, sealed) == 1 &&
             EVP_DecryptUpdate(ctx, pt, &len, sealed + 12, (int)ct_len) == 1 &&
             EVP_CIPHER_CTX_ctrl(ctx, EVP_CTRL_GCM_SET_TAG, 16, (void *)(sealed + n - 16)) == 1 &&
             EVP_DecryptFinal_ex(ctx, pt + len, &fin) == 1;
    if (ok) buf_put(out, pt, len + fin);
    EVP_CIPHER_CTX_free(ctx);
    free(pt);
    return ok ? 0 : -1;
}

/* ---- keys and signatures; keys cross as base64 text ---- */

static RustBuffer key_pair(const char *type) {
    EVP_PKEY *key = EVP_PKEY_Q_keygen(NULL, NULL, type);
    uint8_t priv[57], pub[57];
    size_t priv_len = 57, pub_len = 57;
    if (!key || EVP_PKEY_get_raw_private_key(key, priv, &priv_len) != 1 ||
        EVP_PKEY_get_raw_public_key(key, pub, &pub_len) != 1) {
        EVP_PKEY_free(key);
        return rb_text("key generation failed");
    }
    EVP_PKEY_free(key);
    cJSON *json = cJSON_CreateObject();
    json_put_b64(json, "public_key", pub, pub_len);
    json_put_b64(json, "private_key", priv, priv_len);
    return rb_json(json);
}

RustBuffer uniffi_channel_fn_func_generate_x448(RustCallStatus *st) { return key_pair("X448"); }

RustBuffer uniffi_channel_fn_func_generate_ed448(RustCallStatus *st) { return key_pair("ED448"); }

static RustBuffer public_key(int type, RustBuffer key) {
    char *text = rb_cstr(key);
    Buf priv = {0};
    uint8_t pub[57];
    size_t len = b64_decode(text, &priv) ? 0 : public_of(type, priv.d, priv.len, pub);
    char *b64 = len ? b64_encode(pub, len) : NULL;
    RustBuffer r = rb_text(b64 ? b64 : "invalid private key");
    free(b64);
    free(priv.d);
    free(text);
    return r;
}

RustBuffer uniffi_channel_fn_func_get_pubkey_x448(RustBuffer key, RustCallStatus *st) {
    return public_key(EVP_PKEY_X448, key);
}

RustBuffer uniffi_channel_fn_func_get_pubkey_ed448(RustBuffer key, RustCallStatus *st) {
    return public_key(EVP_PKEY_ED448, key);
}

RustBuffer uniffi_channel_fn_func_sign_ed448(RustBuffer key, RustBuffer message, RustCallStatus *st) {
    char *key_text = rb_cstr(key), *msg_text = rb_cstr(message), *sig_b64 = NULL;
    Buf priv = {0}, msg = {0};
    const char *err = NULL;
    if (b64_decode(key_text, &priv) || b64_decode(msg_text, &msg)) {
        err = "invalid key or message";
    } else {
        EVP_PKEY *pkey = private_key(EVP_PKEY_ED448, priv.d, priv.len);
        EVP_MD_CTX *ctx = EVP_MD_CTX_new();
        uint8_t sig[114];
        size_t sig_len = sizeof sig;
        if (!pkey) err = "invalid private key";
        else if (EVP_DigestSignInit(ctx, NULL, NULL, NULL, pkey) != 1 ||
                 EVP_DigestSign(ctx, sig, &sig_len, msg.d, msg.len) != 1) err = "signing failed";
        else sig_b64 = b64_encode(sig, sig_len);
        EVP_MD_CTX_free(ctx);
        EVP_PKEY_free(pkey);
    }
    RustBuffer r = rb_text(err ? err : sig_b64);
    free(sig_b64), free(priv.d), free(msg.d), free(key_text), free(msg_text);
    return r;
}

RustBuffer uniffi_channel_fn_func_verify_ed448(RustBuffer public_key, RustBuffer message, RustBuffer signature,
                                               RustCallStatus *st) {
    char *texts[3] = {rb_cstr(public_key), rb_cstr(message), rb_cstr(signature)};
    Buf parts[3] = {{0}};
    const char *result = "invalid public key, message or signature";
    if (!b64_decode(texts[0], &parts[0]) && !b64_decode(texts[1], &parts[1]) && !b64_decode(texts[2], &parts[2])) {
        EVP_PKEY *pkey = EVP_PKEY_new_raw_public_key(EVP_PKEY_ED448, NULL, parts[0].d, parts[0].len);
        EVP_MD_CTX *ctx = EVP_MD_CTX_new();
        if (!pkey) result = "invalid public key";
        else result = EVP_DigestVerifyInit(ctx, NULL, NULL, NULL, pkey) == 1 &&
                      EVP_DigestVerify(ctx, parts[2].d, parts[2].len, parts[1].d, parts[1].len) == 1
                          ? "true" : "false";
        EVP_MD_CTX_free(ctx);
        EVP_PKEY_free(pkey);
    }
    for (int i = 0; i < 3; i++) free(texts[i]), free(parts[i].d);
    return rb_text(result);
}

/* ---- X3DH: keys cross as raw bytes ---- */

/*
 * The three agreements, each a private key of keys[] with a public one, in the order both sides
 * share: sender identity with receiver pre-key, sender ephemeral with receiver identity, sender
 * ephemeral with receiver pre-key. Then HKDF-SHA512 to n bytes, as base64.
 */
static RustBuffer x3dh(RustBuffer args[4], const int pairs[3][2], uint64_t n) {
    Buf keys[4] = {{0}}, ikm = {0};
    const char *err = NULL;
    for (int i = 0; i < 4; i++)
        if (rb_seq(args[i], &keys[i])) err = "invalid key";
    for (int i = 0; i < 3 && !err; i++) {
        uint8_t shared[56];
        const Buf *priv = &keys[pairs[i][0]], *pub = &keys[pairs[i][1]];
        if (x448_agree(priv->d, priv->len, pub->d, pub->len, shared)) err = "invalid key";
        else buf_put(&ikm, shared, 56);
    }
    uint8_t *out = malloc(n ? n : 1);
    char *b64 = NULL;
    if (!err && (n == 0 || n > 255 * 64 || kdf(ikm.d, ikm.len, "x3dh", out, n))) err = "invalid session key length";
    if (!err) b64 = b64_encode(out, n);
    RustBuffer r = rb_text(err ? err : b64);
    for (int i = 0; i < 4; i++) free(keys[i].d);
    free(ikm.d), free(out), free(b64);
    return r;
}

RustBuffer uniffi_channel_fn_func_sender_x3dh(RustBuffer identity_private, RustBuffer ephemeral_private,
                                              RustBuffer receiver_identity, RustBuffer receiver_signed_pre_key,
                                              uint64_t n, RustCallStatus *st) {
    RustBuffer args[4] = {identity_private, ephemeral_private, receiver_identity, receiver_signed_pre_key};
    static const int pairs[3][2] = {{0, 3}, {1, 2}, {1, 3}};
    return x3dh(args, pairs, n);
}

RustBuffer uniffi_channel_fn_func_receiver_x3dh(RustBuffer identity_private, RustBuffer signed_pre_key_private,
                                                RustBuffer sender_identity, RustBuffer sender_ephemeral,
                                                uint64_t n, RustCallStatus *st) {
    RustBuffer args[4] = {identity_private, signed_pre_key_private, sender_identity, sender_ephemeral};
    static const int pairs[3][2] = {{1, 2}, {0, 3}, {1, 3}};
    return x3dh(args, pairs, n);
}

/* ---- sealed inbox messages ---- */

/* The AES key for an inbox message: HKDF over X448(private, public). */
static int inbox_key(const cJSON *json, const char *priv_name, const char *pub_name, uint8_t key[32]) {
    Buf priv = {0}, pub = {0};
    uint8_t shared[56];
    int rc = json_b64(json, priv_name, &priv) || json_b64(json, pub_name, &pub) ||
             x448_agree(priv.d, priv.len, pub.d, pub.len, shared) || kdf(shared, 56, "inbox", key, 32);
    free(priv.d), free(pub.d);
    return rc ? -1 : 0;
}

RustBuffer uniffi_channel_fn_func_encrypt_inbox_message(RustBuffer input, RustCallStatus *st) {
    char *text = rb_cstr(input);
    cJSON *json = cJSON_Parse(text), *plain = cJSON_GetObjectItemCaseSensitive(json, "plaintext");
    free(text);
    uint8_t key[32];
    Buf pt = {0}, sealed = {0};
    const char *err = NULL;
    cJSON *item;
    if (!cJSON_IsArray(plain)) err = "invalid input";
    else cJSON_ArrayForEach(item, plain) {
        uint8_t byte = (uint8_t)item->valueint;
        buf_put(&pt, &byte, 1);
    }
    if (!err && inbox_key(json, "ephemeral_private_key", "inbox_public_key", key)) err = "invalid key";
    if (!err && seal(key, pt.d, pt.len, &sealed)) err = "encryption failed";
    cJSON_Delete(json);
    free(pt.d);
    if (err) return rb_text(err);
    cJSON *envelope = cJSON_CreateObject();
    json_put_b64(envelope, "ciphertext", sealed.d + 12, sealed.len - 12);
    json_put_b64(envelope, "initialization_vector", sealed.d, 12);
    free(sealed.d);
    return rb_json(envelope);
}

RustBuffer uniffi_channel_fn_func_decrypt_inbox_message(RustBuffer input, RustCallStatus *st) {
    char *text = rb_cstr(input);
    cJSON *json = cJSON_Parse(text), *envelope = cJSON_GetObjectItemCaseSensitive(json, "ciphertext");
    free(text);
    uint8_t key[32];
    Buf sealed = {0}, pt = {0};
    const char *err = NULL;
    if (json_b64(envelope, "initialization_vector", &sealed) || sealed.len != 12 ||
        json_b64(envelope, "ciphertext", &sealed)) err = "invalid ciphertext";
    else if (inbox_key(json, "inbox_private_key", "ephemeral_public_key", key)) err = "invalid key";
    else if (open_sealed(key, sealed.d, sealed.len, &pt)) err = "decryption failed";
    cJSON_Delete(json);
    free(sealed.d);
    if (err) return rb_text(err);
    cJSON *bytes = cJSON_CreateArray();
    for (size_t i = 0; i < pt.len; i++) cJSON_AddItemToArray(bytes, cJSON_CreateNumber(pt.d[i]));
    free(pt.d);
    return rb_json(bytes);
}
