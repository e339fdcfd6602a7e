package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
public final class ParamParser {
    private final String key;
    private final String text;

    public ParamParser(String key, String text) {
        this.key = key;
        this.text = text;
    }

    // The engine would parse the tokens into an expression; here they are handed on as they are.
    public ParsedResult parse(List tokens) {
        return new ParsedResult(tokens);
    }
}
