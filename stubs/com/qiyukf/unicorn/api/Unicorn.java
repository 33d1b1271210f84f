/*
 * Stand-in for the qiyukf customer-service SDK's entry: there is no chat server here, so opening
 * the service window opens no chat; the user is told so in a toast under the window's title.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

public class Unicorn {

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Toast.makeText(context, title + "：在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}
