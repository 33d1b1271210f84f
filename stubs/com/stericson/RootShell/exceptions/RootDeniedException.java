/*
 * Stand-in for the RootShell library's exception: thrown when root access is refused.
 */
package com.stericson.RootShell.exceptions;

public class RootDeniedException extends Exception {
}
