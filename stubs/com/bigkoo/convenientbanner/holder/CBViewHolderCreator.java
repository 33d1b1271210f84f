/*
 * Stand-in for the ConvenientBanner widget's holder factory: makes a Holder for each page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
