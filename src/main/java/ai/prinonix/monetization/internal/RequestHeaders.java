/*
 * Builds the four request headers from a timestamp, an app package and an id. Authorization is an
 * eight-digit hex form of a 32-bit hash of the three values joined by colons. The hash runs inside
 * a try, and any throwable gives an empty Authorization value while the other three headers are
 * still returned.
 */
package ai.prinonix.monetization.internal;

import java.util.Arrays;
import java.util.Map;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.Charsets;

/**
 * Builds the required HTTP headers for an Prinonix API request.
 *
 * Headers:
 *   X-Prinonix-Timestamp — request timestamp
 *   X-Prinonix-App       — app value
 *   X-Prinonix-Id        — Prinonix id
 *   Authorization      — hash derived from the three values
 */
public abstract class RequestHeaders {
    public static final Map<String, String> buildHeaders(long timestamp, String appPackage, String prinonixId) {
        Object m$impl;
        String ts = String.valueOf(timestamp);
        // Example: timestamp 5, app a and id b hash the string 5:a:b.
        String str = timestamp + ":" + appPackage + ":" + prinonixId;
        try {
            Result.Companion companion = Result.Companion;

            // 32-bit MurmurHash3 (seed 0) of "timestamp:app:id"
            byte[] bytes = str.getBytes(Charsets.UTF_8);
            int length = bytes.length;
            // Whole 4-byte blocks are read little-endian first, then the 0 to 3 leftover bytes.
            // Example: 9 bytes give 2 blocks and a 1-byte tail.
            int len4 = length >> 2;
            int h = 0;
            for (int i = 0; i < len4; i++) {
                int offset = i << 2;
                int k = (bytes[offset] & 255)
                        | ((bytes[offset + 1] & 255) << 8)
                        | ((bytes[offset + 2] & 255) << 16)
                        | ((bytes[offset + 3] & 255) << 24);
                // Each block is multiplied, rotated left by 15 and multiplied again, then xored
                // into h and rotated by 13; h is then scaled by 5 and offset by a constant.
                int k2 = Integer.rotateLeft(
                        Integer.rotateLeft(k * -862048943, 15) * 461845907 ^ h,
                        13
                );
                h = k2 * 5 - 430675100;
            }
            int offset2 = len4 << 2;
            int remaining = length - offset2;
            // The nested branches handle a tail of 1, 2 or 3 bytes; a tail of 0 matches no branch
            // and leaves h unchanged.
            if (remaining != 1) {
                int k3 = 0;
                if (remaining != 2) {
                    if (remaining == 3) {
                        k3 = (bytes[offset2 + 2] & 255) << 16;
                        k3 ^= (bytes[offset2 + 1] & 255) << 8;
                        h ^= Integer.rotateLeft(((bytes[offset2] & 255) ^ k3) * -862048943, 15) * 461845907;
                    }
                } else {
                    k3 ^= (bytes[offset2 + 1] & 255) << 8;
                    h ^= Integer.rotateLeft(((bytes[offset2] & 255) ^ k3) * -862048943, 15) * 461845907;
                }
            } else {
                h ^= Integer.rotateLeft((bytes[offset2] & 255) * -862048943, 15) * 461845907;
            }
            // Mixes in the total byte length, then alternates right shifts and multiplies to
            // spread the bits.
            h ^= length;
            h = (h ^ (h >>> 16)) * -2048144789;
            h = (h ^ (h >>> 13)) * -1028477387;
            // Math.abs returns Integer.MIN_VALUE unchanged, which formats as 80000000; every other
            // result is non-negative, and %08x pads it to eight hex digits.
            m$impl = String.format("%08x", Arrays.copyOf(new Object[]{Math.abs(h ^ (h >>> 16))}, 1));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            m$impl = th;
        }
        String authToken = (String)(m$impl instanceof Throwable ? "" : m$impl);
        return MapsKt.mapOf(TuplesKt.to("X-Prinonix-Timestamp", ts), TuplesKt.to("X-Prinonix-App", appPackage), TuplesKt.to("X-Prinonix-Id", prinonixId), TuplesKt.to("Authorization", authToken));
    }
}
