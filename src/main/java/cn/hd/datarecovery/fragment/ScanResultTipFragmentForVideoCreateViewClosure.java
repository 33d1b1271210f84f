/*
 * Around closure for ScanResultTipFragmentForVideo.onCreateView. It keeps the state array built
 * there, and when the advice runs it, it calls createContentView with the five captured values and
 * ignores run's own arguments.
 */
package cn.hd.datarecovery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanResultTipFragmentForVideoCreateViewClosure
        extends AroundClosure {
    public ScanResultTipFragmentForVideoCreateViewClosure(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] arguments) {
        return ScanResultTipFragmentForVideo.createContentView((ScanResultTipFragmentForVideo) this.state[0], (LayoutInflater) this.state[1], (ViewGroup) this.state[2], (Bundle) this.state[3], (JoinPoint) this.state[4]);
    }
}
