package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
// The engine calls an object's named commands through this.
public interface CommandHandler {
    Object invoke(String command, List args, CallContext context);
}
