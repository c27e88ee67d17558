// Stand-in for the Checkout billing library's loaded products (short name j.b.a.a.y): which are owned and
// their prices. No price is known here; a product is owned only when a test set f_2.paidForTests.
package j.b.a.a;

import java.util.List;

public class y {

    private final List<String> skus;
    private final boolean owned;

    y(List<String> skus, boolean owned) {
        this.skus = skus;
        this.owned = owned;
    }

    // isPurchased(sku)
    public boolean c(String sku) {
        return owned && skus.contains(sku);
    }

    // the price as the store shows it, or null while unknown
    public String d(String sku) {
        return null;
    }
}
