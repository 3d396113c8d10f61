package util;

import com.eltalix.yanxishe.database.model.FirstIndexData;
import com.eltalix.yanxishe.tools.FirstIndexUtils;

/**
 * Privacy-consent gate. Features that reach the network or device services stay off until the user
 * has agreed to the privacy policy; the agreement is kept as the "agreement_key" flag of
 * FirstIndexUtils, which the Application reads at startup.
 */
public class FeatureFlags {

    private static final String AGREEMENT_KEY = "agreement_key";

    private static volatile boolean enabled;

    private FeatureFlags() {
    }

    public static void enableFeatures() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isPrivacyAgreed() {
        return FirstIndexUtils.getFirstIndexFlag(AGREEMENT_KEY, false);
    }

    /**
     * Stores the agreement and turns the features on for this run as well.
     */
    public static void savePrivacyAgreed() {
        FirstIndexUtils.deleteFirstIndex(AGREEMENT_KEY);
        new FirstIndexData(AGREEMENT_KEY, true).save();
        enableFeatures();
    }
}
