package country;

/**
 * Dialling codes the login screen treats on their own: mainland China's numbers are 11 digits.
 */
public final class CountryCodes {
    public static final String CODE_86 = "+86";

    private CountryCodes() {
    }
}
