/*
 * Remote calls for notification settings written as Kotlin suspend functions: each takes a
 * Continuation and returns either its result or the coroutine suspension marker, with results
 * wrapped in ApiResult where the type is given.
 */
package app.layout;

import java.util.List;

import app.contacts.ApiResult;
import kotlin.Triple;
import members.LayoutMember;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

public interface NotificationApi {

    Object fetchSettings(@NotNull String portalId, @NotNull String fdk, @NotNull Continuation<? super ApiResult<List<LayoutMember>>> continuation);

    Object fetchStatus(@NotNull String portalId, @NotNull String fdk, @NotNull Continuation<? super ApiResult<?>> continuation);

    @Nullable
    Object updateChannels(@NotNull List channels, @NotNull String portalId, @NotNull String fdk, @NotNull Continuation continuation);

    /**
     * Resolves to three lists of strings bundled as a Triple.
     */
    Object removeDevice(@NotNull String deviceId, @NotNull String fdk, @NotNull Continuation<? super ApiResult<Triple<List<String>, List<String>, List<String>>>> continuation);

    @Nullable
    Object setChannelsEnabled(@NotNull List channels, boolean enabled, @NotNull Continuation continuation);
}
