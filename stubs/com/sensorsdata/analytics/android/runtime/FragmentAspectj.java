/*
 * Stand-in for the Sensors analytics SDK's fragment aspect: the woven onCreateView hands its body
 * here as a join point; this runs the body and returns its view, tracking nothing.
 */
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.ProceedingJoinPoint;

public class FragmentAspectj {

    private static final FragmentAspectj INSTANCE = new FragmentAspectj();

    public static FragmentAspectj aspectOf() {
        return INSTANCE;
    }

    public Object fragmentOnCreateViewMethod(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}
