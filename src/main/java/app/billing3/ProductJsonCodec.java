/*
 * Converts product lists to JSON array text and back, for two record kinds: ProductData entries
 * with identity, type, verification, timing and price fields, and ProductItem entries with id,
 * price and details. Each to-JSON method builds one JSONObject per element and joins them into a
 * JSONArray string. The matching parse method walks that array and fills fresh objects through
 * their setters. Every key comes from StringDecoder.decode, so writer and reader agree only while
 * both sides call it with the same arguments, and no state is shared between calls.
 */
package app.billing3;

import java.util.ArrayList;
import java.util.List;

import events.ProductItem;
import app.billing2.StringDecoder;
import org.syvato.billing.enmus.ProductType;
import org.syvato.billing.protocol.product.ProductData;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods; being abstract, it cannot be instantiated directly.
 */
public abstract class ProductJsonCodec {

    /**
     * Returns null for a null list rather than an empty array; an element whose fields throw
     * JSONException is dropped and the remaining elements are still written.
     */
    public static String toJsonProducts(List<ProductData> list) {
        if (list == null) return null;

        JSONArray array = new JSONArray();
        for (ProductData data : list) {
            try {
                JSONObject json = new JSONObject();
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data.getProductId());
                // Stores the enum's numeric value, which parseProducts turns back into a
                // ProductType through ProductType.valueOf.
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data.getProductType().getValue());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data.getVerifyType());
                // The duration is divided by 1000 before writing, so a value of 90000 is written
                // as 90.
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data.getSubsDuration() / 1000);
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data.getSkuRedundancy());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data.getExpiryTimeMillis());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data.getOldProductId());

                // JSON cannot hold NaN, so a missing price is written as -1
                if (Double.valueOf(data.getPrice()).isNaN()) {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                } else {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data.getPrice());
                }
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data.getUnitId());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data.isVerified());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data.isVerify());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data.getStrategyId());
                array.put(json);
            } catch (JSONException e) {
                // ignore
            }
        }
        return array.toString();
    }

    /**
     * Never returns null: a malformed string, or an element that is not an object, stops parsing,
     * and the products read before it are still returned. Missing keys fall back to org.json's opt
     * defaults, such as 0 for numbers and false for booleans.
     */
    public static List<ProductData> parseProducts(String json) {
        List<ProductData> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = array.getJSONObject(i);
                ProductData d = new ProductData();
                d.setProductId(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                d.setProductType(ProductType.valueOf(obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}))));
                d.setVerifyType(obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                d.setSkuRedundancy(obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                d.setSubsDuration(obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{})));
                d.setExpiryTimeMillis(obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{})));
                d.setOldProductId(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                // optDouble yields NaN when the price key is absent, while a price written as -1
                // by toJsonProducts is read back as -1.
                d.setPrice(obj.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
                d.setUnitId(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                d.setVerified(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})));
                d.setVerify(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})));
                d.setStrategyId(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                list.add(d);
            }
        } catch (JSONException e) {
            // ignore
        }
        return list;
    }

    /**
     * Unlike toJsonProducts there is no null check, so the list must not be null; elements that
     * throw JSONException are skipped and the rest are still written.
     */
    public static String toJsonItems(List<ProductItem> list) {
        JSONArray array = new JSONArray();
        for (ProductItem item : list) {
            try {
                JSONObject json = new JSONObject();
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getProductId());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getPrice());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getDetails());
                array.put(json);
            } catch (JSONException e) {
                // ignore
            }
        }
        return array.toString();
    }

    /**
     * Uses the same error handling as parseProducts: parsing stops at the first JSONException and
     * the items collected so far are returned, which may be an empty list.
     */
    public static List<ProductItem> parseProductItems(String json) {
        List<ProductItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = array.getJSONObject(i);
                ProductItem item = new ProductItem();
                item.setProductId(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                item.setPrice(obj.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
                item.setDetails(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                list.add(item);
            }
        } catch (JSONException e) {
            // ignore
        }
        return list;
    }
}
