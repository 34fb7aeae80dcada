/*
 * Exposes a product's SKU and its display price text as strings.
 */
package app.billing;

public interface ProductInfo {
    public String getSku();

    public String getPriceText();
}
