package cn.hd.recoverlibary.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.hd.recoverlibary.BaseWebViewActivity;

/**
 * Ways to reach customer service: a phone call, a QQ chat, a mail.
 */
public class AboutUtils {

    /**
     * Opens the dialer with the number filled in.
     */
    public static void startTelConversation(String number, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a QQ chat with the service account; a toast says so when QQ is not installed.
     */
    public static void start400QQConversation(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BaseWebViewActivity.SUPPORT_QQ_NUMBER));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, BaseWebViewActivity.QQ_NOT_INSTALL, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a mail to address about the app; throws ActivityNotFoundException when no mail app
     * takes it.
     */
    public static void sendMail(String address, Context context, String appName) {
        mail(address, context, appName);
    }

    /**
     * Opens a complaint mail to address about the app; throws ActivityNotFoundException when no
     * mail app takes it.
     */
    public static void sendMailToTouSu(String address, Context context, String appName) {
        mail(address, context, appName + " 投诉");
    }

    private static void mail(String address, Context context, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
