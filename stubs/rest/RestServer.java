// Stand-in for the maker's REST server ("mproxy" API): a plain JDK HTTP server that answers the
// calls the app's URL builders (app/portal4/PortalUrls.kt, PortalUrls2.kt and the small builders
// beside them) make, computing each answer from the request and the in-memory data of Store.
// Start: RestServer.start(port, tokenToUser) in a test, or main [port] (default 8090), which checks
// sign-in tokens at the user-info URL of the sign-in stand-in whose base is the system property
// signin.url (default http://127.0.0.1:8091).
package rest;

import static rest.Seed.arr;
import static rest.Seed.obj;
import static rest.Store.contains;
import static rest.Store.keys;
import static rest.Store.put;
import static rest.Store.str;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RestServer {
    /** Dates as the app's toIsoFromMillisString writes them (yyyy-MM-dd'T'HH:mm:ssZ), or with a colon in the offset. */
    private static final java.time.format.DateTimeFormatter ISO_DATE_TIME =
            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX]");
    /** Path words the builders use; anything before the first of them (or an org id) is the base path. */
    private static final List<String> RESOURCES = Arrays.asList("org", "orgsetup", "orgSettings", "permission",
            "profilePermissions", "status", "stages", "customfield", "mylayouts", "job", "unlock-job", "doJobTransition",
            "norvoBex", "jobComment", "jobAttachment", "getRelatedJobs", "user", "role", "team", "profile", "customview",
            "favoriteCustomView", "welravio", "reports", "updateUsageReport", "processpreview", "blueprint",
            "blueprintPreview", "mobilenotification", "pushNotification", "manageusers", "inviteandassociate",
            "deleteassociation", "manageusertype", "layoutProfilePermission", "publishdraftjob", "myjobrequest",
            "fingerprint", "layoutbasedtracking", "orgbasedtracking", "submitfeedback", "marketplaceaction", "extension",
            "attachment", "template", "search", "file");

    private final HttpServer server;
    private final Function<String, String> tokenToUser;
    /** Each org's data, by org id. */
    private final Map<String, Store> orgs = new LinkedHashMap<>();
    /** Registered devices and tracking calls, which belong to no org. */
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    private final List<JSONObject> tracked = new ArrayList<>();
    /** The data of the org the call being answered is for (calls are answered one at a time). */
    private Store store;
    private long lastOrgId = Long.parseLong(Seed.ORG);

    private RestServer(HttpServer server, Function<String, String> tokenToUser) {
        this.server = server;
        this.tokenToUser = tokenToUser;
        Store seed = new Store();
        Seed.load(seed);
        orgs.put(Seed.ORG, seed);
    }

    public static RestServer start(int port, Function<String, String> tokenToUser) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        RestServer rest = new RestServer(http, tokenToUser);
        http.createContext("/", rest::serve);
        http.start();
        return rest;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Seeds another org like the first (same members and layouts) under a new id, name and version; its id. */
    public String seedOrg(String name, int version) {
        return seedOrg(name, version, "Professional");
    }

    /** The same, on the given plan. */
    public String seedOrg(String name, int version, String plan) {
        synchronized (orgs) {
            Store s = new Store();
            Seed.load(s);
            String id = String.valueOf(++lastOrgId);
            s.org = obj("org_id", id, "org_name", name, "org_domain", name.toLowerCase().replaceAll("\\W", ""), "plan_name", plan,
                    "is_default", false, "org_version", version, "user_type", "1", "org_administator", "1000");
            orgs.put(id, s);
            return id;
        }
    }

    /** Gives a layout of the first org a file field (type 11) and a job of it a file in that field, kept as an upload to the field is (the seed has no such field). */
    public void addFileField(String layoutId, String column, String name, String jobId, String fileName, byte[] data) {
        synchronized (orgs) {
            store = orgs.get(Seed.ORG);
            store.addField(layoutId, store.nextId(), column, name, 11, null);
            Call c = new Call();
            c.user = str(store.jobs.get(jobId), "requestor_id");
            c.files.put(column, List.of(data));
            c.fileNames.put(column + "#0", fileName);
            keepFiles(c, store.jobs.get(jobId), null);
        }
    }

    /** Answers a call ("resource/...?query") as the given member makes it, without HTTP: another user acting in an org. */
    public String actAs(String user, String method, String pathAndQuery) {
        Call c = new Call();
        c.method = method;
        c.user = user;
        int q = pathAndQuery.indexOf('?');
        decodeForm(q < 0 ? null : pathAndQuery.substring(q + 1), c.params);
        for (String w : (q < 0 ? pathAndQuery : pathAndQuery.substring(0, q)).split("/")) if (!w.isEmpty()) c.path.add(w);
        c.portal = c.q("portalId", "portal_id", "orgId", "org_id", "portal");
        synchronized (orgs) {
            try {
                return route(c).toString();
            } catch (Reply r) {
                return r.body;
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** The device registered for push under a token (its user and installation id), or null. */
    public JSONObject device(String token) {
        synchronized (orgs) {
            return devices.get(token);
        }
    }

    /** The tracking and feedback calls received so far, oldest first. */
    public List<JSONObject> tracked() {
        synchronized (orgs) {
            return new ArrayList<>(tracked);
        }
    }

    /** How many notifications of the member are unread. */
    public int unread(String user) {
        Call c = new Call();
        c.user = user;
        synchronized (orgs) {
            return mine(c).size();
        }
    }

    /** The feedback reports sent so far: each one's parameters and the member who sent it. */
    public List<JSONObject> feedback() {
        List<JSONObject> sent = new ArrayList<>();
        synchronized (orgs) {
            for (JSONObject t : tracked) if (t.has("feedback")) sent.add(t);
        }
        return sent;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String signIn = System.getProperty("signin.url", "http://127.0.0.1:8091").replaceAll("/+$", "") + "/oauth/user/info";
        HttpClient client = HttpClient.newHttpClient();
        RestServer rest = start(port, token -> {
            try {
                HttpResponse<String> r = client.send(HttpRequest.newBuilder(URI.create(signIn))
                        .header("Authorization", "Bearer " + token).build(), HttpResponse.BodyHandlers.ofString());
                return r.statusCode() == 200 ? new JSONObject(r.body()).optString("ZUID", null) : null;
            } catch (IOException | InterruptedException | JSONException e) {
                return null;
            }
        });
        System.out.println("REST stand-in on http://127.0.0.1:" + rest.port() + " (sign-in check: " + signIn + ")");
    }

    /** One request: its path words after the base, its portal, its parameters and the signed-in user. */
    private static final class Call {
        String method;
        List<String> path = new ArrayList<>();
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, List<byte[]>> files = new LinkedHashMap<>();
        Map<String, String> fileNames = new LinkedHashMap<>();
        String portal;
        String user;

        String seg(int i) {
            return i < path.size() ? path.get(i) : "";
        }

        /** The first parameter present under one of the names, in camelCase or snake_case. */
        String q(String... names) {
            for (String name : names) {
                for (String key : new String[] {name, name.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase()}) {
                    if (params.containsKey(key)) return params.get(key);
                }
            }
            return null;
        }

        String or(String name, String otherwise) {
            String v = q(name);
            return v == null ? otherwise : v;
        }
    }

    private static final class Reply extends RuntimeException {
        final int status;
        final String body;

        Reply(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body.toString();
        }
    }

    static Reply error(int status, String message) {
        return new Reply(status, obj("error_code", status, "http_status_code", status, "message", message));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            Call c = parse(ex);
            Object answer;
            synchronized (orgs) {
                answer = route(c);
            }
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Reply r) {
            status = r.status;
            out = r.body.getBytes(StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | java.time.DateTimeException | JSONException e) {
            status = 400;
            out = obj("error_code", 400, "message", "A parameter is not valid: " + e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        }
        if (Boolean.getBoolean("rest.log")) System.out.println("REST " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Call parse(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        decodeForm(uri.getRawQuery(), c.params);
        byte[] body = readAll(ex.getRequestBody());
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/")) {
            multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), c);
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), c.params);
        }
        List<String> words = new ArrayList<>();
        for (String w : uri.getPath().split("/")) if (!w.isEmpty()) words.add(w);
        int start = 0;
        while (start < words.size() && !RESOURCES.contains(words.get(start)) && !orgs.containsKey(words.get(start))
                && !(start + 1 < words.size() && RESOURCES.contains(words.get(start + 1)) && words.get(start).matches("\\d+"))) {
            start++;
        }
        c.path.addAll(words.subList(start, words.size()));
        if (!c.path.isEmpty() && c.path.get(0).matches("\\d+") && c.path.size() > 1) {
            c.portal = c.path.remove(0);
        } else {
            c.portal = c.q("portalId", "portal_id", "orgId", "org_id", "portal");
        }
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        int at = auth.indexOf("-oauthtoken ");
        c.user = at < 0 ? null : tokenToUser.apply(auth.substring(at + 12).trim());
        if (c.user == null) throw error(401, "Invalid OAuth token.");
        return c;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toByteArray();
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into its file parts (kept by part name) and plain fields. */
    private static void multipart(byte[] body, String boundary, Call c) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = between(headers, "name=\"", "\"");
            if (name == null) continue;
            String fileName = between(headers, "filename=\"", "\"");
            if (fileName == null) {
                c.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                c.files.computeIfAbsent(name, k -> new ArrayList<>()).add(content.getBytes(StandardCharsets.ISO_8859_1));
                c.fileNames.put(name + "#" + (c.files.get(name).size() - 1), fileName);
            }
        }
    }

    private static String between(String s, String a, String b) {
        int i = s.indexOf(a);
        if (i < 0) return null;
        int j = s.indexOf(b, i + a.length());
        return j < 0 ? null : s.substring(i + a.length(), j);
    }

    // ---- routing ----

    private Object route(Call c) throws JSONException {
        String r = c.seg(0);
        switch (r) {
            case "org":
                return c.method.equals("POST") ? createOrg(c) : orgList(c);
            case "mobilenotification":
            case "pushNotification":
                return push(c);
            case "submitfeedback":
                tracked.add(obj("feedback", new JSONObject(c.params), "user", c.user));
                return obj("result", "success");
            case "fingerprint":
                return obj("result", "success", "user", c.user);
            case "file":
                throw error(404, "No photo is stored for user " + c.q("zuid") + ".");
            default:
                break;
        }
        checkOrg(c);
        switch (r) {
            case "orgsetup":
            case "orgSettings":
                return store.settings;
            case "permission":
            case "profilePermissions":
                return permissions(c);
            case "status":
            case "stages":
                return page(new JSONArray(store.stages.values()), c);
            case "customfield":
                if (c.or("layoutId", "0").equals("0")) return portalFields();
                return customFields(c.or("layoutId", "0"));
            case "mylayouts":
                return layoutList(c);
            case "job":
                return job(c);
            case "doJobTransition":
                c.path = new ArrayList<>(Arrays.asList("job", "transition", c.q("jobId")));
                return job(c);
            case "unlock-job":
                return unlock(c, c.seg(1));
            case "norvoBex":
                return history(jobOf(c.q("jobId")));
            case "jobComment":
                return comment(c, jobOf(c.q("jobId")), c.seg(1));
            case "jobAttachment":
                return attachment(c, jobOf(c.q("jobId")), c.seg(1));
            case "getRelatedJobs":
                return related(jobOf(c.seg(1)));
            case "user":
                return user(c);
            case "role":
                return store.roles;
            case "team":
                return store.teams;
            case "profile":
                return store.profiles;
            case "customview":
            case "favoriteCustomView":
                return customView(c);
            case "welravio":
                return draft(c);
            case "reports":
            case "updateUsageReport":
                return report(c);
            case "processpreview":
            case "blueprint":
                return blueprint(c.seg(1), null);
            case "blueprintPreview":
                return blueprint(null, jobOf(c.q("jobId")));
            case "manageusers":
            case "inviteandassociate":
            case "deleteassociation":
            case "manageusertype":
                return members(c);
            case "layoutProfilePermission":
                return layoutPermissions(c);
            case "publishdraftjob":
            case "myjobrequest":
                return myRequests(c);
            case "layoutbasedtracking":
            case "orgbasedtracking":
                tracked.add(obj("kind", r, "params", new JSONObject(c.params)));
                return obj("result", "success");
            case "template":
                if (c.seg(1).isEmpty()) return page(layoutList(c), withRange(c, "startIndex", "limit"));
                if (!store.layouts.containsKey(c.seg(1))) throw error(404, "Layout not found.");
                return layoutDetails(c.seg(1), new JSONObject(), new JSONArray());
            case "search":
                return lookupValues(c);
            case "marketplaceaction":
            case "extension":
            case "attachment":
                return extension(c);
            default:
                throw error(404, "No such resource: " + String.join("/", c.path));
        }
    }

    /** 404 for an unknown org, 401 when the signed-in user is no active member of it. */
    private void checkOrg(Call c) {
        store = c.portal == null ? null : orgs.get(c.portal);
        if (store == null) throw error(404, "This organization does not exist.");
        JSONObject me = store.users.get(c.user);
        if (me == null || me.optInt("user_status") == 3) throw error(401, "You are not a part of this organization.");
        if (me.optInt("user_status") == 2) throw error(401, "Your account in this organization has been deactivated");
    }

    private static JSONArray page(JSONArray all, Call c) {
        int index = Math.max(0, Integer.parseInt(c.or("index", "0")));
        int range = Integer.parseInt(c.or("range", "100"));
        JSONArray out = new JSONArray();
        for (int i = index; i < all.length() && out.length() < range; i++) out.put(all.opt(i));
        return out;
    }

    /** The same call paged by other parameter names. */
    private static Call withRange(Call c, String index, String range) {
        Call d = new Call();
        d.params.put("index", c.q(index) != null ? c.q(index) : c.or("index", "0"));
        d.params.put("range", c.q(range) != null ? c.q(range) : c.or("range", "100"));
        return d;
    }

    /** Values a lookup field can point at: the jobs of the layout, as {id, text}. */
    private JSONObject lookupValues(Call c) {
        if (!store.layouts.containsKey(c.q("layoutId"))) throw error(404, "Layout not found.");
        JSONArray all = new JSONArray();
        for (JSONObject job : store.jobs.values()) {
            if (str(job, "layout_id").equals(c.q("layoutId"))) all.put(obj("id", str(job, "id"), "text", job.optJSONObject("values").optString("title")));
        }
        return obj("results", page(all, withRange(c, "startIndex", "range")));
    }

    // ---- org ----

    /** The orgs the signed-in user belongs to. */
    private JSONArray orgList(Call c) throws JSONException {
        JSONArray out = new JSONArray();
        for (Store s : orgs.values()) {
            JSONObject me = s.users.get(c.user);
            if (me != null && me.optInt("user_status") != 3) out.put(new JSONObject(s.org.toString()).put("user_type", me.optString("user_type")));
        }
        return out;
    }

    /** A new org on the free plan, with the signed-in user as its only member and administrator. */
    private JSONObject createOrg(Call c) throws JSONException {
        String name = c.q("portalName");
        if (name == null || name.isBlank()) return obj("error", "Enter a portal name.");
        JSONObject me = null;
        for (Store s : orgs.values()) if (s.users.containsKey(c.user)) me = s.users.get(c.user);
        String id = String.valueOf(++lastOrgId);
        Store s = new Store();
        Store seed = orgs.get(Seed.ORG);
        s.org = obj("org_id", id, "org_name", name, "org_domain", name.toLowerCase().replaceAll("\\W", ""), "plan_name", "Free",
                "is_default", false, "org_version", 2, "user_type", "1", "org_administator", c.user);
        s.settings = new JSONObject(seed.settings.toString()).put("superadmin", c.user);
        for (int i = 0; i < seed.profiles.length(); i++) s.profiles.put(seed.profiles.get(i));
        for (int i = 0; i < seed.roles.length(); i++) s.roles.put(seed.roles.get(i));
        s.addUser(c.user, me == null ? c.user : str(me, "display_name"), me == null ? "" : str(me, "email_id"), "801", "901", "", true);
        orgs.put(id, s);
        return obj("org_id", id, "org_name", name, "zuid", c.user, "user_email", str(s.users.get(c.user), "email_id"));
    }

    private JSONObject permissions(Call c) {
        boolean admin = profileName(str(store.users.get(c.user), "profile_id")).equals("Admin");
        JSONObject out = new JSONObject();
        for (String p : new String[] {"view_all_jobs", "edit_my_jobs", "delete_my_jobs", "pickup_jobs", "edit_requests",
                "delete_requests", "assign_jobs", "reassign_jobs", "assign_job_team", "view_stage_history"}) {
            put(out, p, p);
        }
        if (admin) {
            for (String p : new String[] {"manage_reports", "manage_settings", "edit_others_jobs", "delete_others_jobs",
                    "manage_blueprint_preview", "manage_import_jobs", "manage_orchestration"}) {
                put(out, p, p);
            }
        }
        return out;
    }

    private JSONObject layoutPermissions(Call c) {
        String layoutId = c.q("layoutId");
        if (!store.layouts.containsKey(layoutId)) throw error(404, "Layout not found.");
        return permissions(c);
    }

    private JSONArray customFields(String layoutId) {
        JSONArray out = new JSONArray();
        for (JSONObject f : store.fields.values()) {
            if (layoutId.equals("0") || str(f, "layout_id").equals(layoutId)) out.put(f);
        }
        return out;
    }

    /** The fields of all layouts, and the job's blueprint (process_id), picked among the org's blueprints. */
    private JSONArray portalFields() {
        JSONArray out = customFields("0");
        JSONArray blueprints = new JSONArray();
        for (JSONObject l : store.layouts.values()) {
            blueprints.put(obj("picklist_id", str(l, "blueprint_id"), "customfield_id", "6000", "value", str(l, "blueprint_name"), "sequence", blueprints.length()));
        }
        out.put(obj("customfield_id", "6000", "column_name", "process_id", "alias_name", "Blueprint", "field_name", "Blueprint",
                "field_type", 15, "data_type", 15, "entity_type", 0, "is_pii", false, "is_encrypted", false, "layout_id", "0",
                "profilefieldpermissionmap_details", arr(obj("permission", 2)), "picklist_details", blueprints));
        return out;
    }

    private JSONArray layoutList(Call c) {
        JSONArray out = new JSONArray();
        JSONObject me = store.users.get(c.user);
        for (JSONObject l : store.layouts.values()) {
            out.put(obj("layout_id", str(l, "layout_id"), "layout_name", str(l, "layout_name"),
                    "layout_job_singular_name", "Job", "layout_job_plural_name", "Jobs", "is_active", l.optBoolean("is_active"),
                    "layout_type", 1, "layout_type_value", "blueprint", "layout_description", str(l, "blueprint_name"),
                    "autonumberentries_details", arr(obj("autonumber_details", arr(obj("prefix", str(l, "prefix"))))), "attachment_details", new JSONArray(),
                    "profile_id", str(me, "profile_id"), "profile_name", profileName(str(me, "profile_id")), "is_requestor", true));
        }
        return out;
    }

    private String profileName(String id) {
        for (int i = 0; i < store.profiles.length(); i++) {
            if (str(store.profiles.optJSONObject(i), "profile_id").equals(id)) return str(store.profiles.optJSONObject(i), "profile_name");
        }
        return "";
    }

    // ---- jobs ----

    private JSONObject jobOf(String id) {
        JSONObject job = id == null ? null : store.jobs.get(id);
        if (job == null) throw error(404, "The job does not exist.");
        return job;
    }

    private Object job(Call c) throws JSONException {
        String a = c.seg(1);
        if (a.isEmpty()) return c.method.equals("POST") ? addJob(c) : jobList(c);
        if (a.equals("deletedJobs") || a.equals("deletedjobs")) return deletedJobs(c.q("lastAccessTime", "deletedSince"));
        if (a.equals("transition")) return transition(c, jobOf(c.seg(2)));
        if (a.equals("processpreview")) return blueprint(null, jobOf(c.seg(2)));
        if (a.equals("getRelatedJobs")) return related(jobOf(c.seg(2)));
        JSONObject job = jobOf(a);
        switch (c.seg(2)) {
            case "":
                if (c.method.equals("DELETE")) {
                    boolean mine = str(job, "requestor_id").equals(c.user) || job.optJSONObject("values").optString("record_owner").equals(c.user);
                    if (!mine && store.users.get(c.user).optInt("is_admin") != 1) {
                        return obj("is_deleted", false, "error", "You can delete only your own jobs.");
                    }
                    store.jobs.remove(a);
                    store.deletedJobs.put(a, store.now());
                    return obj("is_deleted", true, "id", a);
                }
                if (c.method.equals("POST")) {
                    saveValues(c, job);
                    return jobView(job);
                }
                if (!mayView(c.user, job)) throw error(401, "You do not have permission to view this job.");
                return jobDetail(job);
            case "activities":
                return history(job);
            case "comment":
                return comment(c, job, c.seg(3));
            case "attachment":
                return attachment(c, job, c.seg(3));
            case "entityproperties":
                return properties(c, job);
            default:
                throw error(404, "No such resource: " + String.join("/", c.path));
        }
    }

    /** Who sees a job: its requester and owner, users of the Admin profile, and the members of its layout (by user, team or role). */
    private boolean mayView(String userId, JSONObject job) {
        JSONObject u = store.users.get(userId);
        if (str(job, "requestor_id").equals(userId) || job.optJSONObject("values").optString("record_owner").equals(userId)
                || profileName(str(u, "profile_id")).equals("Admin")) return true;
        JSONArray members = store.layoutMembers.get(str(job, "layout_id"));
        for (int i = 0; members != null && i < members.length(); i++) {
            String id = str(members.optJSONObject(i), "id");
            if (id.equals(userId) || id.equals(str(u, "role_id")) || contains(u.optJSONArray("teams"), id)) return true;
        }
        return false;
    }

    JSONObject jobView(JSONObject job) {
        JSONObject v = job.optJSONObject("values");
        JSONObject layout = store.layouts.get(str(job, "layout_id"));
        JSONObject stage = store.stages.get(str(job, "stage_id"));
        String owner = v.optString("record_owner");
        String team = v.optString("team_id", "-1");
        boolean closed = stage.optBoolean("type");
        boolean editable = !locked(job);
        JSONObject custom = new JSONObject();
        for (String k : keys(v)) if (k.startsWith("customfield_")) put(custom, k, v.opt(k));
        return obj("id", str(job, "id"), "no", str(job, "no"), "prefix", str(layout, "prefix"),
                "title", v.optString("title"), "layout_id", str(layout, "layout_id"), "layout_name", str(layout, "layout_name"),
                "blueprint_id", str(layout, "blueprint_id"), "blueprint_name", str(layout, "blueprint_name"),
                "stage_id", str(stage, "id"), "stage_name", str(stage, "name"), "stage_color", str(stage, "color"),
                "record_owner_id", owner.isEmpty() ? "-1" : owner, "requestor_id", str(job, "requestor_id"),
                "reporter_id", str(job, "requestor_id"), "team_id", team.isEmpty() ? "-1" : team, "team_name", teamName(team),
                "priority", v.optString("priority"), "created_time_long", str(job, "created"),
                "modified_time_long", str(job, "modified"), "due_time_long", v.optString("duedate"),
                "closed_time_long", closed ? str(job, "modified") : "", "is_closed", closed, "escalation_time", "null",
                "description", store.users.containsKey(owner) ? str(store.users.get(owner), "display_name") : "", "fields", custom,
                "lock_type", obj("is_fields_editable", editable, "is_attachments_editable", editable,
                        "is_comments_editable", editable, "is_detail_editable", editable));
    }

    private String teamName(String id) {
        for (int i = 0; i < store.teams.length(); i++) {
            if (str(store.teams.optJSONObject(i), "group_id").equals(id)) return str(store.teams.optJSONObject(i), "group_name");
        }
        return "";
    }

    /** The job list: the filters the app sends (field values, "contains" search, layout, custom view), newest first, paged. */
    private JSONObject jobList(Call c) throws JSONException {
        List<JSONObject> matched = new ArrayList<>();
        JSONArray filter = new JSONArray(c.or("filter", "[]"));
        String layoutId = c.q("layoutId");
        String viewId = c.q("customViewId");
        if (viewId != null && !mayUseView(c.user, customViewOf(viewId))) throw error(401, "You do not have permission to view this custom view.");
        JSONArray viewFilter = viewId == null ? new JSONArray() : new JSONArray(str(customViewOf(viewId), "criteria").replace(CURRENT_USER, c.user));
        String since = c.q("lastAccessTime");
        long after = since != null && since.matches("\\d+") ? Long.parseLong(since) : -1;
        for (JSONObject job : store.jobs.values()) {
            if (job.optLong("modified") <= after) continue;
            if (layoutId != null && !layoutId.equals("-1") && !str(job, "layout_id").equals(layoutId)) continue;
            if (viewId != null && !str(customViewOf(viewId), "service_id").isEmpty()
                    && !str(customViewOf(viewId), "service_id").equals(str(job, "layout_id"))) continue;
            if (matches(job, filter) && matches(job, viewFilter)) matched.add(0, job);
        }
        if ("ascending".equals(c.q("sortOrder"))) java.util.Collections.reverse(matched);
        JSONArray all = new JSONArray();
        for (JSONObject job : matched) all.put(jobView(job));
        JSONArray deleted = since == null || since.equals("-1") ? new JSONArray() : store.deletedSince(since);
        return obj("job_list", page(all, c), "deleted_jobs", deleted);
    }

    /** Applies filters of either builder: {customfield_id, value[]} or {customfield_id, column_value, condition}. */
    private boolean matches(JSONObject job, JSONArray filter) throws JSONException {
        for (int i = 0; i < filter.length(); i++) {
            JSONObject f = filter.getJSONObject(i);
            String fieldId = str(f, "customfield_id");
            JSONObject field = store.fields.get(fieldId);
            String column = field == null ? fieldId : str(field, "column_name");
            String actual = column.equals("stage_id") ? str(job, "stage_id") : job.optJSONObject("values").optString(column);
            if (field != null && field.optInt("field_type") == 14) actual = "true".equals(actual) ? "isselected" : "notselected";
            if (column.equals("record_owner") && actual.isEmpty()) actual = "0";
            JSONArray wanted = f.optJSONArray("value");
            if (wanted == null) wanted = f.optJSONArray("column_value");
            if (wanted == null) wanted = arr(str(f, "column_value"));
            String first = wanted.optString(0).toLowerCase();
            String low = actual.toLowerCase();
            String condition = f.optString("condition", "in");
            boolean in = false;
            for (int j = 0; j < wanted.length(); j++) in |= wanted.optString(j).equals(actual);
            boolean ok;
            switch (condition) {
                case "contains": ok = low.contains(first); break;
                case "not_contains": ok = !low.contains(first); break;
                case "starts_with": ok = low.startsWith(first); break;
                case "ends_with": ok = low.endsWith(first); break;
                case "is_not": case "not_in": case "not_equals": ok = !in; break;
                case "greater_than": ok = compare(actual, first) > 0; break;
                case "less_than": ok = compare(actual, first) < 0; break;
                case "greater_or_equal": ok = compare(actual, first) >= 0; break;
                case "less_or_equal": ok = compare(actual, first) <= 0; break;
                default: ok = in;
            }
            if (!ok) return false;
        }
        return true;
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private JSONObject deletedJobs(String since) {
        JSONArray list = new JSONArray();
        JSONArray ids = store.deletedSince(since);
        for (int i = 0; i < ids.length(); i++) list.put(obj("entity_id", ids.optString(i)));
        return obj("jobs_list", list);
    }

    /** Reads the field values of a form from the parameters named by column; refuses bad phone numbers (10023 in the app), each error under its field's field_name, the name the app matches. */
    private JSONObject formValues(Call c, String layoutId, JSONArray only) {
        JSONObject values = new JSONObject();
        JSONObject errors = new JSONObject();
        for (JSONObject f : store.fieldsOf(layoutId)) {
            String column = str(f, "column_name");
            String v = c.params.get(column);
            if (v == null || (only != null && !contains(only, column))) continue;
            int type = f.optInt("field_type");
            // The app's field types: 5/16 dates (sent as ISO text), 10/23 multi selects and 19 lookups (sent as a JSON array),
            // 15 and 10 pick lists, 3 and 23 users, 4 numbers.
            if (type == 5 || type == 16 || type == 10 || type == 23 || type == 19) v = v.replaceAll("[\\[\\]\" ]", "");
            if ((type == 5 || type == 16) && !v.isEmpty() && !v.matches("\\d+")) {
                v = String.valueOf(OffsetDateTime.parse(v, ISO_DATE_TIME).toInstant().toEpochMilli());
            }
            if (type == 25 && !v.isEmpty() && !v.matches("\\+?[0-9 ()-]{6,20}")) put(errors, str(f, "field_name"), "Enter a valid phone number.");
            if (type == 4 && !v.matches("-?\\d*")) put(errors, str(f, "field_name"), "Enter a whole number.");
            for (String one : v.isEmpty() ? new String[0] : v.split(",")) {
                if ((type == 15 || type == 10) && !contains(pickIds(f), one)) put(errors, str(f, "field_name"), "Pick one of the listed values.");
                if ((type == 3 || type == 23) && !column.equals("record_owner") && !store.users.containsKey(one)) put(errors, str(f, "field_name"), "Pick a user of the organization.");
                if (column.equals("record_owner") && !one.equals("-1") && !store.users.containsKey(one)) put(errors, str(f, "field_name"), "Pick a user of the organization.");
            }
            put(values, column, v);
        }
        if (errors.length() > 0) {
            throw new Reply(400, obj("result", obj("errors", errors, "message", "Some values are not valid.")));
        }
        return values;
    }

    private static JSONArray pickIds(JSONObject field) {
        JSONArray ids = new JSONArray();
        JSONArray picks = field.optJSONArray("picklist_details");
        for (int i = 0; picks != null && i < picks.length(); i++) ids.put(str(picks.optJSONObject(i), "picklist_id"));
        return ids;
    }

    private JSONObject addJob(Call c) throws JSONException {
        String layoutId = c.q("serviceId");
        if (!store.layouts.containsKey(layoutId)) throw error(404, "Layout not found.");
        JSONObject values = formValues(c, layoutId, null);
        if (values.optString("title").isBlank()) {
            throw new Reply(400, obj("result", obj("errors", obj("title", "Title is required."), "message", "Title is required.")));
        }
        JSONObject job = store.addJob(layoutId, c.user, values.optString("title"), values);
        keepFiles(c, job, null);
        keepRows(c, job);
        return jobView(job);
    }

    /** Keeps the sub-form rows sent as linked_form<table>=[{linkedform_id, linkedrow_id of a kept row, <column>: value}], each under a row_id. */
    private void keepRows(Call c, JSONObject job) throws JSONException {
        JSONObject sub = store.layouts.get(str(job, "layout_id")).optJSONObject("subform");
        String sent = sub == null ? null : c.params.get("linked_form" + sub.optInt("subform_table"));
        if (sent == null) return;
        JSONArray rows = new JSONArray(sent);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            put(row, "row_id", row.has("linkedrow_id") ? str(row, "linkedrow_id") : store.nextId());
        }
        put(job, "rows", rows);
    }

    /** The sub-form's rows as the detail reads them: {section: {form_id, form_name, table_name, column_names, form_rows}}. */
    private JSONObject lineItems(JSONObject job) {
        JSONObject sub = store.layouts.get(str(job, "layout_id")).optJSONObject("subform");
        if (sub == null) return new JSONObject();
        JSONArray columns = new JSONArray();
        for (JSONObject f : store.fieldsOf(str(job, "layout_id"))) if (str(f, "section_id").equals(str(sub, "section_id"))) columns.put(str(f, "column_name"));
        return obj(str(sub, "section_id"), obj("form_id", str(sub, "section_id"), "form_name", str(sub, "section_name"),
                "table_name", "linked_form" + sub.optInt("subform_table"), "column_names", columns,
                "form_rows", job.has("rows") ? job.opt("rows") : new JSONArray()));
    }

    private void saveValues(Call c, JSONObject job) throws JSONException {
        if (locked(job)) throw error(403, "The job is locked.");
        store.setValues(job, formValues(c, str(job, "layout_id"), null), c.user);
        dropAttachments(c, job);
        keepFiles(c, job, null);
        keepRows(c, job);
    }

    /** Removes the attachments named in deletedAttachments ({field: [ids]}, "uploadfile" = the attachments field). */
    private void dropAttachments(Call c, JSONObject job) throws JSONException {
        JSONObject gone = new JSONObject(c.or("deletedAttachments", "{}"));
        if (gone.has("uploadfile")) put(gone, "attachments", gone.get("uploadfile"));
        JSONArray kept = new JSONArray();
        JSONArray atts = job.optJSONArray("attachments");
        for (int i = 0; i < atts.length(); i++) {
            JSONObject a = atts.getJSONObject(i);
            if (contains(gone.optJSONArray(str(a, "field")), str(a, "attachment_id"))) {
                store.history(job, c.user, "attachment", str(a, "field"), str(a, "file_name"), "");
            } else {
                kept.put(a);
            }
        }
        put(job, "attachments", kept);
    }

    /** A job in a closed stage is locked until it is unlocked. */
    private boolean locked(JSONObject job) {
        return store.stages.get(str(job, "stage_id")).optBoolean("type") && !job.optBoolean("unlocked");
    }

    /** Stores uploaded files on a job (part "uploadfile" = the attachments field) or, with a list given, as comment files; returns the stored ones. */
    private JSONArray keepFiles(Call c, JSONObject job, JSONArray into) {
        JSONArray kept = new JSONArray();
        for (Map.Entry<String, List<byte[]>> e : c.files.entrySet()) {
            for (int i = 0; i < e.getValue().size(); i++) {
                String id = store.nextId();
                byte[] data = e.getValue().get(i);
                store.files.put(id, data);
                String name = c.fileNames.get(e.getKey() + "#" + i);
                String field = e.getKey().equals("uploadfile") ? "attachments" : e.getKey();
                JSONObject a = obj("attachment_id", id, "field", field, "file_name", name, "file_size", data.length,
                        "content_type", java.net.URLConnection.guessContentTypeFromName(name), "attachment_type", 1,
                        "type_value", "file", "author_id", c.user, "zuid", c.user, "author_name", str(store.users.get(c.user), "display_name"),
                        "created_time", String.valueOf(store.now()), "added_via", "mobile",
                        "attachment_url", "job/" + str(job, "id") + "/attachment/" + id);
                (into != null ? into : job.optJSONArray("attachments")).put(a);
                kept.put(a);
                if (into == null) store.history(job, c.user, "attachment", field, "", name);
            }
        }
        return kept;
    }

    private JSONObject attachmentsByField(JSONObject job) {
        JSONObject byField = new JSONObject();
        JSONArray atts = job.optJSONArray("attachments");
        for (int i = 0; i < atts.length(); i++) {
            JSONObject a = atts.optJSONObject(i);
            JSONArray list = byField.optJSONArray(str(a, "field"));
            if (list == null) put(byField, str(a, "field"), list = new JSONArray());
            list.put(a);
        }
        return byField;
    }

    /** A layout with its one section of fields; each field carries the given value, and is also added to fieldList. */
    private JSONObject layoutDetails(String layoutId, JSONObject values, JSONArray fieldList) {
        JSONObject layout = store.layouts.get(layoutId);
        JSONArray map = new JSONArray();
        JSONArray subMap = new JSONArray();
        int seq = 0;
        for (JSONObject f : store.fieldsOf(layoutId)) {
            // A sub-form's columns lie in its own section, numbered from 1.
            String section = f.optString("section_id", layoutId + "1");
            JSONObject withValue = obj("value", values.optString(str(f, "column_name")), "section_id", section,
                    "sequence", f.has("section_id") ? subMap.length() + 1 : ++seq, "is_visible", true, "display_format", 1);
            for (String k : keys(f)) put(withValue, k, f.opt(k));
            if (f.optInt("field_type") == 3 || f.optInt("field_type") == 23) put(withValue, "picklist_details", userPicks(f));
            fieldList.put(withValue);
            (f.has("section_id") ? subMap : map).put(obj("customfield_id", str(f, "customfield_id"), "section_id", section, "sequence", withValue.optInt("sequence"), "is_visible", true,
                    "is_mandatory", f.optBoolean("is_mandatory"), "field_name", str(f, "field_name"), "display_format", 1,
                    "currency_type", "", "customfield_details", arr(withValue)));
        }
        JSONArray sections = arr(obj("section_id", layoutId + "1", "section_name", "Details", "is_default", true,
                "is_subform", false, "layout_id", layoutId, "sectionfieldmap_details", map));
        JSONObject sub = layout.optJSONObject("subform");
        if (sub != null) sections.put(obj("section_id", str(sub, "section_id"), "section_name", str(sub, "section_name"), "sequence", 2,
                "is_subform", true, "subform_table", sub.optInt("subform_table"), "layout_id", layoutId, "sectionfieldmap_details", subMap));
        return obj("layout_id", layoutId, "layout_name", str(layout, "layout_name"), "layout_job_prefix", str(layout, "prefix"),
                "layout_description", str(layout, "blueprint_name"), "layout_type", 1, "is_active", layout.optBoolean("is_active"),
                "service_type", 1, "phone_number_locales", new JSONObject(), "currency_types", new JSONArray(),
                "client_scripts", layout.has("client_scripts") ? layout.opt("client_scripts") : new JSONObject(),
                "section_details", sections);
    }

    /** A user field's pick list: one row a user of the org, its id as the row's id and value. */
    private JSONArray userPicks(JSONObject field) {
        JSONArray picks = new JSONArray();
        for (JSONObject u : store.users.values()) {
            picks.put(obj("picklist_id", str(u, "user_id"), "customfield_id", str(field, "customfield_id"), "value", str(u, "user_id"), "sequence", picks.length()));
        }
        return picks;
    }

    private JSONObject jobDetail(JSONObject job) {
        JSONArray fieldList = new JSONArray();
        JSONObject layoutDetails = layoutDetails(str(job, "layout_id"), job.optJSONObject("values"), fieldList);
        JSONObject parallel = new JSONObject();
        for (JSONObject t : store.openTransitions(job)) {
            String g = str(t, "parallelgroup_id");
            if (g.isEmpty() || parallel.has(g)) continue;
            JSONArray remaining = new JSONArray();
            JSONArray performed = new JSONArray();
            for (JSONObject m : store.group(g)) {
                (contains(job.optJSONArray("performed"), str(m, "transition_id")) ? performed : remaining).put(str(m, "transition_id"));
            }
            put(parallel, g, obj("remaining_transitions", remaining, "performed_transitions", performed));
        }
        JSONObject details = jobView(job);
        // A lookup's value as the detail reads it: under its column, one entry a chosen job, with the job's title.
        for (JSONObject f : store.fieldsOf(str(job, "layout_id"))) {
            if (f.optInt("field_type") != 19) continue;
            JSONArray chosen = new JSONArray();
            for (String id : job.optJSONObject("values").optString(str(f, "column_name")).split(",")) {
                if (store.jobs.containsKey(id)) chosen.put(obj("lookup_id", id, "reference_job_id", id, "display_value", store.jobs.get(id).optJSONObject("values").optString("title")));
            }
            put(details, str(f, "column_name"), chosen);
        }
        return obj("job_details", details, "fields", fieldList, "next_transitions", nextTransitions(job),
                "parallel_transition_info", parallel, "custom_files_details", attachmentsByField(job),
                "currency_display_formats", new JSONObject(), "client_scripts", new JSONObject(),
                "conditional_scripts", new JSONObject(), "lineitem_details", lineItems(job), "layout_details", layoutDetails);
    }

    private JSONArray nextTransitions(JSONObject job) {
        JSONArray out = new JSONArray();
        for (JSONObject t : store.openTransitions(job)) {
            boolean form = t.optJSONArray("form").length() > 0;
            out.put(obj("transition_id", str(t, "transition_id"), "transition_name", str(t, "transition_name"),
                    "blueprint_id", str(t, "blueprint_id"), "des_stage_id", str(t, "des_stage_id"), "is_global", false,
                    "parallelgroup_id", str(t, "parallelgroup_id"), "is_completed", false,
                    "transitionsource_details", obj("src_stage_id", str(t, "src_stage_id")),
                    "transitionrulemap_details", obj("businessrule_details", obj("is_layout", form,
                            "layout_id", form ? str(t, "transition_id") : "-1", "transition_reference_id", str(t, "transition_id")))));
        }
        return out;
    }

    /** A transition: a form one first answers with its form, unless the values come with it; then it moves the job. */
    private JSONObject transition(Call c, JSONObject job) throws JSONException {
        String id = c.q("transitionId");
        JSONObject t = null;
        for (JSONObject open : store.openTransitions(job)) if (str(open, "transition_id").equals(id)) t = open;
        if (t == null) {
            return obj("response", arr(obj("status", "failure"), obj("code", "1409",
                    "message", "This transition is not available from the job's current stage.")));
        }
        JSONArray form = t.optJSONArray("form");
        boolean execute = "true".equals(c.q("executeTransition", "withFieldValues"));
        if (form.length() > 0 && !execute) return transitionForm(job, t);
        if (t.has("extension_id") && !execute) return transitionExtension(t);
        JSONObject values = formValues(c, str(job, "layout_id"), form);
        JSONObject missing = new JSONObject();
        for (int i = 0; i < form.length(); i++) {
            if (values.optString(form.optString(i)).isBlank()) put(missing, form.optString(i), "This value is required.");
        }
        if (missing.length() > 0) throw new Reply(400, obj("result", obj("errors", missing, "message", "Fill in the form.")));
        store.setValues(job, values, c.user);
        dropAttachments(c, job);
        keepFiles(c, job, null);
        if (t.has("subform")) keepRows(c, job);
        store.transition(job, t, c.user);
        return obj("is_transition_layout", false, "job_id", str(job, "id"), "stage_id", str(job, "stage_id"));
    }

    /** A transition that waits on an extension answers the extension to open; the job stays where it is. */
    private JSONObject transitionExtension(JSONObject t) {
        return obj("is_transition_layout", false, "is_extension", true, "extension_id", str(t, "extension_id"));
    }

    /** A transition's form: its fields (a user field with the org's users to pick), and the sub-form it asks for, with the job's rows. */
    private JSONObject transitionForm(JSONObject job, JSONObject t) {
        JSONArray formFields = new JSONArray();
        JSONArray current = new JSONArray();
        JSONArray form = t.optJSONArray("form");
        for (int i = 0; i < form.length(); i++) {
            JSONObject f = store.fieldByColumn(str(job, "layout_id"), form.optString(i));
            JSONObject ff = formField(f, true, "0");
            if (f.optInt("field_type") == 3 || f.optInt("field_type") == 23) put(ff, "picklist_details", userPicks(f));
            formFields.put(ff);
            current.put(obj(str(f, "column_name"), job.optJSONObject("values").optString(str(f, "column_name"))));
        }
        JSONObject subForms = new JSONObject();
        JSONObject sub = store.layouts.get(str(job, "layout_id")).optJSONObject("subform");
        if (t.has("subform") && sub != null) {
            // Each row's cells keyed <section>_<column>; the name the sub-form shows is its section's.
            JSONArray headers = new JSONArray();
            JSONArray rows = new JSONArray();
            JSONArray kept = job.has("rows") ? job.optJSONArray("rows") : new JSONArray();
            for (int r = 0; r < kept.length(); r++) rows.put(obj("row_id", str(kept.optJSONObject(r), "row_id"), "sf_details", new JSONArray()));
            for (JSONObject f : store.fieldsOf(str(job, "layout_id"))) {
                if (!str(f, "section_id").equals(str(sub, "section_id"))) continue;
                headers.put(formField(f, f.optBoolean("is_mandatory"), str(sub, "section_id")));
                for (int r = 0; r < kept.length(); r++) {
                    rows.optJSONObject(r).optJSONArray("sf_details").put(obj(str(sub, "section_id") + "_" + str(f, "column_name"), kept.optJSONObject(r).optString(str(f, "column_name"))));
                }
            }
            put(subForms, str(sub, "section_id"), obj("sf_name", str(sub, "section_name"), "sf_transition_header", headers, "form_rows", rows));
        }
        return obj("is_transition_layout", true, "layout_id", str(t, "transition_id"), "layout_name", str(t, "transition_name"),
                "parent_layout_id", str(job, "layout_id"), "transition_fields", formFields, "currentValues", current,
                "subform_details", subForms,
                "client_scripts", t.has("client_scripts") ? t.opt("client_scripts") : new JSONObject(), "phone_number_locales", new JSONObject());
    }

    /** A field as a transition's form gives it, in the given section ("0" outside a sub-form). */
    private static JSONObject formField(JSONObject f, boolean mandatory, String section) {
        JSONObject ff = obj("is_visible", true, "is_mandatory", mandatory, "parent_section_id", section,
                "field_type_value", f.optInt("field_type") == 3 ? "USERPICKLIST" : "TEXT", "default_value", "",
                "default_value_long", "", "display_format", 1, "picklist_details", new JSONArray());
        for (String k : keys(f)) if (!k.equals("is_mandatory")) put(ff, k, f.opt(k));
        return ff;
    }

    private JSONObject unlock(Call c, String jobId) {
        JSONObject job = jobOf(jobId);
        if (!locked(job)) return obj("error_code", 422, "message", "The job is not locked.");
        put(job, "unlocked", true);
        store.history(job, c.user, "unlock", "", "locked", "unlocked");
        return obj("lock_type", jobView(job).optJSONObject("lock_type"));
    }

    /** Newest entry first, in the app's words: operation 0 created, 1 updated, 2 removed, 3 added; a transition is its stage's change. */
    private JSONArray history(JSONObject job) throws JSONException {
        JSONArray h = job.optJSONArray("history");
        JSONArray out = new JSONArray();
        for (int i = h.length() - 1; i >= 0; i--) {
            JSONObject e = new JSONObject(h.optJSONObject(i).toString());
            String op = str(e, "operation");
            if (op.equals("transition")) continue;
            String field = op.equals("comment") ? "Comment" : op.equals("attachment") ? "Attachment" : op.equals("unlock") ? "Job lock" : systemField(job, str(e, "field"));
            put(e, "field", field);
            put(e, "operation", op.equals("create") ? "0" : op.equals("update") || op.equals("unlock") ? "1" : str(e, "to_value").isEmpty() ? "2" : "3");
            if (op.equals("unlock")) put(e, "to_value", "");
            out.put(e);
        }
        return out;
    }

    /** The name the app gives a changed field: Stage, or the code of a system field, else the field's name. */
    private String systemField(JSONObject job, String name) {
        if (name.equals("stage")) return "Stage";
        for (JSONObject f : store.fieldsOf(str(job, "layout_id"))) {
            if (!str(f, "alias_name").equals(name)) continue;
            switch (str(f, "column_name")) {
                case "title": return "TITLE";
                case "priority": return "PRIORITY_ID";
                case "record_owner": return "RECORD_OWNER";
                case "team_id": return "TEAM_ID";
                case "duedate": return "DUE_TIME";
                default: return name;
            }
        }
        return name;
    }

    /** Other jobs of the same requester, by layout: {layout: {list: {related_list_name, job_list}}}. */
    private JSONObject related(JSONObject job) {
        JSONObject out = new JSONObject();
        for (JSONObject other : store.jobs.values()) {
            if (other == job || !str(other, "requestor_id").equals(str(job, "requestor_id"))) continue;
            String layoutId = str(other, "layout_id");
            if (!out.has(layoutId)) {
                put(out, layoutId, obj("requester_jobs", obj("related_list_name",
                        str(store.layouts.get(layoutId), "layout_name") + " by the same requester", "job_list", new JSONArray())));
            }
            out.optJSONObject(layoutId).optJSONObject("requester_jobs").optJSONArray("job_list").put(jobView(other));
        }
        return out;
    }

    private Object comment(Call c, JSONObject job, String commentId) {
        JSONArray comments = job.optJSONArray("comments");
        if (commentId.isEmpty() && !c.method.equals("POST")) {
            return obj("data", page(comments, c));
        }
        if (!c.method.equals("GET") && locked(job)) throw error(403, "The job is locked.");
        if (commentId.isEmpty()) {
            String text = c.q("content", "comment");
            if ((text == null || text.isBlank()) && c.files.isEmpty()) throw error(422, "The comment is empty.");
            long t = store.now();
            JSONObject cm = obj("job_id", str(job, "id"), "comment_id", store.nextId(), "comment", text == null ? "" : text,
                    "updated_author_id", c.user, "author_name", str(store.users.get(c.user), "display_name"),
                    "created_time", String.valueOf(t), "updated_time", String.valueOf(t), "attachments", new JSONArray());
            keepFiles(c, job, cm.optJSONArray("attachments"));
            comments.put(cm);
            store.history(job, c.user, "comment", "comment", "", str(cm, "comment"));
            store.notifyOwner(job, c.user, "comment", "", str(cm, "comment"));
            return cm;
        }
        for (int i = 0; i < comments.length(); i++) {
            JSONObject cm = comments.optJSONObject(i);
            if (!str(cm, "comment_id").equals(commentId)) continue;
            if (c.method.equals("DELETE")) {
                comments.remove(i);
                return obj("result", true, "comment_id", commentId);
            }
            if (!c.method.equals("POST")) return cm;
            if (!str(cm, "updated_author_id").equals(c.user)) throw error(403, "Only the author can edit a comment.");
            put(cm, "comment", c.q("content", "comment"));
            put(cm, "updated_time", String.valueOf(store.now()));
            keepFiles(c, job, cm.optJSONArray("attachments"));
            return cm;
        }
        throw error(404, "The comment does not exist.");
    }

    private Object attachment(Call c, JSONObject job, String attachmentId) {
        if (attachmentId.isEmpty() && c.method.equals("POST")) {
            if (locked(job)) throw error(403, "The job is locked.");
            return keepFiles(c, job, null);
        }
        if (attachmentId.isEmpty()) {
            JSONArray all = job.optJSONArray("attachments");
            return obj("data", page(all, c), "total_count", all.length());
        }
        JSONArray atts = job.optJSONArray("attachments");
        for (int i = 0; i < atts.length(); i++) {
            if (!str(atts.optJSONObject(i), "attachment_id").equals(attachmentId)) continue;
            if (c.method.equals("DELETE")) {
                if (locked(job)) throw error(403, "The job is locked.");
                store.history(job, c.user, "attachment", str(atts.optJSONObject(i), "field"), str(atts.optJSONObject(i), "file_name"), "");
                atts.remove(i);
                return obj("result", "success");
            }
            return store.files.get(attachmentId);
        }
        JSONArray comments = job.optJSONArray("comments");
        for (int i = 0; i < comments.length(); i++) {
            JSONArray files = comments.optJSONObject(i).optJSONArray("attachments");
            for (int j = 0; j < files.length(); j++) {
                if (str(files.optJSONObject(j), "attachment_id").equals(attachmentId)) return store.files.get(attachmentId);
            }
        }
        throw error(404, "The attachment does not exist.");
    }

    private JSONObject properties(Call c, JSONObject job) {
        JSONObject props = job.optJSONObject("props");
        String key = c.q("propertyKey", "key");
        String value = c.q("propertyValue", "value");
        if (value != null) put(props, key, value);
        return obj("key", key, "value", props.optString(key, ""));
    }

    // ---- users ----

    private Object user(Call c) throws JSONException {
        String a = c.seg(1);
        if (!c.method.equals("GET") && store.users.get(c.user).optInt("is_admin") != 1) {
            throw error(403, "Only administrators can manage users.");
        }
        if (a.equals("reinvite")) {
            JSONObject u = userOf(c.seg(2));
            return obj("reinvited_users", arr(str(u, "email_id")));
        }
        if (a.isEmpty() && c.method.equals("POST")) return addUsers(c);
        if (a.isEmpty()) {
            String status = c.q("userStatus", "userListType");
            boolean all = "true".equals(c.q("includeAll", "userListFlag"));
            JSONArray list = new JSONArray();
            for (JSONObject u : store.users.values()) {
                int s = u.optInt("user_status");
                if (all || (status == null ? s == 1 : String.valueOf(s).equals(status))) list.put(userView(u));
            }
            return page(list, c);
        }
        JSONObject u = userOf(a);
        if (c.method.equals("DELETE")) {
            put(u, "user_status", 3);
            return obj("result", "success");
        }
        if (!c.method.equals("POST")) return userView(u);
        String action = c.params.get("action");
        if ("reactivate".equals(action) || "deactivate".equals(action)) {
            if (a.equals(c.user)) return obj("Error", "You cannot change your own status.");
            if ("reactivate".equals(action) && atUserLimit()) return obj("Error", "You have exceeded the maximum user limit of your plan.");
            put(u, "user_status", "reactivate".equals(action) ? 1 : 2);
            return obj("result", "success");
        }
        if (c.q("profile") != null && !c.q("profile").isEmpty()) put(u, "profile_id", c.q("profile"));
        JSONArray roles = new JSONArray(c.or("roles", "[]"));
        if (roles.length() > 0) put(u, "role_id", roles.optString(0));
        put(u, "teams", toStrings(new JSONArray(c.or("teams", "[]"))));
        put(u, "reporting_to", c.or("reportingTo", "null"));
        return obj("success", true, "message", "The user is updated.");
    }

    private JSONObject userOf(String id) {
        JSONObject u = store.users.get(id);
        if (u == null) throw error(404, "The user does not exist.");
        return u;
    }

    private static JSONArray toStrings(JSONArray a) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < a.length(); i++) out.put(a.optString(i));
        return out;
    }

    /** Adds users by e-mail: new ones are invited, known ones come back active. */
    private JSONObject addUsers(Call c) throws JSONException {
        JSONArray details = new JSONArray(c.q("userDetails", "users"));
        JSONArray added = new JSONArray();
        JSONArray already = new JSONArray();
        JSONArray back = new JSONArray();
        for (int i = 0; i < details.length(); i++) {
            JSONObject d = details.getJSONObject(i);
            String email = str(d, "emailId");
            JSONObject known = null;
            for (JSONObject u : store.users.values()) if (str(u, "email_id").equalsIgnoreCase(email)) known = u;
            if (known != null && known.optInt("user_status") == 1) {
                already.put(email);
            } else if (atUserLimit()) {
                return obj(known != null ? "reactived_user_count_exceed" : "user_count_exceed", arr(email), "added_before_limit", added);
            } else if (known != null) {
                put(known, "user_status", 1);
                back.put(email);
            } else {
                String id = store.nextId();
                String profile = str(d, "profile").isEmpty() ? "802" : str(d, "profile");
                JSONArray roles = new JSONArray(c.or("roles", "[]"));
                store.addUser(id, email.replaceAll("@.*", ""), email, profile, roles.length() > 0 ? roles.optString(0) : "902", "", false);
                put(store.users.get(id), "teams", toStrings(new JSONArray(c.or("teams", "[]"))));
                put(store.users.get(id), "confirmed_status", 0);
                put(store.users.get(id), "accounts_userid", "-1"); // no account of its own until the invitation is accepted
                added.put(email);
            }
        }
        JSONObject out = new JSONObject();
        if (added.length() > 0) put(out, "newly_added_user_list", added);
        if (back.length() > 0) put(out, "reactived_user_list", back);
        if (already.length() > 0) put(out, "already_user_in_the_portal", already);
        return out;
    }

    /** The free plan allows five active users. */
    private boolean atUserLimit() {
        int active = 0;
        for (JSONObject u : store.users.values()) if (u.optInt("user_status") == 1) active++;
        return "Free".equals(str(store.org, "plan_name")) && active >= 5;
    }

    JSONObject userView(JSONObject u) {
        JSONArray teamDetails = new JSONArray();
        JSONArray teamIds = u.optJSONArray("teams");
        for (int i = 0; i < store.teams.length(); i++) {
            if (contains(teamIds, str(store.teams.optJSONObject(i), "group_id"))) teamDetails.put(store.teams.optJSONObject(i));
        }
        JSONArray roleMap = new JSONArray();
        for (int i = 0; i < store.roles.length(); i++) {
            if (str(store.roles.optJSONObject(i), "role_id").equals(str(u, "role_id"))) roleMap.put(obj("role_details", store.roles.optJSONObject(i)));
        }
        JSONObject v = obj("profile_name", profileName(str(u, "profile_id")), "profile_display_name", profileName(str(u, "profile_id")),
                "team_details", teamDetails, "role_user_map", roleMap);
        for (String k : keys(u)) if (!k.equals("teams")) put(v, k, u.opt(k));
        return v;
    }

    // ---- layout members ----

    private JSONObject members(Call c) throws JSONException {
        String layoutId = c.q("layoutId");
        JSONArray list = store.layoutMembers.get(layoutId);
        if (list == null) throw error(404, "Layout not found.");
        String kind = c.seg(0);
        if (kind.equals("manageusers")) {
            JSONArray all = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                JSONObject m = list.optJSONObject(i);
                JSONObject u = store.users.get(str(m, "id"));
                all.put(obj("id", str(m, "id"), "entity_type", m.optInt("entity_type"), "usertype_id", str(m, "usertype_id"),
                        "text", u != null ? str(u, "display_name") : entityName(m), "email_id", u != null ? str(u, "email_id") : ""));
            }
            JSONObject roleUsers = new JSONObject();
            JSONObject teamUsers = new JSONObject();
            for (JSONObject u : store.users.values()) {
                if (u.optInt("user_status") != 1) continue;
                if (!roleUsers.has(str(u, "role_id"))) put(roleUsers, str(u, "role_id"), new JSONArray());
                roleUsers.optJSONArray(str(u, "role_id")).put(str(u, "user_id"));
                JSONArray teamIds = u.optJSONArray("teams");
                for (int i = 0; i < teamIds.length(); i++) {
                    if (!teamUsers.has(teamIds.optString(i))) put(teamUsers, teamIds.optString(i), new JSONArray());
                    teamUsers.optJSONArray(teamIds.optString(i)).put(str(u, "user_id"));
                }
            }
            return obj("allValues", all, "usertypes_map", arr(obj("id", "1", "name", "Requester"), obj("id", "2", "name", "Agent")),
                    "roles", obj("roleUsers", roleUsers), "teams", obj("teamVsUsers", teamUsers));
        }
        String entityId = c.q("entityId");
        if (kind.equals("inviteandassociate")) {
            if (entityId == null) {
                JSONObject added = addUsers(withDetails(c, c.q("emailId")));
                for (JSONObject u : store.users.values()) if (str(u, "email_id").equalsIgnoreCase(c.q("emailId"))) entityId = str(u, "user_id");
                list.put(obj("id", entityId, "entity_type", 0, "usertype_id", "1"));
                return obj("result", "success", "users", added);
            }
            list.put(obj("id", entityId, "entity_type", Integer.parseInt(c.or("entityType", "0")), "usertype_id", "1"));
            return obj("result", "success");
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.optJSONObject(i);
            if (!str(m, "id").equals(entityId)) continue;
            if (kind.equals("deleteassociation")) list.remove(i);
            else put(m, "usertype_id", c.q("newUserTypeId"));
            return obj("result", "success");
        }
        throw error(404, "The member does not exist.");
    }

    private Call withDetails(Call c, String email) {
        Call d = new Call();
        d.user = c.user;
        d.params.put("userDetails", arr(obj("emailId", email, "profile", "")).toString());
        return d;
    }

    private String entityName(JSONObject m) {
        JSONArray source = m.optInt("entity_type") == 1 ? store.teams : store.roles;
        String idKey = m.optInt("entity_type") == 1 ? "group_id" : "role_id";
        String nameKey = m.optInt("entity_type") == 1 ? "group_name" : "role_name";
        for (int i = 0; i < source.length(); i++) {
            if (str(source.optJSONObject(i), idKey).equals(str(m, "id"))) return str(source.optJSONObject(i), nameKey);
        }
        return "";
    }

    // ---- custom views ----

    /** A view's criteria value that stands for the user who lists the view's jobs. */
    static final String CURRENT_USER = "${current_user}";

    private JSONObject customViewOf(String id) {
        JSONObject v = store.views.get(id);
        if (v == null) throw error(404, "The custom view does not exist.");
        return v;
    }

    /** Who may list a view's jobs: its owner, everyone for a view shared with all ("all", the default), the users it names for "select". */
    private boolean mayUseView(String user, JSONObject v) {
        String share = v.optString("share", "all");
        return str(v, "owner").equals(user) || share.equals("all") || share.equals("select") && contains(v.optJSONArray("shared_users"), user);
    }

    private JSONObject viewOut(JSONObject v, String user) {
        boolean fav = contains(v.optJSONArray("favourites"), user);
        return obj("customview_id", str(v, "customview_id"), "name", str(v, "name"), "service_id", str(v, "service_id"),
                "created_on", v.optLong("created_on"), "is_default", v.optInt("is_default"), "view_type", "custom_view",
                "customviewconf_details", obj(user, obj("is_favourite", fav)));
    }

    private Object customView(Call c) throws JSONException {
        if (c.seg(0).equals("favoriteCustomView") || c.seg(1).equals("favorite")) {
            String id = c.seg(0).equals("favoriteCustomView") ? c.seg(1) : c.seg(2);
            JSONObject v = customViewOf(id);
            JSONArray favs = v.optJSONArray("favourites");
            boolean on = "true".equals(c.q("isFavorite"));
            JSONArray next = new JSONArray();
            for (int i = 0; i < favs.length(); i++) if (!favs.optString(i).equals(c.user)) next.put(favs.optString(i));
            if (on) next.put(c.user);
            put(v, "favourites", next);
            return obj("success", true, "cview_id", id, "isfav", String.valueOf(on));
        }
        if (c.method.equals("POST")) {
            String name = c.q("name");
            if (name == null || name.isBlank()) return obj("error", "Enter a name for the view.");
            for (JSONObject v : store.views.values()) if (str(v, "name").equalsIgnoreCase(name)) return obj("error", "A view with this name exists.");
            store.addCustomView(c.user, name, c.or("layoutId", ""), new JSONArray(c.or("criteria", "[]")));
            JSONObject v = null;
            for (JSONObject each : store.views.values()) v = each;
            put(v, "description", c.or("description", ""));
            put(v, "pattern", c.or("pattern", ""));
            put(v, "share", c.or("sharePermission", "all"));
            put(v, "shared_users", arr((Object[]) c.or("sharedUsers", "").split(",")));
            if ("true".equals(c.q("isFavorite"))) v.optJSONArray("favourites").put(c.user);
            return viewOut(v, c.user);
        }
        String layoutId = c.q("layoutId");
        JSONArray out = new JSONArray();
        for (JSONObject v : store.views.values()) {
            if ((layoutId == null || layoutId.isEmpty() || str(v, "service_id").equals(layoutId)) && mayUseView(c.user, v)) out.put(viewOut(v, c.user));
        }
        return page(out, c);
    }

    // ---- drafts ----

    private Object draft(Call c) {
        String a = c.seg(1);
        if (a.equals("publishdraftjob")) {
            JSONObject d = draftOf(c.q("welraVioId", "draftId"));
            JSONObject values = d.optJSONObject("values");
            JSONObject changed = formValues(c, str(d, "layout_id"), null);
            for (String k : keys(changed)) put(values, k, changed.opt(k));
            if (values.optString("title").isBlank()) throw error(422, "Title is required.");
            store.drafts.remove(str(d, "id"));
            JSONObject job = store.addJob(str(d, "layout_id"), c.user, values.optString("title"), values);
            return jobView(job);
        }
        if (a.isEmpty() && c.method.equals("POST")) {
            String layoutId = c.q("layoutId");
            if (!store.layouts.containsKey(layoutId)) throw error(404, "Layout not found.");
            String id = store.nextId();
            store.drafts.put(id, obj("id", id, "layout_id", layoutId, "owner", c.user, "created", store.now(),
                    "values", formValues(c, layoutId, null)));
            return draftView(store.drafts.get(id));
        }
        if (a.isEmpty()) {
            JSONArray list = new JSONArray();
            for (JSONObject d : store.drafts.values()) {
                if (!str(d, "owner").equals(c.user)) continue;
                JSONObject l = store.layouts.get(str(d, "layout_id"));
                list.put(obj("draft_job_id", str(d, "id"), "layout_id", str(d, "layout_id"), "draft_layout_name", str(l, "layout_name"),
                        "title", d.optJSONObject("values").optString("title"), "draft_layout_isactive", l.optBoolean("is_active")));
            }
            return obj("data", page(list, c), "count", list.length());
        }
        JSONObject d = draftOf(a);
        if (c.method.equals("DELETE")) {
            store.drafts.remove(a);
            return obj("draft_job_id", a, "is_deleted", true);
        }
        if (c.method.equals("POST")) {
            JSONObject values = d.optJSONObject("values");
            JSONObject changed = formValues(c, str(d, "layout_id"), null);
            for (String k : keys(changed)) put(values, k, changed.opt(k));
        }
        return draftView(d);
    }

    private JSONObject draftOf(String id) {
        JSONObject d = id == null ? null : store.drafts.get(id);
        if (d == null) throw error(404, "The draft does not exist.");
        return d;
    }

    /** A draft as the add form it was saved from: the layout's sections with the draft's values, which "data" also holds. */
    private JSONObject draftView(JSONObject d) {
        JSONObject values = d.optJSONObject("values");
        JSONObject form = layoutDetails(str(d, "layout_id"), values, new JSONArray());
        JSONObject data = new JSONObject();
        for (String k : keys(values)) put(data, k, values.opt(k));
        put(data, "created_on", String.valueOf(d.optLong("created")));
        put(form, "draft_job_id", str(d, "id"));
        put(form, "data", data);
        return obj("addjob_form", form);
    }

    // ---- my requests / timeline ----

    /** The signed-in user's requests, sorted as asked and grouped by stage ("timeline") or layout, paged. */
    private JSONObject myRequests(Call c) {
        String layoutId = c.q("timelineLayoutId", "layoutId");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject job : store.jobs.values()) {
            if (str(job, "requestor_id").equals(c.user) && (layoutId == null || str(job, "layout_id").equals(layoutId))) {
                mine.add(jobView(job));
            }
        }
        String sortBy = c.or("sortBy", "created_on");
        String key = sortBy.startsWith("due") ? "due_time_long" : sortBy.startsWith("modified") ? "modified_time_long" : "created_time_long";
        mine.sort((x, y) -> Long.compare(x.optLong(key), y.optLong(key)));
        if (!"ascending".equals(c.q("sortOrder"))) java.util.Collections.reverse(mine);
        JSONArray paged = page(new JSONArray(mine), c);
        String groupBy = c.or("groupBy", "");
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (int i = 0; i < paged.length(); i++) {
            JSONObject v = paged.optJSONObject(i);
            String group = groupBy.equals("timeline") || groupBy.contains("stage") ? str(v, "stage_name")
                    : groupBy.contains("layout") ? str(v, "layout_name") : "";
            JSONObject owner = store.users.get(str(v, "record_owner_id"));
            groups.computeIfAbsent(group, g -> obj("display_name", g, "job", new JSONArray())).optJSONArray("job").put(
                    obj("job_id", str(v, "id"), "title", str(v, "title"), "job_prefix", str(store.layouts.get(str(v, "layout_id")), "prefix"),
                    "job_no", str(v, "no"), "record_owner", str(v, "record_owner_id"), "assignee_name", owner == null ? "" : str(owner, "display_name"),
                    "layout_id", str(v, "layout_id"), "layout_name", str(v, "layout_name"), "team_id", str(v, "team_id"),
                    "priority_id", str(v, "priority"), "priority_name", pickValue(str(v, "priority")),
                    "due_time", str(v, "due_time_long"), "modified_on", str(v, "modified_time_long"),
                    "created_on", str(v, "created_time_long"), "is_closed", v.optBoolean("is_closed"),
                    "blueprint_id", str(v, "blueprint_id"), "escalation_time", "null", "stage_id", str(v, "stage_id"),
                    "stage_name", str(v, "stage_name"), "lock_type", v.optJSONObject("lock_type")));
        }
        return obj("timeline_data", new JSONArray(groups.values()));
    }

    private String pickValue(String id) {
        for (JSONObject f : store.fields.values()) {
            JSONArray picks = f.optJSONArray("picklist_details");
            for (int i = 0; picks != null && i < picks.length(); i++) {
                if (str(picks.optJSONObject(i), "picklist_id").equals(id)) return str(picks.optJSONObject(i), "value");
            }
        }
        return "";
    }

    // ---- reports and blueprints ----

    private Object report(Call c) throws JSONException {
        boolean usage = c.seg(0).equals("updateUsageReport") || c.seg(1).equals("updateUsageReport");
        // A change of the usage report's mode or blueprint is answered with the report as it is now.
        String id = !usage ? c.seg(1) : c.seg(0).equals("updateUsageReport") ? c.seg(1) : c.seg(2);
        if (usage) store.usageReports.put(id, obj("mode", c.or("action", "status")));
        JSONObject folder = obj("foldername", "Blueprint reports", "folder_id", "9001", "folder_type", 1, "isdefault", true);
        if (id.isEmpty()) {
            // One folder; its report_details holds each report under its id. The org has one usage report
            // (under its first blueprint's id): the report's own picker chooses the blueprint it counts.
            JSONObject details = new JSONObject();
            for (JSONObject l : store.layouts.values()) {
                if (details.length() == 0) put(details, str(l, "blueprint_id"), obj("id", str(l, "blueprint_id"), "name", USAGE_REPORT,
                        "description", "How often jobs of a blueprint passed each stage or transition", "createdon", "1700000000000"));
            }
            put(details, CHART_REPORT, obj("id", CHART_REPORT, "name", "Jobs by stage", "description", "How many jobs are in each stage", "createdon", "1700000000000"));
            return arr(obj("foldername", str(folder, "foldername"), "folder_id", str(folder, "folder_id"), "report_details", details));
        }
        if (id.equals(CHART_REPORT)) return chartReport(folder);
        JSONObject layout = null;
        for (JSONObject l : store.layouts.values()) if (str(l, "blueprint_id").equals(id)) layout = l;
        if (layout == null) throw error(404, "The report does not exist.");
        if (c.method.equals("POST") && !usage) {
            put(layout, "report_name", c.or("name", ""));
            put(layout, "report_criteria", c.or("criteria", "[]"));
        }
        // The blueprint the report is filtered on (the saved criteria's value), else its own.
        JSONObject criteria = new JSONArray(layout.optString("report_criteria", "[]")).optJSONObject(0);
        JSONObject report = layout;
        for (JSONObject l : store.layouts.values()) if (criteria != null && str(l, "blueprint_id").equals(str(criteria, "column_value"))) layout = l;
        // Usage of the blueprint from the jobs' histories: how often jobs entered each stage
        // ("status", the default) or how often each transition was performed ("transition").
        boolean byStage = !"transition".equals(str(store.usageReports.getOrDefault(id, obj("mode", "status")), "mode"));
        Map<String, Integer> counts = new LinkedHashMap<>();
        JSONArray stageNames = new JSONArray();
        JSONObject transitionNames = new JSONObject();
        for (JSONObject st : store.stages.values()) {
            if (!str(st, "layout_id").equals(str(layout, "layout_id"))) continue;
            stageNames.put(str(st, "name"));
            if (byStage) counts.put(str(st, "name"), 0);
        }
        for (JSONObject t : store.transitions.values()) {
            if (!str(t, "layout_id").equals(str(layout, "layout_id"))) continue;
            put(transitionNames, str(t, "transition_name"), str(t, "transition_id"));
            if (!byStage) counts.put(str(t, "transition_name"), 0);
        }
        for (JSONObject job : store.jobs.values()) {
            if (!str(job, "layout_id").equals(str(layout, "layout_id"))) continue;
            JSONArray h = job.optJSONArray("history");
            for (int i = 0; i < h.length(); i++) {
                JSONObject e = h.optJSONObject(i);
                String key = byStage && str(e, "operation").equals("create") ? str(store.stages.get(store.firstStage(str(job, "layout_id"))), "name")
                        : byStage && str(e, "field").equals("stage") ? str(e, "to_value")
                        : !byStage && str(e, "operation").equals("transition") ? str(e, "from_value") : null;
                if (key != null) counts.merge(key, 1, Integer::sum);
            }
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) data.put(obj("plot_column", e.getKey(), "count", String.valueOf(e.getValue())));
        return obj("report_data", data, "plotColumn_type", byStage ? "no_of_time_in_status" : "no_of_time_transition_performed",
                "blueprintId", str(layout, "blueprint_id"), "stage_obj", stageNames, "transition_obj", transitionNames, "chart_type", "bar",
                "columnx_title", byStage ? "Stage" : "Transition", "columny_title", "Times", "name", str(report, "report_name").isEmpty() ? USAGE_REPORT : str(report, "report_name"),
                "description", "How often jobs of this blueprint passed each " + (byStage ? "stage" : "transition"),
                "createdon", "1700000000000", "report_folder_details", arr(folder));
    }

    static final String CHART_REPORT = "4900";
    /** The one name under which the app opens a report as a blueprint usage report. */
    static final String USAGE_REPORT = "Blueprint usage report";

    /** A chart report: the org's jobs counted by their stage, one bar a stage. */
    private JSONObject chartReport(JSONObject folder) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject st : store.stages.values()) counts.put(str(st, "id"), 0);
        for (JSONObject job : store.jobs.values()) if (counts.containsKey(str(job, "stage_id"))) counts.merge(str(job, "stage_id"), 1, Integer::sum);
        JSONArray data = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) data.put(arr(str(store.stages.get(e.getKey()), "name"), e.getValue()));
        return obj("report_data", data, "chart_type", "verticalbar", "columnx_title", "Stage", "columny_title", "Jobs", "name", "Jobs by stage",
                "description", "How many jobs are in each stage", "createdon", "1700000000000", "report_folder_details", arr(folder));
    }

    /** The blueprint graph of a layout (by blueprint id) or of a job's layout, its stages and transitions. */
    private JSONObject blueprint(String blueprintId, JSONObject job) {
        String layoutId = null;
        for (JSONObject l : store.layouts.values()) {
            if (job != null ? str(l, "layout_id").equals(str(job, "layout_id")) : str(l, "blueprint_id").equals(blueprintId)) {
                layoutId = str(l, "layout_id");
            }
        }
        if (layoutId == null) throw error(404, "The blueprint does not exist.");
        JSONArray stageList = new JSONArray();
        int x = 0;
        for (JSONObject st : store.stages.values()) {
            if (!str(st, "layout_id").equals(layoutId)) continue;
            stageList.put(obj("stage_id", str(st, "id"), "name", str(st, "name"), "color", str(st, "color"),
                    "type", st.optBoolean("type") ? "end" : "stage", "is_start_stage", String.valueOf(str(st, "id").equals(store.firstStage(layoutId))),
                    "data", obj("position", (x += 200) + " 100").toString()));
        }
        JSONArray transitionList = new JSONArray();
        for (JSONObject t : store.transitions.values()) {
            if (!str(t, "layout_id").equals(layoutId)) continue;
            transitionList.put(obj("transition_name", str(t, "transition_name"), "transition_id", str(t, "transition_id"),
                    "is_global", "false", "des_stage_id", str(t, "des_stage_id"), "data", "{}",
                    "transitionsource_details", arr(obj("src_stage_id", str(t, "src_stage_id"),
                            "data", obj("fromPort", "R", "points", "[]").toString()))));
        }
        return obj("blueprint_id", str(store.layouts.get(layoutId), "blueprint_id"), "name", str(store.layouts.get(layoutId), "blueprint_name"),
                "data", obj("position", "0 100").toString(),
                "status_details", stageList, "transition_details", transitionList,
                "current_stage_id", job == null ? "" : str(job, "stage_id"));
    }

    // ---- notifications ----

    private JSONObject push(Call c) {
        String action = c.or("action", "");
        switch (action) {
            case "register":
            case "unregister":
                String device = c.q("notificationId", "nfId");
                if (device == null) throw error(422, "The device token is missing.");
                if (action.equals("register")) devices.put(device, obj("user", c.user, "installationId", c.q("installationId", "insId")));
                else devices.remove(device);
                return obj("result", "success");
            case "installationId":
                return obj("installationId", "ins-" + c.user);
            case "getBadge":
                return obj("badge_count", mine(c).size());
            case "resetbadge":
                for (JSONObject n : mine(c)) put(n, "is_new", false);
                return obj("result", "success", "badge_count", 0);
            case "getnotificationlist":
                List<JSONObject> all = new ArrayList<>();
                for (Store s : orgs.values()) for (JSONObject n : s.notifications) if (str(n, "user_id").equals(c.user)) all.add(n);
                all.sort((x, y) -> Long.compare(y.optLong("time"), x.optLong("time")));
                String from = c.q("fromId", "time");
                String to = c.q("toId", "requestId");
                int count = Integer.parseInt(c.or("count", "0"));
                if (count <= 0) count = 50;
                JSONArray out = new JSONArray();
                boolean after = from == null;
                for (JSONObject n : all) {
                    if (str(n, "nfk").equals(to)) break;
                    if (after && out.length() < count) out.put(n);
                    if (!after && str(n, "nfk").equals(from)) after = true;
                }
                return obj("notifications", out, "has_more", all.size() > out.length());
            default:
                throw error(422, "Unknown action.");
        }
    }

    private List<JSONObject> mine(Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (Store s : orgs.values()) {
            for (JSONObject n : s.notifications) if (str(n, "user_id").equals(c.user) && n.optBoolean("is_new")) list.add(n);
        }
        return list;
    }

    // ---- extensions: none are installed in this org ----

    /** The apps installed on a layout, by app id, each with its widgets: none where the layout holds none. */
    private JSONObject apps(String layoutId) {
        JSONObject layout = layoutId == null ? null : store.layouts.get(layoutId);
        JSONArray installed = layout == null ? null : layout.optJSONArray("extensions");
        JSONObject apps = new JSONObject();
        for (int i = 0; installed != null && i < installed.length(); i++) {
            put(apps, str(installed.optJSONObject(i), "id"), installed.optJSONObject(i));
        }
        return apps;
    }

    private Object extension(Call c) throws JSONException {
        String a = c.seg(1);
        if (a.equals("entity-properties")) return properties(c, jobOf(c.q("jobId")));
        if (c.seg(0).equals("attachment") && a.equals("extension") || c.seg(0).equals("extension") && a.equals("attachment")) {
            JSONObject job = jobOf(c.q("job_id"));
            if (locked(job)) throw error(403, "The job is locked.");
            JSONObject data = new JSONObject(c.or("extensionData", "{}"));
            String id = store.nextId();
            String name = data.optString("file_name", data.optString("name", "Extension file"));
            JSONObject file = obj("attachment_id", id, "field", "attachments", "file_name", name,
                    "file_size", 0, "content_type", "", "attachment_type", 2, "type_value", "extension", "author_id", c.user,
                    "author_name", str(store.users.get(c.user), "display_name"), "created_time", String.valueOf(store.now()),
                    "added_via", "extension", "attachment_url", "", "extension_attachment_details", data.toString());
            job.optJSONArray("attachments").put(file);
            store.history(job, c.user, "attachment", "attachments", "", name);
            return arr(file);
        }
        if (a.equals("getapps")) return apps(c.q("serviceId"));
        throw error(404, "The extension does not exist.");
    }
}
