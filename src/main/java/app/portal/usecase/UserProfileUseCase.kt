/*
 * Adds a user to a portal via addUser on the data source, passing every RequestValue field, and
 * returns the String getOrThrow yields; perform first casts its untyped input.
 */
package app.portal.usecase

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource

/**
 * Update the user profile.
 */
class UserProfileUseCase(private val userDataRepository: UserDataSource) : UseCase<Any?, String>() {

    /**
     * A null or non-RequestValue argument makes the cast throw.
     */
    override suspend fun perform(parameters: Any?): String {
        return execute(parameters as RequestValue)
    }

    protected suspend fun execute(requestValue: RequestValue) : String {
        return getOrThrow(userDataRepository
                .addUser(requestValue
                        .portalId, requestValue
                        .profile,
                        requestValue
                                .userEmailId, requestValue
                            .roles,requestValue
                            .reportingTo,
                        requestValue.teams,
                        requestValue.isLiteUser
                        ))
    }

    /**
     * Only portalId and userEmailId must be given; omitted fields default to profile "-1", no
     * roles or teams, an empty reportingTo and isLiteUser false.
     */
    data class RequestValue(
            val portalId: String,
            val profile: String = "-1",
            val userEmailId: String,
            val roles: List<String> = emptyList(),
            val reportingTo: String = "",
            val teams: List<String> = emptyList(),
            val isLiteUser: Boolean = false
    )
}
