package expo.modules.quorumcrypto;

public final class R {
    private R() {
    }
}
