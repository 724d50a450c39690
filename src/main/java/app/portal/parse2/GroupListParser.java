/*
 * Turns a JSON array of team entries into Team objects, each tagged with the portal id given at
 * construction, and reports the result through the callback. An empty array is reported as failure
 * code 9 rather than as an empty success list. Malformed JSON is reported as failure code 3
 * carrying the JSON parser's message.
 */
package app.portal.parse2;

import api.response.BaseTask;

import app.contacts.AppException;
import portal.model.Team;

import callbacks.ResultCallbacks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupListParser extends BaseTask {

  /**
   * Copied into every Team built, because the entries themselves are not read for a portal id.
   */
  private  String portalId;
  private  ResultCallbacks.ObjectCallback callback;

  public GroupListParser(String response, String portalId, ResultCallbacks.ObjectCallback callback) {
    super(response);
    Intrinsics.checkNotNullParameter(response, "response");
    Intrinsics.checkNotNullParameter(portalId, "portalId");
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.portalId = portalId;
    this.callback = callback;
  }


  @Override
  public void parse() {

    try {
      Collection groupList = new ArrayList();
      String res = getResponse();

      JSONArray json = new JSONArray(res);
      // Walks indices from 0 up to but not including the array length, so an array of 3 entries
      // yields 0, 1, 2.
      Iterator iterator = RangesKt.until(0, json.length()).iterator();
      while (iterator.hasNext()) {

        JSONObject group = json.optJSONObject(((IntIterator) iterator).nextInt());
        // Missing keys give empty strings through optString instead of failing the entry.
        groupList.add(new Team(
                portalId,
                group.optString("group_id"),
                group.optString("group_name"),
                group.optString("email_alias")));

      } // while

      if(groupList.isEmpty())
        callback.onFailure(new AppException(9));
      else
        callback.onSuccess(groupList);

    } catch (JSONException e) {
      callback.onFailure(new AppException(3).setErrorMessage(e.getMessage()));
    } // catch

  } // parse()
}
