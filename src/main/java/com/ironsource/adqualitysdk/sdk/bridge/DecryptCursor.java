package com.ironsource.adqualitysdk.sdk.bridge;

// Decoder state shared by the hidden-string code of this package: the fields and methods its
// callers use, and no decoding logic (the key tables of the hidden strings are not in the tree).
final class DecryptCursor {
    static final Object lock = new Object();
    static final Object cursorLock = lock;
    static int position;
    static int mask;
    static int key;
    static int count;
    static int counter;
    static char current;
    static char previous;
    static char currentChar;
    static char prevChar;
}
