/*
 * Holds the values captured in RootDialogFragment.onCreateView so that the analytics aspect can
 * later run the view-building body.
 */
package cn.hd.datarecovery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls the original body of {@link RootDialogFragment#onCreateView} with the stored state.
 */
public class RootDialogFragmentOnCreateViewClosure extends AroundClosure {
    public RootDialogFragmentOnCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        return RootDialogFragment.onCreateViewAroundBody((RootDialogFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
