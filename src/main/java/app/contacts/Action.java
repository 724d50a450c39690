/*
 * Defines a closed set of four stateless actions: Dismiss, Retry, Confirm and Cancel. Each is a
 * subclass with one shared instance made in its static initializer, so callers compare by identity
 * or type rather than building new objects.
 */
package app.contacts;

import kotlin.jvm.internal.DefaultConstructorMarker;
public abstract class Action {
    public static final class Dismiss extends  Action {
        public static final Dismiss instance;

        static {
            Dismiss dismiss = new Dismiss();
            instance = dismiss;
        }

        private Dismiss() {
            super(null);
        }
    }

    public static final class Retry extends  Action {
        public static final Retry instance;

        static {
            Retry retry = new Retry();
            instance = retry;
        }

        private Retry() {
            super(null);
        }
    }

    public static final class Confirm extends Action {
        public static final Confirm instance;

        static {
            Confirm confirm = new Confirm();
            instance = confirm;
        }

        private Confirm() {
            super(null);
        }
    }

    public static final class Cancel extends Action {
        public static final Cancel instance;

        static {
            Cancel cancel = new Cancel();
            instance = cancel;
        }

        private Cancel() {
            super(null);
        }
    }

    /**
     * Private, so only the nested classes can extend Action. They reach it through the marker
     * constructor below, passing null.
     */
    private Action() {
    }

    public Action(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
