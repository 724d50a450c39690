/*
 * Builds a dynamic proxy for the given interface, and NullInvocationHandler makes every call on it
 * do nothing and return null.
 */
package app.res;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class ProxyFactory {
    /**
     * targetClass must be an interface, or newProxyInstance throws IllegalArgumentException.
     */
    public static <T> T createProxy(Class<T> targetClass) {

        ClassLoader classLoader = targetClass.getClassLoader();
        InvocationHandler handler = new NullInvocationHandler();

        return targetClass.cast(
                Proxy.newProxyInstance(
                        classLoader,
                        new Class<?>[]{targetClass},
                        handler
                )
        );
    }

    private static class NullInvocationHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // Returning null from a method with a primitive return type makes that proxy call
            // throw NullPointerException.
            return null;
        }
    }
}
