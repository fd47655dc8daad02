package contract;

import java.util.Map;

import common.CommonView;

public interface PayView extends CommonView {
    /** The Alipay order string. */
    void onAlipayPayInfo(String payInfoStr);

    /** The WeChat Pay request parameters. */
    void onWechatPayInfo(Map<String, Object> payInfoMap);

    void onPaySuccess();
}
