/*
 * Sends the field rows to the content provider's custom call method in one request. The Bundle
 * carries the LayoutFieldsContract uri, the rows and a portal-and-layout selection, stored under
 * the keys from contractKeys.
 */
package app.fetch

import android.content.ContentValues
import android.os.Bundle
import blueprint.provider.LayoutFieldsContract
import com.zoho.zohoflow.data.source.local.AppContentProvider
import com.zoho.zohoflow.data.source.local.BlueprintContract

internal fun syncBundleCall(values: Array<ContentValues>, portalId: String, layoutId: String, store: FormLocalStore) {
    val bundle = Bundle()
    val provider = AppContentProvider.contractKeys
    bundle.putParcelable(provider.uriKey, LayoutFieldsContract.contentUri)
    bundle.putParcelableArray(provider.valuesKey, values)
    bundle.putString(provider.selectionKey, "zso_id = ? AND layout_id = ? ")
    // The arguments bind the selection's two placeholders in order: portalId first, then layoutId.
    bundle.putStringArray(provider.selectionArgsKey, arrayOf(portalId, layoutId))
    store.resolver.call(BlueprintContract.CONTENT_URI, provider.callMethod, null, bundle)
}
