package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Map;

// A network adapter: the classes of the network SDK that scripts name, its version, and its methods.
public abstract class AdapterBase {
    private final String configuration;

    protected AdapterBase(String configuration) {
        this.configuration = configuration;
    }

    public final String getConfiguration() {
        return configuration;
    }

    abstract Class resolveClass(String name);

    public abstract String getSdkVersion();

    abstract Map getMethodHandlers();
}
