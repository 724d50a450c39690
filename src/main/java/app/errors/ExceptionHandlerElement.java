/*
 * Abstract exception-handler base whose private no-argument constructor is reachable only through
 * the synthetic DefaultConstructorMarker constructor.
 */
package app.errors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.coroutines.ExceptionHandlerBase;
import app.coroutines.ExceptionHandlerMarker;

public abstract class ExceptionHandlerElement extends ExceptionHandlerBase implements ExceptionHandlerMarker {
    private ExceptionHandlerElement() {
    }

    public /* synthetic */ ExceptionHandlerElement(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
