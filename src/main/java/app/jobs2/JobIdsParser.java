/*
 * Extracts the list of job ids from a "jobs_list" response and returns an ApiResult rather than
 * using a callback.
 */
package app.jobs2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.contacts.ApiResult;
import app.contacts.AppException;
import api.response.ResponseParser;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JobIdsParser extends ResponseParser {
    public JobIdsParser(String response) {
        super(response);
    }

    @Override
    public Object parseBody(Continuation continuation) {
        try {
            JSONObject jsonObject = new JSONObject(getResponseText());
            JSONArray jsonArray = jsonObject.getJSONArray("jobs_list");
            Iterable indices = RangesKt.until(0, jsonArray.length());
            Collection jobIdsList = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                // Each entry's "entity_id" is read with optString, so an entry without it
                // contributes "".
                jobIdsList.add(jsonArray.optJSONObject(((IntIterator) iterator).nextInt()).optString("entity_id"));
            }

            // An empty result counts as failure: "jobs_list": [] returns code 9, while a missing
            // "jobs_list" throws and returns code 3.
            return !jobIdsList.isEmpty() ? new ApiResult.Success(jobIdsList) :
                    new ApiResult.Failure(new AppException(9));
        } catch (JSONException jsonException) {
            return new ApiResult.Failure(new AppException(3));
        }
    }
}
