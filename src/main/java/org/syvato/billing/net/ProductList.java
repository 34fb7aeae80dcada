package org.syvato.billing.net;

import java.util.ArrayList;
import java.util.List;

import org.syvato.billing.protocol.product.ProductData;

/**
 * The billing server's product list answer.
 */
public class ProductList extends BaseResponse {
    private final List<ProductData> productList = new ArrayList<>();

    public void addInitSource(ProductData productData) {
        productList.add(productData);
    }

    public List<ProductData> getProductList() {
        return productList;
    }
}
