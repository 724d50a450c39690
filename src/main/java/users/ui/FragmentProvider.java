package users.ui;

import androidx.fragment.app.Fragment;

import gj.a_2;

import app.collections.n_2;

/**
 * Supplies the fragment itself as the view model store owner for the lazily created view model.
 */
public final class FragmentProvider extends n_2 implements a_2 {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
