// Stand-in for JiGuang JShare's WeChat callback activity, a share/sign-in SDK that no registry here
// serves. It takes the callback intent WeChat starts it with and closes; nothing is sent to WeChat.
package cn.jiguang.share.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WeChatHandleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        finish();
    }
}
