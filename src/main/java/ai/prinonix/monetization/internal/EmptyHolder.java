package ai.prinonix.monetization.internal;

public final class EmptyHolder {}
