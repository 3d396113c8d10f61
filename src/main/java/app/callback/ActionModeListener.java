package app.callback;

/**
 * Told when a text selection's action mode starts and ends.
 */
public interface ActionModeListener {
    void onActionModeStart();

    void onActionModeEnd();
}
