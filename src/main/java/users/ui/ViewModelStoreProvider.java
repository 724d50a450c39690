package users.ui;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import gj.a_2;

import app.collections.m_2;
import app.collections.n_2;

/**
 * Looks up the store on each call from the producer's owner, so the view model is scoped to that
 * owner. The producer must return a ViewModelStoreOwner.
 */
public final class ViewModelStoreProvider extends n_2 implements a_2 {
    final a_2 ownerProducer;

    public ViewModelStoreProvider(a_2 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
        m_2.e(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
