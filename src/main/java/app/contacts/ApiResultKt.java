/*
 * Helpers that turn an ApiResult into a plain value, by default, by null, by throwing the carried
 * AppException, or with side actions on failure. A further helper wraps a possibly null stored
 * value as a result.
 */
package app.contacts;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
public abstract class ApiResultKt {

    /**
     * Returns the data of a Success untouched, even when it is null. For a Failure, errorActions
     * runs once with the error before defaultValue is returned.
     */
    public static final <T> T fold(ApiResult<? extends T> result,
                                   T defaultValue,
                                   Function1<? super AppException, Unit> errorActions) {
        Intrinsics.checkNotNullParameter(result, "<this>");
        Intrinsics.checkNotNullParameter(errorActions, "errorActions");

        if (result instanceof ApiResult.Success) {
            return ((ApiResult.Success<? extends T>) result).getData();
        } else {
            AppException error = ((ApiResult.Failure) result).getError();
            errorActions.invoke(error);
            return defaultValue;
        }
    }

    public static final <T> T getOrThrow(ApiResult<? extends T> result) {
        Intrinsics.checkNotNullParameter(result, "<this>");
        if (result instanceof ApiResult.Success) {
            return ((ApiResult.Success<? extends T>) result).getData();
        } else {
            // The AppException itself is thrown, not wrapped, so callers catch the same object the
            // Failure held.
            throw sneakyThrow(((ApiResult.Failure) result).getError());
        }
    }

    public static final <T> T getOrDefault(ApiResult<? extends T> result, T defaultValue) {
        Intrinsics.checkNotNullParameter(result, "<this>");
        ApiResult.Success<? extends T> success = result instanceof ApiResult.Success ? (ApiResult.Success<? extends T>) result : null;
        T data = success != null ? success.getData() : null;
        // Unlike fold, a Success holding null also yields defaultValue, because the null test
        // cannot tell it from a Failure.
        return data == null ? defaultValue : data;
    }

    public static final <T> T runOnFailure(ApiResult<? extends T> result,
                                           Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(result, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");

        // block runs on every Success before the data is returned. On a Failure it runs only when
        // the error type is 9, and the error is thrown either way.
        if (result instanceof ApiResult.Success) {
            block.invoke();
            return ((ApiResult.Success<? extends T>) result).getData();
        } else {
            ApiResult.Failure failure = (ApiResult.Failure) result;
            if (failure.getError().getErrorType() == 9) {
                block.invoke();
            }
            throw sneakyThrow(failure.getError());
        }
    }

    public static final <T> T getOrNull(ApiResult<? extends T> result) {
        Intrinsics.checkNotNullParameter(result, "<this>");
        ApiResult.Success<? extends T> success = result instanceof ApiResult.Success ? (ApiResult.Success<? extends T>) result : null;
        // Returns null both for a Failure and for a Success holding null.
        return success != null ? success.getData() : null;
    }

    /** A stored value as a success; null (nothing stored) as failure 8, as the local stores answer a miss. */
    public static final <T> ApiResult<T> toApiResult(T value) {
        return value != null ? new ApiResult.Success<>(value) : new ApiResult.Failure<>(new AppException(8));
    }

    // Rethrows the error without declaring it, as the Kotlin callers expect.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
