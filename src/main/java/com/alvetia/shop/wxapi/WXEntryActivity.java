/*
 * Receives callbacks from the WeChat Open SDK. onCreate creates the IWXAPI and hands it the
 * launching intent, onNewIntent does the same for later intents, and the SDK then calls onReq or
 * onResp. An auth response with ERR_OK passes its authorization code to requestAccessToken and
 * keeps the activity open, while every other response finishes it.
 */
package com.alvetia.shop.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.alvetia.base.activity.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    public String appId;

    public String appSecret;

    @Override
    public boolean isUseGestureView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = "";
        appSecret = "";
        // The API has to exist before handleIntent; onNewIntent also relies on this field, set
        // here.
        wxApi = WXAPIFactory.createWXAPI(this, appId, false);

        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one that first
        // launched the activity.
        this.setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Request type 3 closes the activity; every other request type leaves it open.
        switch (baseReq.getType()) {
            case 3:
                finish();
                break;
            default:
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only auth responses carry a code. The denied, cancelled and unlisted error codes all
        // finish the activity, so ERR_OK is the only case that stays open.
        if (resp instanceof SendAuth.Resp) {
            final SendAuth.Resp req = (SendAuth.Resp) resp;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    String code = req.code;
                    // The code is passed together with the grant type "authorization_code" and the
                    // stored appId and appSecret.
                    requestAccessToken(appId, appSecret, code, "authorization_code");
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            // For every non-auth response, each error code, including ERR_OK, finishes the
            // activity.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    /**
     * Puts the four arguments into a map under the keys appid, secret, code and grant_type.
     */
    private void requestAccessToken(String appid, String appsecret, String code, String grant_type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appid);
        params.put("secret", appsecret);
        params.put("code", code);
        params.put("grant_type", grant_type);
    }
}
