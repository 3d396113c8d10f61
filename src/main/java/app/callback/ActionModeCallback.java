package app.callback;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * A text selection's action mode without a menu: the selection can be made, but no copy, share
 * or search item is offered.
 */
public class ActionModeCallback implements ActionMode.Callback {
    private final ActionModeListener listener;

    public ActionModeCallback(ActionModeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.clear();
        if (listener != null) {
            listener.onActionModeStart();
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        menu.clear();
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (listener != null) {
            listener.onActionModeEnd();
        }
    }
}
