/*
 * Creates lookup-field-values view models by reflection. The constructor rejects null org, layout
 * and field ids and a null selection list, then stores them. create finds a public constructor
 * taking three strings, a List and a FetchLookupFieldValuesUseCase, and calls it with the stored
 * values and a use case from ServiceFactory. Any failure is rethrown unchanged.
 */
package com.zoho.zohoflow.layouts.lookupfieldvalues;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zoho.zohoflow.ServiceFactory;

import java.lang.reflect.Constructor;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LookupFieldValuesViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    @NotNull
    private final String orgId;

    @NotNull
    private final String layoutId;

    @NotNull
    private final String fieldId;

    /**
     * Stored as given and passed to every view model this factory creates.
     */
    @NotNull
    private final List selectedValueIds;

    public LookupFieldValuesViewModelFactory(@NotNull String orgId, @NotNull String layoutId, @NotNull String fieldId, @NotNull List<String> selectedValueIds) {
        super();
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");
        Intrinsics.checkNotNullParameter(fieldId, "fieldId");
        Intrinsics.checkNotNullParameter(selectedValueIds, "selectedValueIds");
        this.orgId = orgId;
        this.layoutId = layoutId;
        this.fieldId = fieldId;
        this.selectedValueIds = selectedValueIds;
    }

    @Override
    @NotNull
    public ViewModel create(@NotNull Class modelClass) {
        try {
            // A model class without this exact public constructor makes getConstructor throw
            // NoSuchMethodException, which reaches the caller unchanged.
            Constructor constructor = modelClass.getConstructor(String.class, String.class, String.class, List.class, com.zoho.zohoflow.layouts.lookupfieldvalues.FetchLookupFieldValuesUseCase.class);
            // The argument order must match the parameter types above: org, layout and field ids,
            // then the selection, then the use case.
            Object it = constructor.newInstance(this.orgId, this.layoutId, this.fieldId, this.selectedValueIds, ServiceFactory.provideFetchLookupFieldValuesUseCase());
            Intrinsics.checkNotNullExpressionValue(it, "newInstance(...)");
            return (ViewModel)it;
        }
        catch(Throwable throwable) {
            // Errors from the view model's own constructor stay wrapped in
            // InvocationTargetException when rethrown.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the throwable as is, without declaring the checked exceptions of the reflective calls.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
