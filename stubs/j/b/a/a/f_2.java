// Stand-in for the Checkout billing library's Billing object (short name j.b.a.a.f_2), which GlobalClass
// owns. No store is reachable here: purchases fail, nothing is owned and no price is known. Only test code
// may switch it to answer paid.
package j.b.a.a;

import android.content.Context;

public class f_2 {

    /**
     * TEST-ONLY switch: when true, purchase flows succeed and every product counts as owned. Only code among
     * the tests may set it; the app never does. Default false (unpaid).
     */
    public static volatile boolean paidForTests = false;

    public f_2(Context context) {
    }
}
