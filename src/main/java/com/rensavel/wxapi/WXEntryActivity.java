/*
 * Inherits WeChat callback handling unchanged from the JiGuang share library's activity.
 */
package com.rensavel.wxapi;

import cn.jiguang.share.wechat.WeChatHandleActivity;

public class WXEntryActivity extends WeChatHandleActivity {
}
