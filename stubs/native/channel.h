/*
 * Working replacement for the native library uniffi_channel, which no registry serves: the
 * helpers that channel.c and ratchet.c share. The types follow UniFFI's C ABI as the Kotlin
 * bindings declare it; OpenSSL's libcrypto does the cryptography and cJSON the JSON.
 */
#ifndef CHANNEL_H
#define CHANNEL_H

#include <stddef.h>
#include <stdint.h>
#include <cjson/cJSON.h>

typedef struct {
    uint64_t capacity;
    uint64_t len;
    uint8_t *data;
} RustBuffer;

typedef struct {
    int8_t code;
    RustBuffer error_buf;
} RustCallStatus;

/* The variants of CryptoError, as FfiConverterTypeCryptoError reads them. */
enum { INVALID_STATE = 1, INVALID_ENVELOPE, DECRYPTION_FAILED, ENCRYPTION_FAILED, SERIALIZATION_FAILED, INVALID_INPUT };

/* Growable bytes, for results and for decoded input. */
typedef struct {
    uint8_t *d;
    size_t len, cap;
} Buf;

/* Reads a serialized RustBuffer (big-endian); bad is set when it runs short. */
typedef struct {
    const uint8_t *p;
    size_t len, pos;
    int bad;
} Reader;

void buf_put(Buf *b, const void *data, size_t n);
void buf_i32(Buf *b, uint32_t v);
void buf_str(Buf *b, const char *s);
void buf_seq(Buf *b, const uint8_t *data, size_t n);
RustBuffer rb_take(Buf *b);
RustBuffer rb_text(const char *s);
RustBuffer rb_json(cJSON *json);
void rb_release(RustBuffer b);
char *rb_cstr(RustBuffer b);
int rb_seq(RustBuffer b, Buf *out);

uint32_t rd_i32(Reader *r);
char *rd_str(Reader *r);
void rd_seq(Reader *r, Buf *out);

/* code 1 with a CryptoError variant and its message */
void fail(RustCallStatus *st, int variant, const char *msg);
/* code 2 with a message, for functions that declare no error */
void fail_unexpected(RustCallStatus *st, const char *msg);

char *b64_encode(const uint8_t *data, size_t n);
int b64_decode(const char *s, Buf *out);
int json_b64(const cJSON *obj, const char *name, Buf *out);
void json_put_b64(cJSON *obj, const char *name, const uint8_t *data, size_t n);

int x448_public(const uint8_t *priv, size_t n, uint8_t out[56]);
int x448_agree(const uint8_t *priv, size_t priv_len, const uint8_t *pub, size_t pub_len, uint8_t out[56]);
int kdf(const uint8_t *ikm, size_t ikm_len, const char *info, uint8_t *out, size_t n);
void hmac256(const uint8_t *key, size_t key_len, const uint8_t *data, size_t n, uint8_t out[32]);
/* AES-256-GCM; sealed text is IV (12 bytes) || ciphertext || tag (16 bytes) */
int seal(const uint8_t key[32], const uint8_t *pt, size_t n, Buf *out);
int open_sealed(const uint8_t key[32], const uint8_t *sealed, size_t n, Buf *out);

#endif
