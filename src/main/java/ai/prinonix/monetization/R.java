package ai.prinonix.monetization;

public final class R {
    private R() {}
}
