package android.support.v4.app;

/**
 * Base of the app's dialog fragments. Scans and requests end at any time, also after the screen
 * has saved its state, so showing and dismissing never fail for a lost state. It sits in this
 * package to set the shown/dismissed flags that DialogFragment keeps package-private.
 */
public class IDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        mShownByMe = true;
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
