/*
 * Stand-in for the qiyukf customer-service SDK's entry: there is no chat server here, so opening
 * the service window does nothing.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
