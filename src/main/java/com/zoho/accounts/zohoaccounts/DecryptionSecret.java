/*
 * Holds an alias, a data string and an IV string, with value equality, a matching hash and a
 * readable string form. Nulls are allowed in every field, and equals compares each pair through
 * the null-safe Intrinsics.areEqual.
 */
package com.zoho.accounts.zohoaccounts;

import kotlin.jvm.internal.Intrinsics;

public final class DecryptionSecret {
    private String alias;
    private String data;
    private String iv;

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        // Returns false for null and for other types before the cast.
        if(!(obj instanceof DecryptionSecret)){
            return false;
        }
        final DecryptionSecret decryptionSecret = (DecryptionSecret) obj;
        if(!Intrinsics.areEqual(alias,decryptionSecret.alias)){
            return false;
        }
        if(!Intrinsics.areEqual(data,decryptionSecret.data)){
            return false;
        }
        if(!Intrinsics.areEqual(iv,decryptionSecret.iv)){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode(){
        // A null field hashes as zero, consistent with equals, which accepts nulls.
        int h1 = alias == null ? 0 : alias.hashCode();
        // Standard 31-multiplier hash in field order alias, data, iv, so swapping two field values
        // usually changes the hash.
        h1 = h1 * 31 + (data == null ? 0 : data.hashCode());
        h1 = h1 * 31 + (iv == null ? 0 : iv.hashCode());
        return h1;
    }

    @Override
    public String toString() {
        // All three field values, data and iv included, appear in the text.
        return "DecryptionSecret(alias=" + alias + ", data=" + data + ", iv=" + iv + ")";
    }
}
