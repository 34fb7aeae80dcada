/*
 * Holds a key constant, computed once by StringDecoder when the class loads. The mapper fetches
 * the ConfigState logger and then returns null for any product.
 */
package app.billing;

import app.billing2.StringDecoder;

import org.syvato.billing.model.Product;

import remoteconfig.ConfigState;

public abstract class ProductMapper {
    public static final String key = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static ProductInfo toProductInfo(Product product, boolean isNew) {
        ConfigState.getLogger();
        return null;
    }
}
