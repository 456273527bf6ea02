// Stand-in for the support library's FragmentTransaction (android.support.v4.a.s), wrapping AndroidX's.
package android.support.v4.a;

import androidx.fragment.app.FragmentTransaction;

public class s {
    private final FragmentTransaction transaction;

    s(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public void a(int containerId, h fragment) {
        transaction.replace(containerId, fragment);
    }

    public void a(String name) {
        transaction.addToBackStack(name);
    }

    public int c() {
        return transaction.commit();
    }
}
