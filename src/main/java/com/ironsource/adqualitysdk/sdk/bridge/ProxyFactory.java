package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
public final class ProxyFactory {
    private ProxyFactory() {
    }

    public static Object create(Class type, final Object delegate, final Proxy proxy) {
        return java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object self, Method method, Object[] args) throws Throwable {
                return proxy.call(delegate, method, args);
            }
        });
    }

    public static boolean isProxy(Object object) {
        return object != null && java.lang.reflect.Proxy.isProxyClass(object.getClass());
    }
}
