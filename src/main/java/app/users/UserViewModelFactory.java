/*
 * Creates a user ViewModel by reflection, passing the org id and user id plus three use cases held
 * by the factory. The constructor lookup mixes declared and runtime types: the third parameter is
 * matched as UserPortalTypeUseCase, while the last two are matched as the runtime classes of
 * updateUserStatus and deleteUser. Reflective and cast failures are rethrown unchanged through
 * sneakyThrow.
 */
package app.users;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

import app.portal.usecase.PortalUserUseCase;
import app.portal.usecase.UserPortalTypeUseCase;
import app.portal.usecase.UserStatusUseCase;

public final class UserViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final PortalUserUseCase deleteUser;
    private final UserPortalTypeUseCase getUsers;
    private final String orgId;
    private final String userId;
    private final UserStatusUseCase updateUserStatus;

    public UserViewModelFactory(String orgId, String userId, UserPortalTypeUseCase getUsers, UserStatusUseCase updateUserStatus, PortalUserUseCase deleteUser) {
        super();
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(getUsers, "getUsers");
        Intrinsics.checkNotNullParameter(updateUserStatus, "updateUserStatus");
        Intrinsics.checkNotNullParameter(deleteUser, "deleteUser");
        this.orgId = orgId;
        this.userId = userId;
        this.getUsers = getUsers;
        this.updateUserStatus = updateUserStatus;
        this.deleteUser = deleteUser;
    }

    @Override
    public ViewModel create(Class modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // getConstructor needs exact types, so passing a subclass instance for
            // updateUserStatus, say one extending UserStatusUseCase, makes the lookup ask for that
            // subclass and fail with NoSuchMethodException unless the constructor declares it.
            Constructor constructor = modelClass.getConstructor(String.class, String.class, UserPortalTypeUseCase.class, this.updateUserStatus.getClass(), this.deleteUser.getClass());
            UserPortalTypeUseCase userPortalTypeUseCase = this.getUsers;
            // Arguments follow the lookup order: org id, user id, getUsers, updateUserStatus,
            // deleteUser.
            Object newInstance = constructor.newInstance(this.orgId, this.userId, userPortalTypeUseCase, this.updateUserStatus, this.deleteUser);
            Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
            return (ViewModel) newInstance;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; this throw only satisfies the compiler, and checked
            // exceptions reach the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
