// Stand-in for the Checkout billing library's ActivityCheckout (short name j.b.a.a.a_2), as HeaderFragment
// calls it. No store is reachable here: a purchase flow ends in the listener's onError with
// BILLING_UNAVAILABLE (3), on the main thread, unless a test set f_2.paidForTests.
package j.b.a.a;

import android.content.Intent;

public class a_2 extends m {

    /** Response code the store library gives when billing is not available. */
    public static final int BILLING_UNAVAILABLE = 3;

    private n0<f0> flowListener;

    a_2(f_2 billing) {
        super(billing);
    }

    // startPurchaseFlow(product, sku, payload, listener)
    public void t(String product, String sku, String payload, n0<f0> listener) {
        flowListener = listener;
        main.post(() -> {
            // a flow destroyed or stopped meanwhile gets no answer
            if (flowListener != listener) return;
            if (started && f_2.paidForTests) {
                listener.onSuccess(new f0());
            } else {
                listener.onError(BILLING_UNAVAILABLE, new Exception("Billing unavailable: " + product + " " + sku));
            }
        });
    }

    // destroyPurchaseFlow
    public void m() {
        flowListener = null;
    }

    // onActivityResult: no flow here goes through an activity result
    public boolean r(int requestCode, int resultCode, Intent data) {
        return false;
    }

    // stop
    @Override
    public void h() {
        super.h();
        flowListener = null;
    }
}
