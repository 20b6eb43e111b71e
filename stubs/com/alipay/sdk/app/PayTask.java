// Stand-in for the Alipay SDK (com.alipay.sdk.app), which is not served: billing stand-in. No
// payment service is reachable, so every payment answers unpaid (resultStatus 6001, cancelled).
// Only a test's own call to setResultForTest may set another answer; the app never calls it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile Map<String, String> resultForTest;

    public PayTask(Activity activity) {
    }

    /** The payment result: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // This answers at once with no payment screen, whereas the Alipay SDK's payV2 blocks its
        // thread until the payment ends.
        if (resultForTest != null) {
            return new HashMap<>(resultForTest);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消（无可用的支付服务）");
        return result;
    }

    /** Test only: the answer of the following payV2 calls; null goes back to unpaid. */
    static void setResultForTest(Map<String, String> result) {
        resultForTest = result == null ? null : new HashMap<>(result);
    }
}
