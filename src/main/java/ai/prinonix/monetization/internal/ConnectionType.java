/*
 * Network kinds, sent by DeviceJsonMapper as codes 1 to 7 in declared order.
 */
package ai.prinonix.monetization.internal;

public enum ConnectionType {
    ETH,
    WIFI,
    CEL_UNKNOWN,
    CEL2G,
    CEL3G,
    CEL4G,
    CEL5G
}
