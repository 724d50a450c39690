/*
 * Declares storage of layout permissions keyed by portal and layout ids, as calls completing
 * through a Continuation; the two methods take the ids in opposite order.
 */
package app.permissions;

import form.field.LayoutProfilePermission;

import kotlin.coroutines.Continuation;

public interface PermissionDataSource {
    Object getPermissions(String portalId, String layoutId, Continuation<? super app.contacts.ApiResult<LayoutProfilePermission>> continuation);

    Object savePermissions(LayoutProfilePermission layoutProfilePermission, String layoutId, String portalId, Continuation continuation);
}
