/*
 * Serves the layout use cases that screens and tasks run, each wired to the layout repository that
 * layoutRepository assembles from the local layout store, the portal repository and the remote
 * layout users source. Every provide call builds a new use case and asks for the repository again,
 * so each caller holds its own use case instance.
 */
package providers

import api.callbacks.LayoutUsersRepository
import app.layout.LayoutUsersLocalStore
import app.layout.repository.LayoutRepository
import app.layout.request.GetEntityEmailLayoutUseCase
import app.layout.request.GetEntityLayoutUseCase
import app.layout.request.GetLayoutDataUseCase
import app.layout.request.GetLayoutUseCase
import app.layout.request.LayoutWithUsersUseCase
import app.layout.request.UpdateLayoutUsersUseCase
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.base.BaseApplication
import portal.data.PortalRepositoryImpl

/**
 * Builds the layout users' use cases, each over the one shared layout repository.
 */
object RepositoryProvider {

    private fun layoutRepository(): LayoutRepository {
        val context = BaseApplication.getInstance()
        return LayoutRepository.getOrCreate(
            LayoutUsersLocalStore.getInstance(context),
            PortalRepositoryImpl.getInstance(context),
            LayoutUsersRepository.getOrCreate(ServiceFactory.providePortalUrls(), ServiceFactory.provideVolleySingleton())
        )
    }

    /**
     * Only this use case takes a second source next to the layout repository: the user repository
     * from ServiceFactory.
     */
    @JvmStatic
    fun provideUserRepository() = LayoutWithUsersUseCase(layoutRepository(), ServiceFactory.provideUserRepository())

    @JvmStatic
    fun provideHistoryRepository() = GetLayoutDataUseCase(layoutRepository())

    @JvmStatic
    fun provideReportRepository() = GetEntityEmailLayoutUseCase(layoutRepository())

    @JvmStatic
    fun provideSyncRepository() = GetLayoutUseCase(layoutRepository())

    @JvmStatic
    fun provideFormRepository() = UpdateLayoutUsersUseCase(layoutRepository())

    @JvmStatic
    fun provideBpRepository() = GetEntityLayoutUseCase(layoutRepository())
}
