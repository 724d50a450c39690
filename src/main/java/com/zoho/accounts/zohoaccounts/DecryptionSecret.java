package com.zoho.accounts.zohoaccounts;

import kotlin.jvm.internal.Intrinsics;

public final class DecryptionSecret {
    private String alias;
    private String data;
    private String iv;

    /**
     * Compares all three fields, and null fields compare equal to each other.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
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
        // All three fields must be non-null here; a null one throws NullPointerException, though
        // equals accepts nulls.
        int h1 = alias.hashCode();
        h1 = h1 * 31 + data.hashCode();
        h1 = h1 * 31 + iv.hashCode();
        return h1;
    }

    @Override
    public String toString() {
        return "DecryptionSecret(alias=" + alias + ", data=" + data + ", iv=" + iv + ")";
    }
}
