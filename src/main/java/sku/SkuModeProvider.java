package sku;

/**
 * A page that tells which product mode (sku) it shows, for the share events it sends.
 */
public interface SkuModeProvider {
    String getSkuMode();
}
