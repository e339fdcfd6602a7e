package com.ironsource.adqualitysdk.sdk.bridge;

// A wrapper of a network SDK's delegate that gives back the delegate it wraps.
public interface DelegateHolder {
    Object getWrappedDelegate();
}
