package callback;

import androidx.annotation.NonNull;

import java.util.List;

import scope.RationaleScope;

public interface PermissionRationaleListener {
    /**
     * The permissions still missing; show the scope's dialog to explain them.
     */
    void onRationale(@NonNull RationaleScope scope, @NonNull List<String> permissions);
}
