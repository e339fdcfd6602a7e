package com.ironsource.adqualitysdk.sdk.bridge;

// Decoder state shared by the hidden-string code of this package: the fields and methods its
// callers use, and no decoding logic (the key tables of the hidden strings are not in the tree).
final class CharCipher {
    static final Object lock = new Object();
    static int index;
    static int high;
    static int low;

    // Would mix the key schedule of a hidden string.
    static void mix(int[] schedule) {
        throw new UnsupportedOperationException("hidden string: its key table is not in the tree");
    }

    // Would run one cipher round of a hidden string.
    static int round(int half) {
        throw new UnsupportedOperationException("hidden string: its key table is not in the tree");
    }
}
