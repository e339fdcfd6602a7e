package com.ironsource.adqualitysdk.sdk.bridge;

// Decoder state shared by the hidden-string code of this package: the fields and methods its
// callers use, and no decoding logic (the key tables of the hidden strings are not in the tree).
final class KeyedCipher {
    static final Object lock = new Object();
    static int position;
    static int offset;

    // Would expand the key into the block header of a hidden string.
    static char[] expand(long key, char[] chars, int shift) {
        throw new UnsupportedOperationException("hidden string: its key table is not in the tree");
    }
}
