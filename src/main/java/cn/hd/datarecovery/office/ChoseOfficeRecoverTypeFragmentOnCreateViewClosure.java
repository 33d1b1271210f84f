/*
 * Around-closure that carries onCreateView's arguments for the analytics aspect and, when the
 * aspect proceeds, calls ChoseOfficeRecoverTypeFragment.createView with them.
 */
package cn.hd.datarecovery.office;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChoseOfficeRecoverTypeFragmentOnCreateViewClosure extends AroundClosure {
    public ChoseOfficeRecoverTypeFragmentOnCreateViewClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // state holds the array built in onCreateView: the fragment, inflater, container, saved
        // state and join point, in that order. The args passed to run are not read.
        ChoseOfficeRecoverTypeFragment fragment = (ChoseOfficeRecoverTypeFragment) this.state[0];
        LayoutInflater inflater = (LayoutInflater) this.state[1];
        ViewGroup container = (ViewGroup) this.state[2];
        Bundle savedInstanceState = (Bundle) this.state[3];
        JoinPoint joinPoint = (JoinPoint) this.state[4];
        return ChoseOfficeRecoverTypeFragment.createView(fragment, inflater, container, savedInstanceState, joinPoint);
    }
}
