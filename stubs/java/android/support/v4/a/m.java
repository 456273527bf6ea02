// Stand-in for the support library's FragmentManager (android.support.v4.a.m), wrapping AndroidX's.
package android.support.v4.a;

import androidx.fragment.app.FragmentManager;

public class m {
    final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    public s a() {
        return new s(manager.beginTransaction());
    }
}
