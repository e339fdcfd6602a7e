package com.ironsource.adqualitysdk.sdk.bridge;

// Decoder state shared by the hidden-string code of this package: the fields and methods its
// callers use, and no decoding logic (the key tables of the hidden strings are not in the tree).
final class DecodeStateA {
    static final Object lock = new Object();
    static int index;
    static char charA;
    static char charB;
    static char first;
    static char second;
    static int rowA;
    static int rowB;
    static int colA;
    static int colB;
    static int firstRow;
    static int firstCol;
    static int secondRow;
    static int secondCol;
}
