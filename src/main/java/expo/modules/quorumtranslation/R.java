package expo.modules.quorumtranslation;

public final class R {
    private R() {
    }
}
