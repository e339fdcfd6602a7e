package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
public interface CallContext {
    void onCall(String action, List args);
}
