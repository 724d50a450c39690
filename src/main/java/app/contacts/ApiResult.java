/*
 * Holds the outcome of an operation as either a Success carrying a value, which may be null, or a
 * Failure carrying a non-null AppException. Both are immutable value types whose equality and hash
 * follow the wrapped value, and the helpers in ApiResultKt unwrap them.
 */
package app.contacts;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public abstract sealed class ApiResult<T> permits ApiResult.Success, ApiResult.Failure {
    public static final class Success<T> extends ApiResult<T> {
        private final T data;

        public Success(T data) {
            super(null);
            this.data = data;
        }

        public final T getData() {
            return this.data;
        }

        @Override
        public boolean equals(Object other) {
            // Equality is by the wrapped data only, and null data equals null data. A Failure is
            // never equal to a Success.
            if (this == other) {
                return true;
            } else if (other instanceof ApiResult.Success) {
                if (Intrinsics.areEqual(this.data, ((Success) other).data)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Null data hashes to 0, which matches equals, so two successes of null give the same
            // hash.
            return this.data == null ? 0 : this.data.hashCode();
        }

        @Override
        public String toString() {
            return "Success(data=" + this.data + ")";
        }
    }

    /**
     * Generic in T like Success, so Kotlin callers build a Failure of the ApiResult<T> they
     * return; Java callers may still use it raw.
     */
    public static final class Failure<T> extends ApiResult<T> {
        private final AppException error;

        public Failure(AppException error) {
            super(null);
            // A failure must carry an error. A null throws here at once, so getError never returns
            // null.
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        public final AppException getError() {
            return this.error;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ApiResult.Failure)) {
                return false;
            } else {
                ApiResult.Failure that = (ApiResult.Failure) other;
                if (!Intrinsics.areEqual(this.error, that.error)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            return this.error.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(error=" + this.error + ")";
        }
    }
    
    private ApiResult() {
    }

    public ApiResult(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Failure is the only other permitted subclass, so false here means the result is a Failure.
     */
    public final boolean isSuccess() {
        return this instanceof Success;
    }
}
