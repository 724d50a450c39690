/*
 * Parses one data-centre entry from JSON into its base domain, server URL, location, prefix flag,
 * description and custom domains. Any equivalent base domains are turned into two regexes: a
 * strict domainRegex and a looser hostPattern. findByLocation scans an array of such entries and
 * returns the first whose location matches.
 */
package com.zoho.accounts.zohoaccounts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DCLData {
    private String baseDomain = null;
    private String domainRegex = "$d";
    private String hostPattern = domainRegex;
    private String serverUrl = null;
    private String location = null;
    private String description = null;
    private boolean prefixed = false;
    private JSONArray customDomains = null;

    public DCLData(JSONObject dcl) throws JSONException {
        this.baseDomain = dcl.getString("basedomain");
        this.serverUrl = dcl.getString("server_url");
        this.prefixed = dcl.getBoolean("is_prefixed");
        this.location = dcl.getString("location");
        this.description = dcl.optString("description");

        String equivalentDomain = dcl.getString("equivalent_basedomains");

        // Example: "zoho.com,zoho.eu" builds "([^.]*zoho\.com$)|([^.]*zoho\.eu$)" once the
        // trailing '|' is trimmed below.
        if (equivalentDomain != null && !equivalentDomain.isEmpty()) {
            // one alternative per equivalent base domain, joined with '|'
            String[] domains = equivalentDomain.split(",");
            String concatedDomainRegex = "";
            for(String domain : domains){
                concatedDomainRegex += "([^.]*"+domain.replace(".","\\.")+"$)|";
            }
            // Removes the '|' left after the last alternative; the non-empty check above means
            // there is at least one.
            concatedDomainRegex = concatedDomainRegex.substring(0,concatedDomainRegex.length()-1);
            this.domainRegex = concatedDomainRegex;
            // Turning "[^.]*" into ".*" lets hostPattern also match names with more dots before
            // the domain, such as "a.b.zoho.com", which domainRegex rejects.
            this.hostPattern = concatedDomainRegex.replace("[^.]",".");
        }
        // Null when the key is absent.
        this.customDomains = dcl.optJSONArray("dCCustomDomains");
    }

    /**
     * Entries that fail to parse are logged and skipped, so one bad entry does not stop the scan.
     * Returns null for a null array or no match, and location must not be null.
     */
    static DCLData findByLocation(JSONArray dclData,String location) {
        if(dclData != null) {
            for (int i = 0; i < dclData.length(); i++) {
                try {
                    DCLData dcl = new DCLData(dclData.getJSONObject(i));
                    if (location.equals(dcl.getLocation())) {
                        return dcl;
                    }
                } catch (JSONException jsonException) {
                    LogUtil.logException(jsonException);
                }
            }
        }
        return null;
    }

    public String getBaseDomain() {
        return this.baseDomain;
    }

    public JSONArray getCustomDomains() {
        return this.customDomains;
    }

    String getHostPattern() {
        return this.hostPattern;
    }

    String getDomainRegex() {
        return this.domainRegex;
    }

    public String getLocation() {
        return this.location;
    }

    public boolean isPrefixed() {
        return this.prefixed;
    }
}
