package ai.prinonix.monetization.unity;

public final class R {
    private R() {
    }
}
