/*
 * Checks a loaded custom-view list and sets the shared flag to true only when the default "All"
 * view has customViewId and markSelected is set; otherwise the flag is left as it was.
 */
package com.zoho.zohoflow.data.source.local

import app.customview3.CustomView
import app.contacts.AppException
import app.util2.PrefsUtils
import callbacks.ResultCallbacks
import kotlin.jvm.internal.Ref

class DefaultViewLoadCallback(
    private val customViewId: String,
    private val markSelected: Boolean,
    private val flag: Ref.BooleanRef
) : ResultCallbacks.ObjectCallback<Any> {

    override fun onSuccess(o: Any) {
        checkAllSection(o as MutableList<CustomView>)
    }

    override fun onFailure(errorMessage: AppException) {
    }

    fun checkAllSection(response: MutableList<CustomView>) {
        // Uses the first view named "All " plus the current job plural with viewType 0, or null if
        // none matches.
        val allViews = response.find { view -> view.name == "All ${PrefsUtils.getCurrentJobPlural()}" && view.viewType == 0 }

        if (allViews?.id == customViewId && markSelected)
        {
            flag.element = true
        }


    }


}
