/*
 * Fetches a layout through PortalApiService for the portal and layout ids carried in
 * LayoutRequestValue, and unwraps the reply with getOrThrow. updateLayout passes a list to
 * fetchFiltered and discards whatever that call returns. LayoutRequestValue gives requests value
 * equality over both ids.
 */
package app.portal.usecase2

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.integration.api.PortalApiService

class FetchLayoutUseCase(private val repository: PortalApiService) :
    UseCase<FetchLayoutUseCase.LayoutRequestValue?, Any?>() {

    override suspend fun perform(params: LayoutRequestValue?): Any? {
        // The parameter type is nullable, but a null request throws NullPointerException here.
        val portalId = params!!.portalId
        val layoutId = params.layoutId
        return repository.getLayout(portalId,layoutId).getOrThrow()
    }

    suspend fun updateLayout(portalId: String, layoutId: String, jsonObject: List<Any?>) {
        repository.fetchFiltered(portalId, layoutId, jsonObject)
    }

    class LayoutRequestValue(val portalId: String, val layoutId: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LayoutRequestValue) return false

            if (portalId != other.portalId) return false
            return layoutId == other.layoutId
        }

        /**
         * Equal requests produce equal hashes. For example, hash("a") * 31 + hash("b") combines
         * the portal and layout ids in order.
         */
        override fun hashCode(): Int {
            var result = portalId.hashCode()
            result = 31 * result + layoutId.hashCode()
            return result
        }

        override fun toString(): String {
            return "RequestValue(portalId=$portalId, layoutId=$layoutId)"
        }

    }

}
