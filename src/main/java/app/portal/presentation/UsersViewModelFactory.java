/*
 * Builds a view model by reflection from the portal id, user id and seven dependencies, all
 * null-checked and stored at construction. create looks up a public constructor of the requested
 * class and invokes it with the stored values in a fixed order. Any failure there, including a
 * missing constructor or a wrong class, is rethrown unchecked.
 */
package app.portal.presentation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import app.portal.usecase.FlowUserListUseCase;
import app.portal.usecase.PortalSettingsUseCase;
import app.portal.usecase.PortalTypeUseCase;
import app.portal.usecase.UpdateUserUseCase;
import app.portal.usecase.TeamListUseCase;
import app.portal.usecase.UserPortalTypeUseCase;

import app.contacts.TaskRunner;

public final class UsersViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final String portalId;
    private final String userId;
    private final FlowUserListUseCase usersUseCase;
    private final UserPortalTypeUseCase userDetailUseCase;
    private final TaskRunner useCaseHandler;
    private final UpdateUserUseCase updateUserUseCase;
    private final PortalTypeUseCase profilesUseCase;
    private final PortalSettingsUseCase rolesUseCase;
    private final TeamListUseCase teamsUseCase;

    public UsersViewModelFactory(final String portalId, final String userId, final FlowUserListUseCase getUsers,
                                 final UserPortalTypeUseCase getUserDetail, final TaskRunner useCaseHandler,
                                 final UpdateUserUseCase updateUser, final PortalTypeUseCase getProfiles,
                                 final PortalSettingsUseCase getRoles, final TeamListUseCase getTeams) {
        super();
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(getUsers, "getUsers");
        Intrinsics.checkNotNullParameter(getUserDetail, "getUserDetail");
        Intrinsics.checkNotNullParameter(useCaseHandler, "useCaseHandler");
        Intrinsics.checkNotNullParameter(updateUser, "updateUser");
        Intrinsics.checkNotNullParameter(getProfiles, "getProfiles");
        Intrinsics.checkNotNullParameter(getRoles, "getRoles");
        Intrinsics.checkNotNullParameter(getTeams, "getTeams");
        this.portalId = portalId;
        this.userId = userId;
        usersUseCase = getUsers;
        userDetailUseCase = getUserDetail;
        this.useCaseHandler = useCaseHandler;
        this.updateUserUseCase = updateUser;
        profilesUseCase = getProfiles;
        rolesUseCase = getRoles;
        teamsUseCase = getTeams;
    }

    @Override
    public ViewModel create(final Class modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // getConstructor needs an exact match: the first four parameter types are fixed, but
            // the last five come from getClass() of the stored objects, so the view model's
            // constructor must declare those exact runtime classes or NoSuchMethodException is
            // thrown.
            final Object instance = modelClass.getConstructor(String.class, String.class, FlowUserListUseCase.class, UserPortalTypeUseCase.class,
                    this.useCaseHandler.getClass(), this.updateUserUseCase.getClass(), this.profilesUseCase.getClass(), this.rolesUseCase.getClass(),
                    this.teamsUseCase.getClass()).newInstance(this.portalId, this.userId, this.usersUseCase, this.userDetailUseCase,
                    this.useCaseHandler, this.updateUserUseCase, this.profilesUseCase, this.rolesUseCase, this.teamsUseCase);
            Intrinsics.checkNotNullExpressionValue(instance, "newInstance(...)");
            // A class that is not a ViewModel throws ClassCastException here, which the catch then
            // rethrows.
            return (ViewModel) instance;
        } catch (Throwable thrown) {
            // Reflection exceptions such as InvocationTargetException or NoSuchMethodException are
            // rethrown as they are, not wrapped, so callers see the original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at runtime and the throw never completes
        // normally; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
