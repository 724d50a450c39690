package common;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * A text selection action mode callback that never lets the mode start, so no copy, cut or paste
 * menu is offered on the field it is set on.
 */
public class BlockingActionCallback implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
