package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
public final class CacheStore extends HashMap {
}
