// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served by any registry): looking up
// a fragment the delegates added (they tag each fragment with its class name).
package me.yokeyword.fragmentation;

import androidx.fragment.app.FragmentManager;

public class SupportHelper {
    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        return (T) fragmentManager.findFragmentByTag(fragmentClass.getName());
    }
}
