package com.zoho.zohoflow.data.source.local

import android.content.ContentResolver
import app.util2.updateTimeIfStale
import form.field.UserPickListField
import java.util.concurrent.CopyOnWriteArrayList

object SectionCache {

    private val sections = CopyOnWriteArrayList<UserPickListField>()

    private var portalId = ""
    private var lastSyncTime: Long = 0L
        private set(value) {
            field = value
        }


    /**
     * A method to get list of layouts(sections) by fetching from database if the conditions matches
     * returns a list of UserPickListField - equivalent of sections
     * @param resolver used to query the database
     * @param portalId holds the current portalId to check
     * @param id set on every returned UserPickListField
     * @return list of UserPickListField
     */
    suspend fun loadSections(
        resolver: ContentResolver,
        portalId: String,
        id: String
    ): List<UserPickListField> {
        // Reload on an empty cache, a portal switch, or when updateTimeIfStale returns true; its
        // lambda stores the new sync time.
        if (
            sections.isEmpty()
            || lastSyncTime.updateTimeIfStale { lastSyncTime = it }
            || SectionCache.portalId != portalId
        ) {
            SectionCache.portalId = portalId
            sections.clear()
            sections.addAll(LocalPortalQueries.loadPickListWithUsers(resolver,portalId))
        }
        // Callers get copies carrying their own entityId, while cached entries keep theirs.
        return sections.map { it.copy(it.portalId, id, it.fieldId, it.value, it.sequenceNo, it.user) }
    }
}
