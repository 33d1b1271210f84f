/*
 * Stand-in for the Alipay SDK's PayTask: billing is not rebuilt; it always answers unpaid. The
 * answer carries no trade number, which AliPay reads as a failed payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available here; nothing was paid.");
        return result;
    }
}
