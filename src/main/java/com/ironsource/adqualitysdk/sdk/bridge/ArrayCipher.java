package com.ironsource.adqualitysdk.sdk.bridge;

// Decoder state shared by the hidden-string code of this package: the fields and methods its
// callers use, and no decoding logic (the key tables of the hidden strings are not in the tree).
final class ArrayCipher {
    static final Object cipherLock = new Object();
    static int index;
    static int step;

    // Would expand the key into the block header of a hidden string.
    static char[] prepare(long key, char[] chars, int offset) {
        throw new UnsupportedOperationException("hidden string: its key table is not in the tree");
    }
}
