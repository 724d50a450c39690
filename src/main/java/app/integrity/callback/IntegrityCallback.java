/*
 * Binder callback interface that receives one Bundle result through onResult.
 */
package app.integrity.callback;

import android.os.Bundle;
import android.os.IInterface;

public interface IntegrityCallback extends IInterface {
    void onResult(Bundle bundle);
}
