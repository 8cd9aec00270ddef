/*
 * Holds the current screen's Context, the server path and the user info, and offers navigation
 * between the main screens plus a centered custom toast. onClick_toALL maps a Chinese menu label
 * to its activity, passes UserInfo and pathurl as extras, then finishes the current screen. Both
 * methods cast context to Activity, so the constructor must receive an Activity.
 */
package com.lantaza.wms.backstage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lantaza.wms.R;
import com.lantaza.wms.reception.main_00_00;
import com.lantaza.wms.reception.main_01_00;
import com.lantaza.wms.reception.main_02_00;
import com.lantaza.wms.reception.main_03_00;
import com.lantaza.wms.reception.main_04_00;

public class menu
{
    String[] UserInfo;
    String pathurl;
    Context context;
    public menu(Context context, String p, String[] info)
    {
        this.context = context;
        pathurl=p;
        UserInfo=info;
    }
    /**
     * str00 is the label that was tapped and str01 is the current screen's label; if they are
     * equal nothing happens. Only the first label is compared after trimming, the rest must match
     * exactly, and an unknown label does nothing.
     */
    public void onClick_toALL(View view,String str00,String str01)
    {
        if (!str01.equals(str00)) {
            if (str00.trim().equals("库存查询")) {
                Intent Intent00 = new Intent(context, main_00_00.class);
                Intent00.putExtra("UserInfo", UserInfo);
                Intent00.putExtra("pathurl", pathurl);
                context.startActivity(Intent00);
                ((Activity) context).finish();
            }
            if (str00.equals("入库单")) {
                Intent Intent00 = new Intent(context, main_01_00.class);
                Intent00.putExtra("UserInfo", UserInfo);
                Intent00.putExtra("pathurl", pathurl);
                context.startActivity(Intent00);
                ((Activity) context).finish();
            }
            if (str00.equals("出库单")) {
                Intent Intent00 = new Intent(context, main_02_00.class);
                Intent00.putExtra("UserInfo", UserInfo);
                Intent00.putExtra("pathurl", pathurl);
                context.startActivity(Intent00);
                ((Activity) context).finish();
            }
            if (str00.equals("设置")) {
                Intent Intent00 = new Intent(context, main_03_00.class);
                Intent00.putExtra("UserInfo", UserInfo);
                Intent00.putExtra("pathurl", pathurl);
                context.startActivity(Intent00);
                ((Activity) context).finish();
            }
            if (str00.equals("购物车")) {
                Intent Intent00 = new Intent(context, main_04_00.class);
                Intent00.putExtra("UserInfo", UserInfo);
                Intent00.putExtra("pathurl", pathurl);
                context.startActivity(Intent00);
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Inflates the toastdialog layout, fills its message and title views and shows it centered as
     * a toast built on the application context. The layout must contain views with the ids message
     * and title, or setText fails on null.
     */
    public void MessageTxt(String MsgTxt,String Title)
    {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view00 = inflater.inflate(R.drawable.toastdialog, null);
        TextView message = view00.findViewById(R.id.message);
        TextView title = view00.findViewById(R.id.title);
        message.setText(MsgTxt);
        title.setText(Title);
        Toast toast = new Toast(((Activity) context).getApplication());
        toast.setView(view00);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }
}
