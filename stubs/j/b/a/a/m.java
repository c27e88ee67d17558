// Stand-in for the Checkout billing library's Checkout class (short name j.b.a.a.m), as GlobalClass and
// HeaderFragment call it. Answers arrive on the main thread; once stopped, a checkout answers nothing more.
// The product list answers with nothing owned and no prices known (everything owned only when a test set
// f_2.paidForTests).
package j.b.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class m {

    final Handler main = new Handler(Looper.getMainLooper());
    final f_2 billing;
    boolean started;

    m(f_2 billing) {
        this.billing = billing;
    }

    // forActivity(Activity, Billing)
    public static a_2 c(Activity activity, f_2 billing) {
        return new a_2(billing);
    }

    // forApplication(Billing)
    public static m b(f_2 billing) {
        return new m(billing);
    }

    // start
    public void f() {
        started = true;
    }

    // stop
    public void h() {
        started = false;
    }

    // loads the products of one type (ownership and prices)
    public void k(String product, List<String> skus, n0<y> listener) {
        final List<String> asked = new ArrayList<>(skus);
        main.post(() -> {
            if (started) listener.onSuccess(new y(asked, f_2.paidForTests));
        });
    }
}
