/*
 * Turns a JSON array response into a list of LayoutEntry values, each stamped with the org id
 * given at construction, and wraps the list in ApiResult.Success. Text that is not a JSON array
 * makes the JSONArray constructor throw JSONException.
 */
package app.parse.layouts;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.contacts.ApiResult;

import api.response.ResponseParser;

import layouts.LayoutEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;

public final class LayoutListParser extends ResponseParser {
	private final String mOrgId;
	
	public LayoutListParser(String response, String orgId) {
		super(response);
		Intrinsics.checkNotNullParameter(response, "response");
		Intrinsics.checkNotNullParameter(orgId, "orgId");
		this.mOrgId = orgId;
	}

	@Override
	public Object parseBody(Continuation continuation) throws JSONException {
		// getResponseText returns the raw response handed to the ResponseParser constructor.
		JSONArray jsonArray = new JSONArray(getResponseText());
		List layouts = new ArrayList();
		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject layoutJson = jsonArray.optJSONObject(i);
			// optString returns an empty string for a missing key, so the not-null checks below
			// pass even then.
			String layoutName = layoutJson.optString("layout_name");
			String layoutId = layoutJson.optString("layout_id");
			String orgId = this.mOrgId;
			Intrinsics.checkNotNull(layoutId);
			Intrinsics.checkNotNull(layoutName);
			// For example, {"layout_name":"A","layout_id":"7"} becomes LayoutEntry(orgId, "7",
			// "A"); id comes before name.
			layouts.add(new LayoutEntry(orgId, layoutId, layoutName));
		}
		return new ApiResult.Success(layouts);
	}
}
