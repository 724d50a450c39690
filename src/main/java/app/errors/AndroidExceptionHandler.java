/*
 * Forwards coroutine exceptions to the platform's uncaught-exception pre-handler, but only on API
 * levels 26 and 27; on other levels handleException does nothing. The pre-handler getter is looked
 * up once on Thread by reflection and cached in a volatile field. The field starts out pointing at
 * the instance itself, which marks the lookup as not yet done. If the lookup fails, null is cached
 * and later calls skip forwarding.
 */
package app.errors;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.coroutine.context.ContextElementBase;
import app.coroutine.context.CoroutineContext;

import app.coroutines.CoroutineExceptionHandler;

public final class AndroidExceptionHandler extends ContextElementBase implements CoroutineExceptionHandler {
    // Holds this until the lookup has run, then the found method or null
    private volatile Object _preHandler;

    public AndroidExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
        this._preHandler = this;
    }

    private final Method findPreHandler() {
        Object obj = this._preHandler;
        // Any value other than the marker, including a cached null, means the lookup already ran,
        // so a failed lookup is not retried.
        if (obj != this) {
            return (Method) obj;
        }
        Method declaredMethod = null;
        try {
            Method declaredMethod2 = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
            // Only a public static getter is accepted, since it is later invoked with a null
            // receiver.
            if (!Modifier.isPublic(declaredMethod2.getModifiers()) || !Modifier.isStatic(declaredMethod2.getModifiers())) {
                declaredMethod2 = null;
            }
            declaredMethod = declaredMethod2;
        } catch (Throwable unused) {
        }
        this._preHandler = declaredMethod;
        return declaredMethod;
    }

    @Override // app.coroutines.CoroutineExceptionHandler
    public void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 26 and 27 the exception is also passed to the platform's pre-handler
        if (26 <= sdkInt && sdkInt < 28) {
            Method findPreHandler = findPreHandler();
            // The getter may itself return null or a non-handler, so the result is type-checked
            // before use.
            Object invoke = findPreHandler != null ? findPreHandler.invoke(null, new Object[0]) : null;
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
            if (invoke instanceof Thread.UncaughtExceptionHandler) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) invoke;
            }
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
