package callback;

import java.util.List;

public interface PermissionResultListener {
    void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
}
