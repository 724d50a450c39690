/*
 * Changes the user type a layout grants to one share target by handing a request record to the
 * share repository's role-share update and passing its result through getOrThrow. Callers use the
 * generic perform, which casts the untyped input before execute calls the repository.
 */
package app.layout.request

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.layout.repository.ShareRepository
import app.layout.repository.ShareTargetType

class UpdateLayoutUsersUseCase(
    private val layoutUsers: ShareRepository
) : UseCase<Any?, Any?>() {
    data class RequestValue(
        val portalId: String,
        val layoutId: String,
        val entityType: ShareTargetType,
        val entityId: String,
        val newUserTypeId: String,
        val oldUserTypeId: String
    )

    /**
     * Any input that is not a RequestValue, null included, throws at this cast before the
     * repository is reached.
     */
    override suspend fun perform(requestValue: Any?): Any? = execute(requestValue as RequestValue)

    /**
     * The new user type id is passed before the old one.
     */
    protected suspend fun execute(requestValue: RequestValue): Any? {
        /**
         * Field names differ from the repository's: entityId is passed as targetId, and the user
         * type ids as roleId and value.
         */
        return layoutUsers.updateRoleShare(
                requestValue.portalId,
                requestValue.layoutId,
                requestValue.entityType,
                requestValue.entityId,
                requestValue.newUserTypeId,
                requestValue.oldUserTypeId
            ).getOrThrow()
    }
}
