/*
 * Persists product data through PreferenceStore as JSON strings: for each package and SKU type a
 * product list with its save time, plus one combined list of product items. Keys join the package
 * name and SKU type with suffixes decoded once at class load. ProductJsonCodec converts between
 * lists and JSON on every read and write.
 */
package billing.cache;

import android.content.Context;

import java.util.List;

import app.billing2.StringDecoder;
import app.billing3.ProductJsonCodec;
import app.task.PreferenceStore;
import events.ProductItem;
import network.threadpool.ThreadPoolUtils;

public class PurchaseStore extends PreferenceStore {
    public static final String listKeySuffix;
    public static final String timeKeySuffix;
    public static final String allListKey;

    static {
        listKeySuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
        timeKeySuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
        allListKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public PurchaseStore(Context context) {
        super(context);
    }

    public static String buildDefaultKey(final String purchaseToken) {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final List<ProductItem> loadAllItems() {
        // A missing entry reads as an empty string, which is then parsed by ProductJsonCodec.
        final String allJson = this.readString(PurchaseStore.allListKey, "");
        return ProductJsonCodec.parseProductItems(allJson);
    }

    /**
     * Loads and parses the whole combined list on every call and returns the first item whose
     * product id matches; a null id returns null without reading.
     */
    public ProductItem findItemById(final String itemId) {
        if (itemId == null) {
            return null;
        }
        final List<ProductItem> allItems = this.loadAllItems();
        for (final ProductItem item : allItems) {
            if (itemId.equals(item.getProductId())) {
                return item;
            }
        }
        return null;
    }

    public List loadItems(final String packageName, final String skuType) {
        // String concatenation turns a null argument into the text "null", so a null package name
        // or type still forms a key.
        final String listKey = packageName + skuType + PurchaseStore.listKeySuffix;
        final String listJson = this.readString(listKey, "");
        return ProductJsonCodec.parseProducts(listJson);
    }

    public Long getUpdateTime(final String packageName, final String skuType) {
        final String timeKey = packageName + skuType + PurchaseStore.timeKeySuffix;
        // 0 when the list was never saved.
        return this.readLong(timeKey, 0L);
    }

    /**
     * Reads, appends and writes back without checking for an existing item with the same id, so
     * findItemById then returns the earlier one.
     */
    public void addItem(final ProductItem item) {
        final List<ProductItem> allItems = this.loadAllItems();
        allItems.add(item);
        final String json = ProductJsonCodec.toJsonItems(allItems);
        this.writeString(PurchaseStore.allListKey, json);
    }

    public void saveItems(final List products, final String packageName, final String skuType) {
        final String listKey = packageName + skuType + PurchaseStore.listKeySuffix;
        final String timeKey = packageName + skuType + PurchaseStore.timeKeySuffix;
        // The time is written only when the list write reports success, so it marks the last
        // successful list save.
        if (this.writeString(listKey, ProductJsonCodec.toJsonProducts(products))) {
            this.writeLong(timeKey, System.currentTimeMillis());
        }
    }

    public void saveItemsAsync(final List products, final String packageName, final String skuType) {
        // Returns before the write happens; a read right after may still see the previous list.
        ThreadPoolUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                PurchaseStore.this.saveItems(products, packageName, skuType);
            }
        });
    }
}
