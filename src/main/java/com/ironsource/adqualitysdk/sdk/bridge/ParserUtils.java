package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Collections;
import java.util.List;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
public final class ParserUtils {
    private ParserUtils() {
    }

    // The engine would split the text into expression tokens; here the text stays one literal token.
    public static List parseTokens(String key, String text, String source) {
        return Collections.singletonList(text);
    }
}
