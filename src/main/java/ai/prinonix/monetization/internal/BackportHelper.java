package ai.prinonix.monetization.internal;

/**
 * Abstract class with no members, holding no state or behavior.
 */
public abstract class BackportHelper {}
