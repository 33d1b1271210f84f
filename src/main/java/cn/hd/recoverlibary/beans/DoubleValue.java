/*
 * Mutable pair of public fields, used to return two values from one method.
 */
package cn.hd.recoverlibary.beans;

public class DoubleValue<T, E> {
    public T left;
    public E right;
}
