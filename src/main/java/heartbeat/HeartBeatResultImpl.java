/*
 * Holds one user agent together with its list of used dates, which HeartBeatController reads when
 * building its payload. Both fields are rejected when null at construction, so equals, hashCode
 * and toString use them without checks.
 */
package heartbeat;

import java.util.List;

final class HeartBeatResultImpl extends HeartBeatResult {
    private final String userAgent;
    private final List usedDates;

    HeartBeatResultImpl(String str, List list) {
        if (str == null) {
            throw new NullPointerException("Null userAgent");
        }
        this.userAgent = str;
        if (list == null) {
            throw new NullPointerException("Null usedDates");
        }
        this.usedDates = list;
    }

    @Override // heartbeat.HeartBeatResult
    public List getUsedDates() {
        return this.usedDates;
    }

    @Override // heartbeat.HeartBeatResult
    public String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any HeartBeatResult, not only this class, and compares through the accessors.
        // Another subclass with the same agent and dates is therefore equal.
        if (!(obj instanceof HeartBeatResult)) {
            return false;
        }
        HeartBeatResult other = (HeartBeatResult) obj;
        if (!this.userAgent.equals(other.getUserAgent()) || !this.usedDates.equals(other.getUsedDates())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields that equals compares, so equal results hash alike; the
        // multiplication wraps on int overflow.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    @Override
    public String toString() {
        String str = this.userAgent;
        String str2 = String.valueOf(this.usedDates);
        // The capacity is only a presizing hint; StringBuilder grows if the text turns out longer.
        StringBuilder sb = new StringBuilder(str.length() + 52 + str2.length());
        sb.append("HeartBeatResult{userAgent=");
        sb.append(str);
        sb.append(", usedDates=");
        sb.append(str2);
        sb.append("}");
        return sb.toString();
    }
}
