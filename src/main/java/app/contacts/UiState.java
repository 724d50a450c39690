/*
 * Describes a screen state as Loading, which has one shared instance, Success with optional data,
 * or Error with a required AppException. The two states that carry a value compare and hash by
 * that value.
 */
package app.contacts;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

public abstract class UiState {
    public static final class Error extends UiState {
        private final AppException error;

        public Error(AppException error) {
            super(null);
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        public final AppException getError() {
            return this.error;
        }

        @Override
        public boolean equals(Object other) {
            // Equal when it is the same object, or another Error whose exception is equal. Nothing
            // of another state type matches.
            if (this != other) {
                if (!(other instanceof UiState.Error)) {
                    return false;
                }

                UiState.Error that = (UiState.Error) other;
                if (!Intrinsics.areEqual(this.error, that.error)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            return this.error.hashCode();
        }

        @Override
        public String toString() {
            // This override wins over UiState.toString, so an Error prints as Failure(error=...),
            // not Error[...].
            return "Failure(error=" + this.error + ")";
        }
    }

    public static final class Success extends UiState {
        private final Object data;

        public Success(Object data) {
            super(null);
            this.data = data;
        }

        public final Object getData() {
            return this.data;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof UiState.Success)) {
                    return false;
                }

                UiState.Success that = (UiState.Success) other;
                if (!Intrinsics.areEqual(this.data, that.data)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            Object value = this.data;
            return value == null ? 0 : value.hashCode();
        }

        @Override
        public String toString() {
            // Likewise, this Success(data=...) form replaces the Success[...] text of the base
            // method.
            return "Success(data=" + this.data + ")";
        }
    }

    public static final class Loading extends UiState {
        /**
         * Loading has no equals override, so only this instance matches the identity check in
         * toString.
         */
        public static final Loading instance = new Loading();

        private Loading() {
            super(null);
        }
    }
    
    /**
     * Private, so subclasses come only through the marker constructor.
     */
    private UiState() {
    }

    public UiState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Among the shown subclasses only Loading lacks its own toString, so here it prints loading.
     * An unknown subclass throws NoWhenBranchMatchedException.
     */
    @Override
    public String toString() {
        String text;
        if (this instanceof UiState.Success) {
            text = "Success[data=" + ((UiState.Success) this).getData() + "]";
        } else if (this instanceof UiState.Error) {
            text = "Error[exception=" + ((UiState.Error) this).getError() + "]";
        } else if (Intrinsics.areEqual((Object) this, (Object) UiState.Loading.instance)) {
            text = "loading";
        } else {
            throw new NoWhenBranchMatchedException();
        }

        return text;
    }
}
