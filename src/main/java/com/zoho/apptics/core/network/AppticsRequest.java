/*
 * Holds one prepared HTTP request: an absolute URL, a header map, a string body and a file part,
 * where the last three may each be null. Builder collects a relative path and the maps. Its
 * build() joins the query map onto the path, prefixes the base URL read from the app context in
 * AppticsCoreGraph, and creates an AppticsRequest whose fields are final. AppticsMultiPartFormData
 * is a plain value type that describes one file field.
 */
package com.zoho.apptics.core.network;

import com.zoho.apptics.core.UtilsKt;
import com.zoho.apptics.core.di.AppticsCoreGraph;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class AppticsRequest {
    /**
     * Null when the builder was never given headers; getHeaders returns this same map.
     */
    private final HashMap headers;
    /**
     * Null when no body was set, as in the feed attachment and consent requests.
     */
    private final String body;
    private final AppticsMultiPartFormData multipart;
    private final URL url;

    /**
     * Describes one file field of a multipart form: the field name, the file name to report, its
     * content type and the File it refers to. All four are required, and equals and hashCode
     * compare all four.
     */
    public static final class AppticsMultiPartFormData {
        private final String contentType;
        private final File file;
        private final String fileName;
        private final String name;

        public AppticsMultiPartFormData(String name, String fileName, String contentType, File file) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(fileName, "fileName");
            Intrinsics.checkNotNullParameter(contentType, "contentType");
            Intrinsics.checkNotNullParameter(file, "file");
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.file = file;
        }

        public final String getName() {
            return this.name;
        }

        public final String getFileName() {
            return this.fileName;
        }

        public final String getContentType() {
            return this.contentType;
        }

        public final File getFile() {
            return this.file;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AppticsMultiPartFormData(name=");
            sb.append(this.name);
            sb.append(", fileName=");
            sb.append(this.fileName);
            sb.append(", contentType=");
            sb.append(this.contentType);
            sb.append(", file=");
            sb.append(this.file);
            sb.append(')');
            return sb.toString();
        }

        /**
         * Combines the four fields with the multiplier 31 in constructor order; none can be null,
         * so no null check is needed.
         */
        public int hashCode() {
            return ((this.name.hashCode() * 31 + this.fileName.hashCode()) * 31 + this.contentType.hashCode()) * 31 + this.file.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AppticsMultiPartFormData)) {
                return false;
            }
            AppticsMultiPartFormData that = (AppticsMultiPartFormData) other;
            if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.fileName, that.fileName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.contentType, that.contentType)) {
                return false;
            }
            return Intrinsics.areEqual(this.file, that.file);
        }
    }

    /**
     * Mutable collector for one request. Fields start from the constructor and each setter
     * replaces its field rather than merging, returning this for chaining.
     */
    public static final class Builder {
        private String body;
        private HashMap headers;
        private AppticsMultiPartFormData multipart;
        /**
         * Kept apart from url until build() appends it as a query string.
         */
        private HashMap queryParams;
        /**
         * Starts as a relative path. build() appends the query string to this field itself, so a
         * second build() on the same Builder would append the query again.
         */
        private String url;

        public Builder(String url, HashMap headers, HashMap queryParams, String body, AppticsMultiPartFormData multipart) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.url = url;
            this.headers = headers;
            this.queryParams = queryParams;
            this.body = body;
            this.multipart = multipart;
        }

        /**
         * Default-argument constructor: bits 1 to 4 (2, 4, 8, 16) null headers, queryParams, body
         * and multipart. The service passes 30, all four bits, so it starts with the path alone;
         * marker is unused.
         */
        public Builder(String url, HashMap headers, HashMap queryParams, String body, AppticsMultiPartFormData multipart, int mask, DefaultConstructorMarker marker) {
            this(url, (mask & 2) != 0 ? null : headers, (mask & 4) != 0 ? null : queryParams, (mask & 8) != 0 ? null : body, (mask & 16) != 0 ? null : multipart);
        }

        public final Builder setHeaders(HashMap headers) {
            Intrinsics.checkNotNullParameter(headers, "headers");
            this.headers = headers;
            return this;
        }

        public final Builder setQueryParams(HashMap queryParams) {
            Intrinsics.checkNotNullParameter(queryParams, "queryParams");
            this.queryParams = queryParams;
            return this;
        }

        public final Builder setBody(String requestBody) {
            Intrinsics.checkNotNullParameter(requestBody, "requestBody");
            this.body = requestBody;
            return this;
        }

        public final Builder setMultipart(AppticsMultiPartFormData multipart) {
            Intrinsics.checkNotNullParameter(multipart, "multipart");
            this.multipart = multipart;
            return this;
        }

        /**
         * Any failure while encoding or creating the URL, checked exceptions included, leaves
         * through rethrow unchanged.
         */
        public final AppticsRequest build() {
            try {
                HashMap queryParams = this.queryParams;
                // A null map adds nothing, but an empty map still leaves a trailing "?".
                if (queryParams != null) {
                    this.url = this.url + "?";
                    int index = 0;
                    for (Object item : queryParams.entrySet()) {
                        int nextIndex = index + 1;
                        // Index guard from indexed iteration; index goes negative only after an
                        // int overflow.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        Map.Entry entry = (Map.Entry) item;
                        Object key = entry.getKey();
                        // Only values are URL-encoded, while keys are added as they are. Each
                        // value is cast to String, so a map holding other types fails here. For
                        // example, deviceid mapped to "a b" becomes deviceid=a+b.
                        String value = URLEncoder.encode((String) entry.getValue());
                        this.url = this.url + key + "=" + value;
                        // Adds "&" after every entry except the last. With two entries, index 0
                        // gets one and index 1 (size - 1) does not, which gives "?a=1&b=2".
                        if (index != queryParams.size() - 1) {
                            this.url = this.url + "&";
                        }
                        index = nextIndex;
                    }
                }
                // The base URL comes from the app context held by AppticsCoreGraph and is placed
                // directly before the path, which starts with "/" for every endpoint used here.
                return new AppticsRequest(new URL(UtilsKt.getBaseUrl(AppticsCoreGraph.INSTANCE.getAppContext()) + this.url), this.headers, this.body, this.multipart);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Builder(url=");
            sb.append(this.url);
            sb.append(", headers=");
            sb.append(this.headers);
            sb.append(", queryParams=");
            sb.append(this.queryParams);
            sb.append(", body=");
            sb.append((Object) this.body);
            sb.append(", multipart=");
            sb.append(this.multipart);
            sb.append(')');
            return sb.toString();
        }

        /**
         * Null fields count as 0. All fields are mutable, so the hash changes as the setters run
         * and again after build() rewrites url.
         */
        public int hashCode() {
            int result = this.url.hashCode() * 31;
            int headersHash = this.headers != null ? this.headers.hashCode() : 0;
            int result2 = (result + headersHash) * 31;
            int queryParamsHash = this.queryParams != null ? this.queryParams.hashCode() : 0;
            int result3 = (result2 + queryParamsHash) * 31;
            int bodyHash = this.body != null ? this.body.hashCode() : 0;
            return ((result3 + bodyHash) * 31) + (this.multipart != null ? this.multipart.hashCode() : 0);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Builder)) {
                return false;
            }
            Builder that = (Builder) other;
            if (!Intrinsics.areEqual(this.url, that.url)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.headers, that.headers)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.queryParams, that.queryParams)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.body, that.body)) {
                return false;
            }
            return Intrinsics.areEqual(this.multipart, that.multipart);
        }

        // Rethrows checked exceptions (such as MalformedURLException) without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast makes the compiler treat the throw as T, so the real exception
            // escapes unchanged. The return type exists only so callers can write throw
            // rethrow(...).
            throw (T) thrown;
        }
    }

    /**
     * Takes a finished absolute URL. headers, body and multipart may each be null, and the map is
     * stored as it is passed.
     */
    public AppticsRequest(URL url, HashMap headers, String body, AppticsMultiPartFormData multipart) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.multipart = multipart;
    }

    /**
     * Returns the stored map itself, so a caller's changes to it show up in this request.
     */
    public final HashMap<String, String> getHeaders() {
        return this.headers;
    }

    public final String getBody() {
        return this.body;
    }

    public final AppticsMultiPartFormData getMultipart() {
        return this.multipart;
    }

    public final URL getUrl() {
        return this.url;
    }
}
