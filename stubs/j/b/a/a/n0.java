// Stand-in for the Checkout billing library's RequestListener (short name j.b.a.a.n0).
package j.b.a.a;

public interface n0<R> {

    void onSuccess(R result);

    void onError(int response, Exception e);
}
