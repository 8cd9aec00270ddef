/*
 * Opens a URL in an app that handles ACTION_VIEW, and shows a message through menu.MessageTxt when
 * no such app exists.
 */
package com.lantaza.wms.backstage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用浏览器打开网址
 */
public class ExtensionMyots {
    Context context;

    public ExtensionMyots(Context context) {
        this.context = context;
    }

    public void toBrowser(String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Only the no-handler case is caught; other failures reach the caller.
            new menu(context, null, null).MessageTxt("未找到浏览器", "系统提醒");
        }
    }
}
