// Stand-in for the maker's REST server: the in-memory data of one org and the work behind each call
// (jobs, stages and transitions, history, comments, attachments, users, views, drafts, notifications).
package rest;

import static rest.Seed.arr;
import static rest.Seed.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Store {
    JSONObject org;
    JSONObject settings;
    final JSONArray profiles = new JSONArray();
    final JSONArray roles = new JSONArray();
    final JSONArray teams = new JSONArray();
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, JSONObject> layouts = new LinkedHashMap<>();
    final Map<String, JSONObject> stages = new LinkedHashMap<>();
    final Map<String, JSONObject> fields = new LinkedHashMap<>();
    final Map<String, JSONObject> transitions = new LinkedHashMap<>();
    final Map<String, JSONObject> jobs = new LinkedHashMap<>();
    final Map<String, Long> deletedJobs = new LinkedHashMap<>();
    final Map<String, JSONObject> drafts = new LinkedHashMap<>();
    final Map<String, JSONObject> views = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final List<JSONObject> notifications = new ArrayList<>();
    final Map<String, JSONArray> layoutMembers = new LinkedHashMap<>();
    final Map<String, JSONObject> usageReports = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(8100);
    private final AtomicLong clock = new AtomicLong(1_700_000_000_000L);

    /** Ids of jobs deleted after the given time (millis; "-1" or none = all). */
    JSONArray deletedSince(String since) {
        long from = since != null && since.matches("-?\\d+") ? Long.parseLong(since) : -1;
        JSONArray ids = new JSONArray();
        for (Map.Entry<String, Long> e : deletedJobs.entrySet()) if (e.getValue() > from) ids.put(e.getKey());
        return ids;
    }

    String nextId() {
        return Long.toString(ids.incrementAndGet());
    }

    long now() {
        return Math.max(System.currentTimeMillis(), clock.incrementAndGet());
    }

    static String str(JSONObject o, String key) {
        return o.optString(key, "");
    }

    static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // ---- seed builders ----

    void addUser(String id, String name, String email, String profileId, String roleId, String teamId, boolean admin) {
        users.put(id, obj("user_id", id, "accounts_userid", id, "display_name", name, "email_id", email, "user_type", 1,
                "confirmed_status", 1, "user_status", 1, "profile_id", profileId, "role_id", roleId,
                "teams", arr(teamId), "phone_number", "", "is_admin", admin ? 1 : 0, "reporting_to", "null"));
    }

    void addLayout(String id, String name, String prefix, String blueprintId, String blueprintName) {
        layouts.put(id, obj("layout_id", id, "layout_name", name, "prefix", prefix, "blueprint_id", blueprintId,
                "blueprint_name", blueprintName, "is_active", true, "counter", 0));
        layoutMembers.put(id, new JSONArray());
    }

    void addStage(String layoutId, String id, String name, String color, boolean closed) {
        stages.put(id, obj("id", id, "name", name, "color", color, "type", closed, "layout_id", layoutId,
                "blueprint_id", str(layouts.get(layoutId), "blueprint_id")));
    }

    void addField(String layoutId, String id, String column, String alias, int type, JSONArray picks) {
        JSONObject f = obj("customfield_id", id, "column_name", column, "alias_name", alias, "field_name", alias,
                "field_type", type, "data_type", type, "entity_type", 0, "is_pii", false, "is_encrypted", false,
                "is_mandatory", column.equals("title"), "layout_id", layoutId,
                "profilefieldpermissionmap_details", arr(obj("permission", 2)));
        if (picks != null) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < picks.length(); i++) {
                list.put(obj("picklist_id", nextId(), "customfield_id", id, "value", picks.optString(i), "sequence", i));
            }
            put(f, "picklist_details", list);
        }
        fields.put(id, f);
    }

    void addTransition(String layoutId, String id, String name, String from, String to, JSONArray form, String group) {
        transitions.put(id, obj("transition_id", id, "transition_name", name, "layout_id", layoutId,
                "blueprint_id", str(layouts.get(layoutId), "blueprint_id"), "src_stage_id", from, "des_stage_id", to,
                "form", form == null ? new JSONArray() : form, "parallelgroup_id", group == null ? "" : group));
    }

    JSONObject addJob(String layoutId, String requester, String title, JSONObject values) {
        JSONObject layout = layouts.get(layoutId);
        int no = layout.optInt("counter") + 1;
        put(layout, "counter", no);
        String id = nextId();
        long t = now();
        JSONObject vals = obj("title", title, "record_owner", requester, "team_id", "-1", "priority", "", "duedate", "");
        for (String k : keys(values)) put(vals, k, values.opt(k));
        JSONObject job = obj("id", id, "no", String.valueOf(no), "layout_id", layoutId, "stage_id", firstStage(layoutId),
                "requestor_id", requester, "created", t, "modified", t, "values", vals, "history", new JSONArray(),
                "comments", new JSONArray(), "attachments", new JSONArray(), "performed", new JSONArray(),
                "unlocked", false, "props", new JSONObject());
        jobs.put(id, job);
        history(job, requester, "create", "", "", title);
        return job;
    }

    JSONObject addCustomView(String owner, String name, String layoutId, JSONArray criteria) {
        String id = nextId();
        JSONObject view = obj("customview_id", id, "name", name, "service_id", layoutId, "criteria", criteria.toString(),
                "description", "", "pattern", "", "owner", owner, "favourites", new JSONArray(), "created_on", now());
        views.put(id, view);
        return view;
    }

    static List<String> keys(JSONObject o) {
        List<String> list = new ArrayList<>();
        if (o == null) return list;
        JSONArray names = o.names();
        for (int i = 0; names != null && i < names.length(); i++) list.add(names.optString(i));
        return list;
    }

    // ---- blueprint ----

    String firstStage(String layoutId) {
        for (JSONObject s : stages.values()) if (str(s, "layout_id").equals(layoutId)) return str(s, "id");
        return "";
    }

    List<JSONObject> fieldsOf(String layoutId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : fields.values()) if (str(f, "layout_id").equals(layoutId)) list.add(f);
        return list;
    }

    JSONObject fieldByColumn(String layoutId, String column) {
        for (JSONObject f : fieldsOf(layoutId)) if (str(f, "column_name").equals(column)) return f;
        return null;
    }

    /** Transitions open from the job's stage, less those of a parallel group already performed. */
    List<JSONObject> openTransitions(JSONObject job) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray performed = job.optJSONArray("performed");
        for (JSONObject t : transitions.values()) {
            if (str(t, "layout_id").equals(str(job, "layout_id")) && str(t, "src_stage_id").equals(str(job, "stage_id"))
                    && !contains(performed, str(t, "transition_id"))) {
                list.add(t);
            }
        }
        return list;
    }

    List<JSONObject> group(String groupId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : transitions.values()) if (!groupId.isEmpty() && str(t, "parallelgroup_id").equals(groupId)) list.add(t);
        return list;
    }

    static boolean contains(JSONArray a, String v) {
        for (int i = 0; a != null && i < a.length(); i++) if (a.optString(i).equals(v)) return true;
        return false;
    }

    /** Performs a transition; a parallel group moves the job only once all of its members are done. */
    void transition(JSONObject job, JSONObject t, String actor) {
        String groupId = str(t, "parallelgroup_id");
        JSONArray performed = job.optJSONArray("performed");
        history(job, actor, "transition", "transition", str(t, "transition_name"), "");
        if (!groupId.isEmpty()) {
            performed.put(str(t, "transition_id"));
            for (JSONObject member : group(groupId)) {
                if (!contains(performed, str(member, "transition_id"))) {
                    touch(job);
                    return;
                }
            }
        }
        String from = str(job, "stage_id");
        put(job, "stage_id", str(t, "des_stage_id"));
        put(job, "performed", new JSONArray());
        put(job, "unlocked", false);
        history(job, actor, "update", "stage", str(stages.get(from), "name"), str(stages.get(str(t, "des_stage_id")), "name"));
        notifyOwner(job, actor, str(t, "transition_name"), str(stages.get(from), "name"), str(stages.get(str(t, "des_stage_id")), "name"));
    }

    void touch(JSONObject job) {
        put(job, "modified", now());
    }

    void history(JSONObject job, String actor, String operation, String field, String from, String to) {
        touch(job);
        JSONArray h = job.optJSONArray("history");
        h.put(obj("history_id", nextId(), "operation", operation, "operation_time", String.valueOf(job.optLong("modified")),
                "field", field, "from_value", from, "to_value", to, "actor_type", 1, "actor_id", actor,
                "description", str(users.get(actor), "display_name")));
    }

    /** Sets the given values on a job, each change in the history. */
    void setValues(JSONObject job, JSONObject values, String actor) {
        JSONObject vals = job.optJSONObject("values");
        for (String k : keys(values)) {
            String old = vals.optString(k, "");
            String now = values.optString(k, "");
            if (!old.equals(now)) {
                put(vals, k, now);
                JSONObject f = fieldByColumn(str(job, "layout_id"), k);
                history(job, actor, "update", f == null ? k : str(f, "alias_name"), shown(f, old), shown(f, now));
            }
        }
    }

    /** A value as the history gives it: a pick-list option's name rather than its id. */
    static String shown(JSONObject field, String value) {
        JSONArray picks = field == null ? null : field.optJSONArray("picklist_details");
        for (int i = 0; picks != null && i < picks.length(); i++) {
            if (str(picks.optJSONObject(i), "picklist_id").equals(value)) return str(picks.optJSONObject(i), "value");
        }
        return value;
    }

    /** What happened, as "<entity>.<operation>.<kind>": a comment, or a transition of the job's layout (parallel when grouped). */
    String info(JSONObject job, String transitionName) {
        if (transitionName.equals("comment")) return "job.add.comment";
        for (JSONObject t : transitions.values()) {
            if (str(t, "layout_id").equals(str(job, "layout_id")) && str(t, "transition_name").equals(transitionName)) {
                return str(t, "parallelgroup_id").isEmpty() ? "job.transition.single" : "job.transition.parallel";
            }
        }
        return "job.transition.single";
    }

    void notifyOwner(JSONObject job, String actor, String transitionName, String from, String to) {
        String owner = job.optJSONObject("values").optString("record_owner");
        if (owner.equals(actor)) return;
        notifications.add(0, obj("nfk", nextId(), "user_id", owner, "portal_id", str(org, "org_id"), "entity_id", str(job, "id"),
                "job_name", job.optJSONObject("values").optString("title"), "info", info(job, transitionName), "time", now(),
                "job_module_name", settings.optJSONObject("customize_module_name").optString("job"),
                "type", 1, "rep_count", 0, "performer_name", str(users.get(actor), "display_name"), "from_value", from,
                "to_value", to, "transition_name", transitionName, "owner_id", owner, "is_new", true));
    }
}
