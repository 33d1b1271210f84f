package cn.hd.datarecovery.force_activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Passes a back press down a fragment's children.
 */
public class BackHandlerHelper {

    /**
     * True when a visible child of fragment that is a FragmentBackHandler took the back press, or
     * when a child back-stack entry was popped; false leaves the press to the host.
     */
    public static boolean handleBackPress(Fragment fragment) {
        FragmentManager manager = fragment.getChildFragmentManager();
        for (Fragment child : manager.getFragments()) {
            if (child instanceof FragmentBackHandler && child.isVisible()
                    && ((FragmentBackHandler) child).onBackPressed()) {
                return true;
            }
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}
