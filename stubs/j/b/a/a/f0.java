// Stand-in for the Checkout billing library's Purchase (short name j.b.a.a.f0); HeaderFragment only receives it.
package j.b.a.a;

public class f0 {

    f0() {
    }
}
