/*
 * Builds view models by reflection, passing a portal id and six use-case objects captured at
 * construction into a public constructor of the requested class. The constructor is looked up by
 * exact parameter types, so the target class must declare them to match what this factory holds.
 */
package adduser;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.contacts.TaskRunner;

import app.portal.usecase.FlowUserListUseCase;
import app.portal.usecase.PortalSettingsUseCase;
import app.portal.usecase.PortalTypeUseCase;
import app.portal.usecase.TeamListUseCase;
import app.portal.usecase.UserProfileUseCase;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Constructor;

public final class PortalUsersViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    
    private final String portalId;
    private final FlowUserListUseCase getUsersUseCase;
    private final TaskRunner useCaseHandler;
    private final PortalTypeUseCase getProfilesUseCase;

    private final PortalSettingsUseCase getRolesUseCase;
    private final TeamListUseCase getTeamsUseCase;
    private final UserProfileUseCase addUserUseCase;
    
    public PortalUsersViewModelFactory(final String portalId,
                                       final FlowUserListUseCase getUsers,
                                       final TaskRunner useCaseHandler,
                                       final PortalTypeUseCase getProfiles,
                                       final PortalSettingsUseCase getRoles,
                                       final TeamListUseCase getTeams,
                                       final UserProfileUseCase addUser) {
        // Each argument is checked for null up front, so a missing dependency fails here rather
        // than later inside create.
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(getUsers, "getUsers");
        Intrinsics.checkNotNullParameter(useCaseHandler, "useCaseHandler");
        Intrinsics.checkNotNullParameter(getProfiles, "getProfiles");
        Intrinsics.checkNotNullParameter(getRoles, "getRoles");
        Intrinsics.checkNotNullParameter(getTeams, "getTeams");
        Intrinsics.checkNotNullParameter(addUser, "addUser");
        
        this.portalId = portalId;
        this.getUsersUseCase = getUsers;
        this.useCaseHandler = useCaseHandler;
        this.getProfilesUseCase = getProfiles;
        this.getRolesUseCase = getRoles;
        this.getTeamsUseCase = getTeams;
        this.addUserUseCase = addUser;
    }
    
    @Override
    public <T extends ViewModel> T create(final Class<T> modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // getConstructor matches parameter types exactly and only finds public constructors.
            // The second type is fixed to FlowUserListUseCase, while the other five come from the
            // runtime classes of the stored objects, so a view model must declare those five
            // exactly as those classes or NoSuchMethodException is thrown.
            final Constructor<T> constructor = modelClass.getConstructor(
                String.class,
                FlowUserListUseCase.class,
                this.useCaseHandler.getClass(),
                this.getProfilesUseCase.getClass(),
                this.getRolesUseCase.getClass(),
                this.getTeamsUseCase.getClass(),
                this.addUserUseCase.getClass()
            );
            
            // Arguments go in the same order as the types above; an exception thrown inside the
            // view model's constructor arrives wrapped in InvocationTargetException.
            final T viewModel = constructor.newInstance(
                this.portalId,
                this.getUsersUseCase,
                this.useCaseHandler,
                this.getProfilesUseCase,
                this.getRolesUseCase,
                this.getTeamsUseCase,
                this.addUserUseCase
            );
            Intrinsics.checkNotNullExpressionValue(viewModel, "newInstance(...)");
            return viewModel;
        } catch (Throwable throwable) {
            // rethrow never returns normally; the throw statement only lets the compiler see that
            // create ends here, and the caught throwable escapes as is.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, unchanged and unwrapped.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
