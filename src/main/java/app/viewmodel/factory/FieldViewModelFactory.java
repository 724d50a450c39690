/*
 * Builds team or user view models by reflection. It requires a public constructor taking two
 * Strings, TeamRoleUseCase, UserRoleUseCase and UserDataType, in that order. The org id, record id
 * and data type given at construction are passed along with two use cases from ServiceFactory.
 * Lookup or construction failures leave create through sneakyThrow without being declared.
 */
package app.viewmodel.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.portal.usecase.TeamRoleUseCase;
import app.portal.usecase.UserRoleUseCase;
import app.teamusers.TeamUsersFragment;
import com.zoho.zohoflow.ServiceFactory;
import kotlin.jvm.internal.Intrinsics;

public final class FieldViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final TeamUsersFragment.Companion.UserDataType dataType;
    private final String recordId;
    private final String orgId;

    public FieldViewModelFactory(String orgId, String id, TeamUsersFragment.Companion.UserDataType dataType) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(dataType, "dataType");
        this.orgId = orgId;
        // The id parameter is kept as recordId and passed second, after orgId.
        this.recordId = id;
        this.dataType = dataType;
    }

    @Override
    public ViewModel create(Class modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // New use-case instances are requested from ServiceFactory on every create call; the
            // stored strings and the data type are reused.
            Object objNewInstance = modelClass.getConstructor(String.class, String.class, TeamRoleUseCase.class, UserRoleUseCase.class, TeamUsersFragment.Companion.UserDataType.class).newInstance(this.orgId, this.recordId, ServiceFactory.createTeamRoleUseCase(), ServiceFactory.createUserRoleUseCase(), this.dataType);
            Intrinsics.checkNotNullExpressionValue(objNewInstance, "newInstance(...)");
            return (ViewModel) objNewInstance;
        } catch (Throwable throwable) {
            // A constructor failure arrives here wrapped in InvocationTargetException and leaves
            // still wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the reflection exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Erasure makes this cast a no-op, so the caught object itself is thrown; the return type
        // exists only so create can write throw.
        throw (T) throwable;
    }
}
