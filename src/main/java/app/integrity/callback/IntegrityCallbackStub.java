/*
 * Binder stub bound to the Play Integrity service callback descriptor. Transaction code 2 reads a
 * Bundle, checks the parcel through ParcelUtils and then hands the Bundle to onResult. Any other
 * code returns false and is left unhandled.
 */
package app.integrity.callback;

import android.os.Bundle;
import android.os.Parcel;

public abstract class IntegrityCallbackStub extends CallbackStubBase implements IntegrityCallback {
    public IntegrityCallbackStub() {
        super("com.google.android.play.core.integrity.protocol.IIntegrityServiceCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 2) return false;
        Bundle bundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
        ParcelUtils.enforceNoDataAvail(data);
        onResult(bundle);
        return true;
    }
}
