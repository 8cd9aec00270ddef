/*
 * Shows one outbound document (出库单) and runs its review workflow against the server at pathurl.
 * initialization reads the user array, the server address and an optional DocumentNo from the
 * launching Intent. It then requests the document header; when that reply parses, the header views
 * are filled, the action buttons are sized for the document's status, and the item-list request
 * that feeds Myadapter_mainlist is started. The customer list is requested separately to fill a
 * picker panel. The status text in main_02_01_04 is state shared by every editing and workflow
 * handler and by the row adapter. Each write the server accepts relaunches this activity with the
 * same extras and finishes the current one, so all data is fetched again.
 */
package com.lantaza.wms.reception;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;
import com.lantaza.wms.backstage.t02;
import com.lantaza.wms.backstage.t07;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Every handler below reads views and UserInfo directly, so each one depends on initialization
 * having run from onCreate first.
 */
public class main_02_01 extends ActionBarActivity {
    String thisclass = "出库单";                                     //定义当前页面名称
    /**
     * Indices read in this class are 0 (user id), 2 (user name) and 4 (company id), so the array
     * needs at least five entries before any request is built.
     */
    String[] UserInfo;                                              //接收用户基础信息
    String pathurl;                                                 //接收服务器地址
    /**
     * Stays null when the Intent has no DocumentNo extra; then the header and item requests are
     * skipped and only the customer list loads.
     */
    String DocumentNo = null;                                       //单据编码
    /**
     * Built in initialization from this activity, pathurl and UserInfo. Tab navigation and every
     * MessageTxt notice go through it, so it must exist before any handler or callback runs.
     */
    menu menu;
    /**
     * Header views filled from fields 0 to 8 of the header reply. main_02_01_00 holds the document
     * number that the workflow requests send, 02 and 03 the customer code and name, and 04 the
     * status text that every handler compares against.
     */
    TextView main_02_01_00;
    TextView main_02_01_01;
    TextView main_02_01_02;
    TextView main_02_01_03;
    TextView main_02_01_04;
    TextView main_02_01_05;
    TextView main_02_01_06;
    TextView main_02_01_07;
    TextView main_02_01_08;
    ListView main_02_01_lv;
    /**
     * Item edit panel: onClick_toEdit shows it, while onClick_toCancel and onClick_Submit hide it.
     */
    LinearLayout main_02_01_modify;
    /**
     * Action-button containers that Get_main_list00 hides or shows by setting their width for the
     * current status, rather than by changing visibility.
     */
    LinearLayout main_02_01_Submission;
    LinearLayout main_02_01_Approved;
    LinearLayout main_02_01_AuditFailed;
    LinearLayout main_02_01_DeApproval;
    LinearLayout main_02_01_toDeleteAll;
    Button main_02_01_toModify;
    /**
     * Fields of the item edit panel. onClick_toEdit and onClick_toDelete copy a row into them, and
     * onClick_Submit and the delete dialog read them back, so these fields carry the chosen row
     * from the tap to the request.
     */
    TextView main_02_02_05;
    TextView main_02_02_06;
    TextView main_02_02_07;
    TextView main_02_02_08;
    EditText main_02_02_10;
    EditText main_02_02_25;
    /**
     * Customer00 is the picker overlay that is shown and hidden; Customer01 is the container that
     * Get_main_list02 appends customer rows to.
     */
    LinearLayout main_02_01_Customer00;
    LinearLayout main_02_01_Customer01;

    //定义主页面的adapter
    BaseAdapter mbaseAdapter = new Myadapter_mainlist();

    //声明集合，用来存储解析后的记录对象
    List<t07> person00 = new ArrayList<t07>();
    /**
     * Customer records parsed by Get_main_list02, kept in reply order; nothing here clears the
     * list, so each call appends to it.
     */
    List<t02> CustomerPerson = new ArrayList<t02>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialization();                                           //初始化
    }

    public void initialization(){
        // The layout must be set first, because each findViewById below looks up views in this
        // content.
        setContentView(R.layout.main_02_01);

        // Gives the menu cell its own background; its handler, onClick_to07, opens this same 出库单
        // page.
        LinearLayout ty_menu07 = (LinearLayout)findViewById(R.id.ty_menu07);ty_menu07.setBackgroundDrawable(getResources().getDrawable(R.drawable.wms_07_01));

        //xml控制声明
        main_02_01_00 = (TextView) findViewById(R.id.main_02_01_00);
        main_02_01_01 = (TextView) findViewById(R.id.main_02_01_01);
        main_02_01_02 = (TextView) findViewById(R.id.main_02_01_02);
        main_02_01_03 = (TextView) findViewById(R.id.main_02_01_03);
        main_02_01_04 = (TextView) findViewById(R.id.main_02_01_04);
        main_02_01_05 = (TextView) findViewById(R.id.main_02_01_05);
        main_02_01_06 = (TextView) findViewById(R.id.main_02_01_06);
        main_02_01_07 = (TextView) findViewById(R.id.main_02_01_07);
        main_02_01_08 = (TextView) findViewById(R.id.main_02_01_08);
        main_02_01_lv = (ListView) findViewById(R.id.main_02_01_lv);
        main_02_01_modify = (LinearLayout) findViewById(R.id.main_02_01_modify);
        main_02_02_07 = (TextView) findViewById(R.id.main_02_02_07);
        main_02_02_08 = (TextView) findViewById(R.id.main_02_02_08);
        main_02_02_06 = (TextView) findViewById(R.id.main_02_02_06);
        main_02_02_25 = (EditText)findViewById(R.id.main_02_02_25);
        main_02_02_10 = (EditText)findViewById(R.id.main_02_02_10);
        main_02_02_05 = (TextView)findViewById(R.id.main_02_02_05);
        main_02_01_toModify = (Button) findViewById(R.id.main_02_01_toModify);
        main_02_01_Submission = (LinearLayout)findViewById(R.id.main_02_01_Submission);
        main_02_01_Approved = (LinearLayout)findViewById(R.id.main_02_01_Approved);
        main_02_01_AuditFailed = (LinearLayout)findViewById(R.id.main_02_01_AuditFailed);
        main_02_01_DeApproval = (LinearLayout)findViewById(R.id.main_02_01_DeApproval);
        main_02_01_toDeleteAll = (LinearLayout)findViewById(R.id.main_02_01_toDeleteAll);
        main_02_01_Customer00 = (LinearLayout)findViewById(R.id.main_02_01_Customer00);
        main_02_01_Customer01 = (LinearLayout)findViewById(R.id.main_02_01_Customer01);

        //接收传递的值
        Intent Intent00 = getIntent();
        UserInfo = Intent00.getStringArrayExtra("UserInfo");                    //READ传递过来的数组
        pathurl = Intent00.getStringExtra("pathurl");                           //获取服务器地址
        // Absent for a new document, in which case the view stays empty except for the customer
        // picker.
        DocumentNo = Intent00.getStringExtra("DocumentNo");

        // Created only after the extras are read, because it is given pathurl and UserInfo.
        menu = new menu(this, pathurl, UserInfo);    //获取menu对象
        // The header loads only for an existing document. The item list is not requested here; it
        // waits for the header's success, because the adapter and the buttons read the status that
        // the header sets.
        if(DocumentNo != null){
            Get_main_list00();
        }
        // The customer list is requested whether or not DocumentNo is set, and its request does
        // not depend on the header reply.
        Get_main_list02();
    }


    //查询
    public void onClick_to05(View view){
        // The four tab handlers differ only in the page label handed to menu.onClick_toALL,
        // together with thisclass, this page's own label.
        menu.onClick_toALL(view,"库存查询",thisclass);
    }
    //入库
    public void onClick_to06(View view){
        menu.onClick_toALL(view,"入库单",thisclass);
    }
    //出库
    public void onClick_to07(View view){
        menu.onClick_toALL(view,"出库单",thisclass);
    }
    //设置
    public void onClick_to08(View view){
        menu.onClick_toALL(view,"设置",thisclass);
    }
    //以职责面板方式切入页面
    public void onClick_toLogon_00(View view){
        // Returns to main_02_00 with the user info and server address only; DocumentNo is not
        // forwarded. finish removes this page, so back does not return to it.
        Intent Intent00 = new Intent(main_02_01.this , main_02_00.class);
        Intent00.putExtra("UserInfo", UserInfo);
        Intent00.putExtra("pathurl", pathurl);
        startActivity(Intent00);
        finish();
    }

    //加载数据
    private void Get_main_list00(){
        // Each request builds its own client; no client is shared between calls.
        Asynhttpclient client = new Asynhttpclient();
        StringBuilder parameters = new StringBuilder();
        // Header request: DataType t06_00_04_00, with the document number sent under the
        // MaterialId key and the company id from UserInfo[4].
        parameters.append("DataType=").append("t06_00_04_00");                      //数据类型
        parameters.append("&MaterialId=").append(DocumentNo);                        //获取对象
        parameters.append("&CompanyId=").append(UserInfo[4]);                       //获取企业Id

        client.GetInfo(pathurl, parameters, new MyHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                String str00 = (String) content;
                // The replies 无数据 (no data) and 请求失败 (request failed) are the only sentinels
                // checked; any other text is parsed as one pipe-separated record.
                if(!str00.equals("无数据") && !str00.equals("请求失败")) {
                    // The limit -1 keeps trailing empty fields, so a header whose last fields are
                    // blank still counts correctly; for example "A|B|" splits into three parts
                    // instead of two.
                    String [] str01 = str00.split("\\|", -1);
                    // Exactly 27 fields are required. Any other count leaves the header views at
                    // their layout defaults and never calls Get_main_list01, so the item list
                    // stays empty.
                    if(str01.length == 27){
                        //取值填充
                        main_02_01_00.setText(str01[0]);
                        main_02_01_01.setText(str01[1]);
                        main_02_01_02.setText(str01[2]);
                        // The server sends the literal text null for a missing customer name;
                        // skipping it keeps the view's current text, which onClick_Submission then
                        // checks for emptiness.
                        if(!str01[3].equals("null")){
                            main_02_01_03.setText(str01[3]);
                        }
                        main_02_01_04.setText(str01[4]);
                        main_02_01_05.setText(str01[5]);
                        main_02_01_06.setText(str01[6]);
                        main_02_01_07.setText(str01[7]);
                        main_02_01_08.setText(str01[8]);

                        //不可编辑
                        main_02_01_03.setEnabled(false);

                        LinearLayout.LayoutParams params_toModify = (LinearLayout.LayoutParams)main_02_01_toModify.getLayoutParams();
                        LinearLayout.LayoutParams params_Submission = (LinearLayout.LayoutParams)main_02_01_Submission.getLayoutParams();
                        LinearLayout.LayoutParams params_Approved = (LinearLayout.LayoutParams)main_02_01_Approved.getLayoutParams();
                        LinearLayout.LayoutParams params_AuditFailed = (LinearLayout.LayoutParams)main_02_01_AuditFailed.getLayoutParams();
                        LinearLayout.LayoutParams params_DeApproval = (LinearLayout.LayoutParams)main_02_01_DeApproval.getLayoutParams();
                        LinearLayout.LayoutParams params_toDeleteAll = (LinearLayout.LayoutParams)main_02_01_toDeleteAll.getLayoutParams();

                        // All six controls start at zero width, which hides them inside their
                        // LinearLayout, and the status branch then widens only those valid for
                        // that status. A status matching none of the four branches leaves all six
                        // hidden.
                        params_toModify.width = 0;
                        params_Submission.width = 0;
                        params_Approved.width = 0;
                        params_AuditFailed.width = 0;
                        params_DeApproval.width = 0;
                        params_toDeleteAll.width = 0;
                        params_Submission.rightMargin = 0;
                        params_Approved.rightMargin = 0;
                        params_AuditFailed.rightMargin = 0;
                        params_DeApproval.rightMargin = 0;
                        params_toDeleteAll.rightMargin = 0;

                        // For 保存单据 (saved): modify is 60, submit is 30 with a right margin of 10,
                        // and delete-all is 30, each passed through FlieSever.dip2px. For 待审核
                        // (pending review), approve gets 30 with a margin of 10 and reject gets
                        // 30, which matches the status checks in onClick_Approved and
                        // onClick_DeApproval.
                        if(str01[4].trim().equals("保存单据")){
                            main_02_01_03.setEnabled(true);
                            params_toModify.width = FlieSever.dip2px(main_02_01.this,60);
                            params_Submission.width = FlieSever.dip2px(main_02_01.this,30);
                            params_Submission.rightMargin = FlieSever.dip2px(main_02_01.this,10);
                            params_toDeleteAll.width = FlieSever.dip2px(main_02_01.this,30);
                        }
                        else if(str01[4].trim().equals("待审核")){
                            params_Approved.width = FlieSever.dip2px(main_02_01.this,30);
                            params_Approved.rightMargin = FlieSever.dip2px(main_02_01.this,10);
                            params_DeApproval.width = FlieSever.dip2px(main_02_01.this,30);
                        }
                        else if(str01[4].trim().equals("审核通过")){
                            params_AuditFailed.width = FlieSever.dip2px(main_02_01.this,30);
                        }
                        else if(str01[4].trim().equals("审核不通过")){
                            params_DeApproval.width = FlieSever.dip2px(main_02_01.this,30);
                        }

                        // The edited params are set back on each view so the new widths and
                        // margins are applied at the next layout pass.
                        main_02_01_toModify.setLayoutParams(params_toModify);
                        main_02_01_Submission.setLayoutParams(params_Submission);
                        main_02_01_Approved.setLayoutParams(params_Approved);
                        main_02_01_AuditFailed.setLayoutParams(params_AuditFailed);
                        main_02_01_DeApproval.setLayoutParams(params_DeApproval);
                        main_02_01_toDeleteAll.setLayoutParams(params_toDeleteAll);
                        // Items load only after the status is in main_02_01_04, because the
                        // adapter reads it to show or hide each row's edit and delete areas.
                        Get_main_list01();
                    }
                }
            }

            @Override
            public void onFailure(Object content) {
                super.onFailure(content);
                // Any transport failure shows the same prompt to log in again or contact support;
                // nothing is retried.
                menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！","系统提示");
            }
        });
    }

    //加载数据
    private void Get_main_list01(){
        // The adapter is attached before the request, so the list shows no rows until
        // notifyDataSetChanged after parsing. person00 is not cleared here; each activity instance
        // reaches this method at most once, after its single header load.
        main_02_01_lv.setAdapter(mbaseAdapter);
        Asynhttpclient client = new Asynhttpclient();
        StringBuilder parameters = new StringBuilder();
        // Item request keys: t07000 for the document number and t07047 for the company id.
        parameters.append("DataType=").append("t07_00_04_03");                  //数据类型
        parameters.append("&t07000=").append(DocumentNo);                            //获取对象
        parameters.append("&t07047=").append(UserInfo[4]);                      //获取企业Id

        client.GetInfo(pathurl, parameters, new MyHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                String str00 = (String) content;
                if(!str00.equals("无数据") && !str00.equals("请求失败")) {
                    // Records are separated by "<huanhang>" and fields by "|". Each record must
                    // give at least 48 fields (indices 0 to 47); the limit -1 keeps empty last
                    // fields.
                    String [] str01 = str00.split("<huanhang>");

                    // An empty reply still splits into a single empty string. This length check
                    // keeps the loop from building a record from that one-element array, where
                    // str02[1] would be out of range.
                    if(str00.length() > 0){
                        for(int i0 = 0;i0 < str01.length;i0++){
                            String [] str02 = str01[i0].split("\\|", -1);
                            t07 person = new t07(str02[0], str02[1], str02[2], str02[3], str02[4],str02[5], str02[6]
                                    , str02[7], str02[8], str02[9],str02[10], str02[11], str02[12], str02[13],str02[14], str02[15], str02[16],str02[17],str02[18]
                                    , str02[19], str02[20], str02[21], str02[22], str02[23],str02[24], str02[25], str02[26],str02[27],str02[28]
                                    , str02[29], str02[30], str02[31], str02[32], str02[33], str02[34], str02[35]
                                    , str02[36], str02[37], str02[38], str02[39], str02[40], str02[41],str02[42], str02[43], str02[44]
                                    , str02[45],str02[46],str02[47]);
                            person00.add(person);
                        }
                        // Notifying once after the loop redraws the list a single time, with every
                        // parsed row.
                        mbaseAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Object content) {
                super.onFailure(content);
                menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！","系统提示");
            }
        });
    }

    //加载数据
    private void Get_main_list02(){
        Asynhttpclient client = new Asynhttpclient();
        StringBuilder parameters = new StringBuilder();
        // The customer list is scoped by company id alone, which is why it can load even when
        // DocumentNo is null.
        parameters.append("DataType=").append("t02_04_02");                  //数据类型
        parameters.append("&CompanyId=").append(UserInfo[4]);                      //获取企业Id

        client.GetInfo(pathurl, parameters, new MyHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                String str00 = (String) content;
                if(!str00.equals("无数据") && !str00.equals("请求失败")) {
                    String [] str01 = str00.split("<huanhang>");

                    // Uses the same empty-reply guard as the item list; each customer record must
                    // give at least 20 fields, indices 0 to 19.
                    if(str00.length() > 0){
                        for(int i0 = 0;i0 < str01.length;i0++){
                            String [] str02 = str01[i0].split("\\|", -1);
                            t02 person = new t02(str02[0], str02[1], str02[2], str02[3], str02[4],str02[5], str02[6]
                                    , str02[7], str02[8], str02[9],str02[10], str02[11], str02[12], str02[13],str02[14], str02[15], str02[16],str02[17],str02[18]
                                    , str02[19]);
                            CustomerPerson.add(person);

                            // Each customer becomes a tappable text row followed by a gray divider
                            // one unit high, and both are appended to main_02_01_Customer01 in
                            // reply order. ibtnAdd1 is final because the click listener reads it.
                            final TextView ibtnAdd1 = new TextView(main_02_01.this);
                            TextView ibtnAdd2 = new TextView(main_02_01.this);
                            ibtnAdd2.setWidth(FlieSever.dip2px(main_02_01.this,300));
                            ibtnAdd2.setHeight(FlieSever.dip2px(main_02_01.this,1));
                            ibtnAdd2.setBackgroundColor(Color.GRAY);
                            // The id is the record's position in the reply, starting at 0.
                            ibtnAdd1.setId(i0);
                            ibtnAdd1.setText(str02[1]);

                            // Width and height here are raw pixels, unlike the divider, which is
                            // sized through dip2px.
                            ibtnAdd1.setWidth(150);
                            ibtnAdd1.setHeight(80);
                            ibtnAdd1.setGravity(Gravity.CENTER_VERTICAL);
                            ibtnAdd1.setTextSize(16);
                            // Field 0 is kept in the tag and field 1 is shown as text; the click
                            // handler copies them into the customer code and customer name views.
                            ibtnAdd1.setTag(str02[0]);
                            ibtnAdd1.setTextColor(Color.rgb(46,137,219));

                            ibtnAdd1.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Picking a customer changes only the header views; the server
                                    // sees the choice only when onClick_toModify posts fields 02
                                    // and 03.
                                    main_02_01_02.setText(ibtnAdd1.getTag().toString());
                                    main_02_01_03.setText(ibtnAdd1.getText().toString());
                                    main_02_01_Customer00.setVisibility(View.INVISIBLE);
                                }
                            });

                            main_02_01_Customer01.addView(ibtnAdd1);
                            main_02_01_Customer01.addView(ibtnAdd2);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object content) {
                super.onFailure(content);
                menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！","系统提示");
            }
        });
    }

    //编辑
    public void onClick_toEdit(View view){
        // Row editing is allowed only in the 保存单据 status; in any other status a notice is shown
        // and no panel opens.
        if(!main_02_01_04.getText().toString().trim().equals("保存单据")){
            menu.MessageTxt("非编辑状态","提示信息");
        }
        else{
            // getChildCount counts only the row views the ListView currently has attached, so the
            // loop scans the visible rows and picks the one whose edit area reports pressed while
            // this handler runs.
            int count = main_02_01_lv.getChildCount();
            for (int i0 = 0; i0 < count; i0++) {
                LinearLayout mode_00_03_00_IdEdit = (LinearLayout) main_02_01_lv.getChildAt(i0).findViewById(R.id.mode_00_03_00_IdEdit);
                TextView mode_00_03_00_05 = (TextView) main_02_01_lv.getChildAt(i0).findViewById(R.id.mode_00_03_00_05);               //存货编码
                TextView mode_00_03_00_06 = (TextView) main_02_01_lv.getChildAt(i0).findViewById(R.id.mode_00_03_00_06);               //存货名称
                TextView mode_00_03_00_07 = (TextView) main_02_01_lv.getChildAt(i0).findViewById(R.id.mode_00_03_00_07);               //规格型号
                TextView mode_00_03_00_08 = (TextView) main_02_01_lv.getChildAt(i0).findViewById(R.id.mode_00_03_00_08);               //计量单位
                TextView mode_00_03_00_10 = (TextView) main_02_01_lv.getChildAt(i0).findViewById(R.id.mode_00_03_00_10);               //单价
                TextView mode_00_03_00_25 = (TextView) main_02_01_lv.getChildAt(i0).findViewById(R.id.mode_00_03_00_25);              //数量

                // If no row reports pressed, the panel stays hidden. Each match overwrites the
                // panel fields, so the last matching row scanned would decide the values.
                if (mode_00_03_00_IdEdit.isPressed()) {
                    //父布局
                    main_02_01_modify.setVisibility(View.VISIBLE);
                    // Values are trimmed before they are copied, so a cell showing " 12 " puts
                    // "12" into the panel.
                    main_02_02_05.setText(mode_00_03_00_05.getText().toString().trim());
                    main_02_02_06.setText(mode_00_03_00_06.getText().toString().trim());
                    main_02_02_07.setText(mode_00_03_00_07.getText().toString().trim());
                    main_02_02_08.setText(mode_00_03_00_08.getText().toString().trim());
                    main_02_02_10.setText(mode_00_03_00_10.getText().toString().trim());
                    main_02_02_25.setText(mode_00_03_00_25.getText().toString().trim());
                }
            }
        }
    }

    //删除商品
    public void onClick_toDelete(View view){
        // Deleting a line uses the same saved-status gate as editing.
        if(!main_02_01_04.getText().toString().trim().equals("保存单据")){
            menu.MessageTxt("非编辑状态","提示信息");
        }
        else{
            // Finds the pressed row the same way onClick_toEdit does, but by its delete area.
            int count = main_02_01_lv.getChildCount();
            for (int i0 = 0; i0 < count; i0++) {
                LinearLayout mode_00_03_00_IdDelete = (LinearLayout) main_02_01_lv.getChildAt(i0).findViewById(R.id.mode_00_03_00_IdDelete);
                TextView mode_00_03_00_05 = (TextView) main_02_01_lv.getChildAt(i0).findViewById(R.id.mode_00_03_00_05);               //存货编码
                TextView mode_00_03_00_06 = (TextView) main_02_01_lv.getChildAt(i0).findViewById(R.id.mode_00_03_00_06);               //存货名称
                TextView mode_00_03_00_07 = (TextView) main_02_01_lv.getChildAt(i0).findViewById(R.id.mode_00_03_00_07);               //规格型号
                TextView mode_00_03_00_08 = (TextView) main_02_01_lv.getChildAt(i0).findViewById(R.id.mode_00_03_00_08);               //计量单位
                TextView mode_00_03_00_10 = (TextView) main_02_01_lv.getChildAt(i0).findViewById(R.id.mode_00_03_00_10);               //单价
                TextView mode_00_03_00_25 = (TextView) main_02_01_lv.getChildAt(i0).findViewById(R.id.mode_00_03_00_25);              //数量

                // The row is copied into the panel fields first because the confirm callback reads
                // the inventory code back from main_02_02_05 when 确定 is tapped, not when the
                // dialog opens.
                if (mode_00_03_00_IdDelete.isPressed()) {
                    main_02_02_05.setText(mode_00_03_00_05.getText().toString().trim());
                    main_02_02_06.setText(mode_00_03_00_06.getText().toString().trim());
                    main_02_02_07.setText(mode_00_03_00_07.getText().toString().trim());
                    main_02_02_08.setText(mode_00_03_00_08.getText().toString().trim());
                    main_02_02_10.setText(mode_00_03_00_10.getText().toString().trim());
                    main_02_02_25.setText(mode_00_03_00_25.getText().toString().trim());
                    AlertDialog.Builder builder = new AlertDialog.Builder(this); //提示框
                    builder.setTitle("提示信息");
                    builder.setMessage("确定删除该记录吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Asynhttpclient client = new Asynhttpclient();
                            StringBuilder parameters = new StringBuilder();
                            parameters.append("DataType=").append("t07_00_02_00");      //数据类型
                            // The line to delete is identified by the encoded inventory code and
                            // the company id.
                            parameters.append("&MaterialId=").append(FlieSever.encode(main_02_02_05.getText().toString()));                           //获取对象
                            parameters.append("&CompanyId=").append(UserInfo[4]);               //企业Id

                            client.GetInfo(pathurl, parameters, new MyHandler() {
                                @Override
                                public void onSuccess(Object content) {
                                    super.onSuccess(content);
                                    // Item delete, document delete and modify count any reply
                                    // other than 请求失败 as success, whereas the four workflow
                                    // handlers below require the exact reply 成功.
                                    if(!((String) content).equals("请求失败")){
                                        menu.MessageTxt("删除成功!","系统提醒");
                                        // Success relaunches this activity with the same three
                                        // extras and finishes the current one, so the header,
                                        // items and customers are all fetched again with the new
                                        // state.
                                        Intent Intent00 = new Intent(main_02_01.this, main_02_01.class);
                                        Intent00.putExtra("UserInfo", UserInfo);//将用户信息数组传递到下一个页面
                                        Intent00.putExtra("pathurl", pathurl);//将服务地址传递到下一个页面
                                        Intent00.putExtra("DocumentNo", DocumentNo);//将参数传递到下一个页面
                                        startActivity(Intent00); //跳转页面
                                        finish();   //销毁此activity
                                    }
                                    else{
                                        menu.MessageTxt("删除失败00","系统提醒");
                                    }
                                }

                                @Override
                                public void onFailure(Object content) {
                                    super.onFailure(content);
                                    menu.MessageTxt("删除失败01","系统提醒");
                                }
                            });
                        }
                    });
                    // A null listener on 取消 only dismisses the dialog; no request is sent.
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }
            }
        }
    }

    //取消(关闭编辑框)
    public void onClick_toCancel(View view){
        // Closing the panel sends nothing; its fields keep their text until another row is copied
        // in.
        main_02_01_modify.setVisibility(View.INVISIBLE);
    }

    //客户
    public void onClick_toCustomerClose(View view){
        // Hides the picker without changing the chosen customer.
        main_02_01_Customer00.setVisibility(View.INVISIBLE);
    }

    //客户
    public void onClick_toOpenCustomer(View view){
        // Outside the saved status the tap is ignored without a notice, which matches the disabled
        // customer name field.
        if(main_02_01_04.getText().toString().trim().equals("保存单据")) {
            main_02_01_Customer00.setVisibility(View.VISIBLE);
        }
    }

    //保存
    public void onClick_Submit(View view){
        // Quantity is checked before price, so when both are empty only 数量不能为空 (quantity required)
        // is shown.
        if(main_02_02_25.getText().toString().trim().equals("")){
            menu.MessageTxt("数量不能为空","系统提示");
        }
        else if(main_02_02_10.getText().toString().trim().equals("")){
            menu.MessageTxt("销售价不能为空","系统提示");
        }
        else{
            // The panel is hidden before the request goes out, so after a failed request the typed
            // values are no longer on screen.
            main_02_01_modify.setVisibility(View.INVISIBLE);

            Asynhttpclient client = new Asynhttpclient();
            StringBuilder parameters = new StringBuilder();
            // Keys: t07005 inventory code, t07010 price and t07025 quantity, each trimmed and
            // passed through FlieSever.encode, then t07046 user id and t07047 company id, which
            // are not encoded.
            parameters.append("DataType=").append("t07_00_03_00");                  //数据类型
            parameters.append("&t07005=").append(FlieSever.encode(main_02_02_05.getText().toString().trim()));                    //获取对象
            parameters.append("&t07010=").append(FlieSever.encode(main_02_02_10.getText().toString().trim()));
            parameters.append("&t07025=").append(FlieSever.encode(main_02_02_25.getText().toString().trim()));
            parameters.append("&t07046=").append(UserInfo[0]);
            parameters.append("&t07047=").append(UserInfo[4]);                      //企业号

            client.GetInfo(pathurl, parameters, new MyHandler() {
                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    String str00 = (String) content;
                    // Every successful reply, whatever its text, is shown after 提交 and followed by
                    // a reload; only onFailure keeps the current page.
                    menu.MessageTxt("提交"+str00,"系统提示");
                    Intent Intent00 = new Intent(main_02_01.this, main_02_01.class);
                    Intent00.putExtra("UserInfo", UserInfo);//将用户信息数组传递到下一个页面
                    Intent00.putExtra("pathurl", pathurl);//将服务地址传递到下一个页面
                    Intent00.putExtra("DocumentNo", DocumentNo);//将参数传递到下一个页面
                    startActivity(Intent00); //跳转页面
                    finish();   //销毁此activity
                }

                @Override
                public void onFailure(Object content) {
                    super.onFailure(content);
                    menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！","系统提示");
                }
            });
        }
    }

    //全部删除
    public void onClick_toDeleteAll(View view){
        // Only a document in the 保存单据 status can be deleted as a whole.
        if(!main_02_01_04.getText().toString().trim().equals("保存单据")){
            menu.MessageTxt("非可删除状态","提示信息");
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this); //提示框
            builder.setTitle("提示信息");
            builder.setMessage("确定删除该单据吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Asynhttpclient client = new Asynhttpclient();
                    StringBuilder parameters = new StringBuilder();
                    parameters.append("DataType=").append("t06_00_02_00");      //数据类型
                    // Sends the document number shown in main_02_01_00 as it is, without
                    // FlieSever.encode.
                    parameters.append("&MaterialId=").append(main_02_01_00.getText().toString());                           //获取对象
                    parameters.append("&CompanyId=").append(UserInfo[4]);               //企业Id

                    client.GetInfo(pathurl, parameters, new MyHandler() {
                        @Override
                        public void onSuccess(Object content) {
                            super.onSuccess(content);
                            if(!((String) content).equals("请求失败")){
                                menu.MessageTxt("删除成功!","系统提醒");
                                // On success this goes to main_02_00 instead of reloading this
                                // page.
                                Intent Intent00 = new Intent(main_02_01.this, main_02_00.class);
                                Intent00.putExtra("UserInfo", UserInfo);//将用户信息数组传递到下一个页面
                                Intent00.putExtra("pathurl", pathurl);//将服务地址传递到下一个页面
                                Intent00.putExtra("DocumentNo", DocumentNo);//将参数传递到下一个页面
                                startActivity(Intent00); //跳转页面
                                finish();   //销毁此activity
                            }
                            else{
                                menu.MessageTxt("删除失败00","系统提醒");
                            }
                        }

                        @Override
                        public void onFailure(Object content) {
                            super.onFailure(content);
                            menu.MessageTxt("删除失败01","系统提醒");
                        }
                    });
                }
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }

    //修改单据
    public void onClick_toModify(View view){
        // Modify resends the header's document number, customer code and customer name, which is
        // how a customer chosen in the picker reaches the server.
        if(!main_02_01_04.getText().toString().trim().equals("保存单据")){
            menu.MessageTxt("非可修改状态","提示信息");
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this); //提示框
            builder.setTitle("提示信息");
            builder.setMessage("确定修改该单据吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Asynhttpclient client = new Asynhttpclient();
                    StringBuilder parameters = new StringBuilder();
                    parameters.append("DataType=").append("t06_00_03_00");      //数据类型
                    parameters.append("&t06000=").append(FlieSever.encode(main_02_01_00.getText().toString().trim()));                        //单据编码
                    parameters.append("&t06002=").append(FlieSever.encode(main_02_01_02.getText().toString().trim()));                      //客户编码
                    parameters.append("&t06003=").append(FlieSever.encode(main_02_01_03.getText().toString().trim()));                        //客户名称
                    // Fields t06009 to t06024 are each sent as the literal text null; t06025 is
                    // not sent, and t06026 carries the company id.
                    parameters.append("&t06009=").append("null");
                    parameters.append("&t06010=").append("null");
                    parameters.append("&t06011=").append("null");
                    parameters.append("&t06012=").append("null");
                    parameters.append("&t06013=").append("null");
                    parameters.append("&t06014=").append("null");
                    parameters.append("&t06015=").append("null");
                    parameters.append("&t06016=").append("null");
                    parameters.append("&t06017=").append("null");
                    parameters.append("&t06018=").append("null");
                    parameters.append("&t06019=").append("null");
                    parameters.append("&t06020=").append("null");
                    parameters.append("&t06021=").append("null");
                    parameters.append("&t06022=").append("null");
                    parameters.append("&t06023=").append("null");
                    parameters.append("&t06024=").append("null");
                    parameters.append("&t06026=").append(UserInfo[4]);                          //企业Id
                    client.GetInfo(pathurl, parameters, new MyHandler() {
                        @Override
                        public void onSuccess(Object content) {
                            super.onSuccess(content);
                            if(!((String) content).equals("请求失败")){
                                menu.MessageTxt("修改成功!","系统提醒");
                                Intent Intent00 = new Intent(main_02_01.this, main_02_01.class);
                                Intent00.putExtra("UserInfo", UserInfo);//将用户信息数组传递到下一个页面
                                Intent00.putExtra("pathurl", pathurl);//将服务地址传递到下一个页面
                                Intent00.putExtra("DocumentNo", DocumentNo);//将参数传递到下一个页面
                                startActivity(Intent00); //跳转页面
                                finish();   //销毁此activity
                            }
                            else{
                                menu.MessageTxt("修改失败00","系统提醒");
                            }
                        }

                        @Override
                        public void onFailure(Object content) {
                            super.onFailure(content);
                            menu.MessageTxt("修改失败01","系统提醒");
                        }
                    });
                }
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }

    //提交
    public void onClick_Submission(View view){
        // Submission needs the saved status and a customer name that is neither empty nor the text
        // null; both checks run before any dialog appears.
        if(!main_02_01_04.getText().toString().trim().equals("保存单据")){
            menu.MessageTxt("非可提交状态","提示信息");
        }
        else if(main_02_01_03.getText().toString().trim().equals("") || main_02_01_03.getText().toString().trim().equals("null")){
            menu.MessageTxt("请选择客户","提示信息");
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this); //提示框
            builder.setTitle("提示信息");
            builder.setMessage("确定提交该单据吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Asynhttpclient client = new Asynhttpclient();
                    StringBuilder parameters = new StringBuilder();
                    // All four workflow actions share DataType t06_00_03_01 and differ only in the
                    // Operation value (提交, 审核, 反审核 or 驳回); each also sends the user id and the
                    // encoded user name.
                    parameters.append("DataType=").append("t06_00_03_01");      //数据类型
                    parameters.append("&MaterialId=").append(main_02_01_00.getText().toString());                           //获取对象
                    parameters.append("&Operation=").append("提交");            //操作
                    parameters.append("&UserId=").append(UserInfo[0]);                                 //获得用户编码
                    parameters.append("&UserName=").append(FlieSever.encode(UserInfo[2]));                       //获得用户名称
                    parameters.append("&CompanyId=").append(UserInfo[4]);                     //企业Id
                    client.GetInfo(pathurl, parameters, new MyHandler() {
                        @Override
                        public void onSuccess(Object content) {
                            super.onSuccess(content);
                            // Only the exact reply 成功 counts as success; any other text shows the
                            // listed likely causes and leaves the page as it is.
                            if(((String) content).equals("成功")){
                                menu.MessageTxt("提交成功!","系统提醒");
                                Intent Intent00 = new Intent(main_02_01.this, main_02_01.class);
                                Intent00.putExtra("UserInfo", UserInfo);//将用户信息数组传递到下一个页面
                                Intent00.putExtra("pathurl", pathurl);//将服务地址传递到下一个页面
                                Intent00.putExtra("DocumentNo", DocumentNo);//将参数传递到下一个页面
                                startActivity(Intent00); //跳转页面
                                finish();   //销毁此activity
                            }
                            else{
                                menu.MessageTxt("提交失败\n可能存在以下原因:\n1-未选择客户\n2-记录数量为0","系统提醒");
                            }
                        }

                        @Override
                        public void onFailure(Object content) {
                            super.onFailure(content);
                            menu.MessageTxt("提交失败01","系统提醒");
                        }
                    });
                }
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }

    //审核
    public void onClick_Approved(View view){
        // Approval is offered only from 待审核; a reply other than 成功 is reported as possibly
        // insufficient stock.
        if(!main_02_01_04.getText().toString().trim().equals("待审核")){
            menu.MessageTxt("非可审核状态","提示信息");
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this); //提示框
            builder.setTitle("提示信息");
            builder.setMessage("确定审核该单据吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Asynhttpclient client = new Asynhttpclient();
                    StringBuilder parameters = new StringBuilder();
                    parameters.append("DataType=").append("t06_00_03_01");      //数据类型
                    parameters.append("&MaterialId=").append(main_02_01_00.getText().toString());                           //获取对象
                    parameters.append("&Operation=").append("审核");            //操作
                    parameters.append("&UserId=").append(UserInfo[0]);                                 //获得用户编码
                    parameters.append("&UserName=").append(FlieSever.encode(UserInfo[2]));                       //获得用户名称
                    parameters.append("&CompanyId=").append(UserInfo[4]);                     //企业Id
                    client.GetInfo(pathurl, parameters, new MyHandler() {
                        @Override
                        public void onSuccess(Object content) {
                            super.onSuccess(content);
                            if(((String) content).equals("成功")){
                                menu.MessageTxt("审核成功!","系统提醒");
                                Intent Intent00 = new Intent(main_02_01.this, main_02_01.class);
                                Intent00.putExtra("UserInfo", UserInfo);//将用户信息数组传递到下一个页面
                                Intent00.putExtra("pathurl", pathurl);//将服务地址传递到下一个页面
                                Intent00.putExtra("DocumentNo", DocumentNo);//将参数传递到下一个页面
                                startActivity(Intent00); //跳转页面
                                finish();   //销毁此activity
                            }
                            else{
                                menu.MessageTxt("审核失败\n可能存在以下原因:\n剩余库存不足","系统提醒");
                            }
                        }

                        @Override
                        public void onFailure(Object content) {
                            super.onFailure(content);
                            menu.MessageTxt("审核失败01","系统提醒");
                        }
                    });
                }
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }

    //反审核
    public void onClick_AuditFailed(View view){
        // Reverse approval is allowed only from 审核通过, the one status in which Get_main_list00
        // gives that control a width.
        if(!main_02_01_04.getText().toString().trim().equals("审核通过")){
            menu.MessageTxt("非可反审核状态","提示信息");
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this); //提示框
            builder.setTitle("提示信息");
            builder.setMessage("确定反审核该单据吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Asynhttpclient client = new Asynhttpclient();
                    StringBuilder parameters = new StringBuilder();
                    parameters.append("DataType=").append("t06_00_03_01");      //数据类型
                    parameters.append("&MaterialId=").append(main_02_01_00.getText().toString());                           //获取对象
                    parameters.append("&Operation=").append("反审核");            //操作
                    parameters.append("&UserId=").append(UserInfo[0]);                                 //获得用户编码
                    parameters.append("&UserName=").append(FlieSever.encode(UserInfo[2]));                       //获得用户名称
                    parameters.append("&CompanyId=").append(UserInfo[4]);                     //企业Id
                    client.GetInfo(pathurl, parameters, new MyHandler() {
                        @Override
                        public void onSuccess(Object content) {
                            super.onSuccess(content);
                            if(((String) content).equals("成功")){
                                menu.MessageTxt("反审核成功!","系统提醒");
                                Intent Intent00 = new Intent(main_02_01.this, main_02_01.class);
                                Intent00.putExtra("UserInfo", UserInfo);//将用户信息数组传递到下一个页面
                                Intent00.putExtra("pathurl", pathurl);//将服务地址传递到下一个页面
                                Intent00.putExtra("DocumentNo", DocumentNo);//将参数传递到下一个页面
                                startActivity(Intent00); //跳转页面
                                finish();   //销毁此activity
                            }
                            else{
                                menu.MessageTxt("反审核失败00","系统提醒");
                            }
                        }

                        @Override
                        public void onFailure(Object content) {
                            super.onFailure(content);
                            menu.MessageTxt("反审核失败01","系统提醒");
                        }
                    });
                }
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }

    //驳回
    public void onClick_DeApproval(View view){
        // Reject is accepted from two statuses, 待审核 and 审核不通过, the same two in which
        // Get_main_list00 gives the reject control a width.
        if(!main_02_01_04.getText().toString().trim().equals("待审核") && !main_02_01_04.getText().toString().trim().equals("审核不通过")){
            menu.MessageTxt("非可驳回状态","提示信息");
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this); //提示框
            builder.setTitle("提示信息");
            builder.setMessage("确定驳回该单据吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Asynhttpclient client = new Asynhttpclient();
                    StringBuilder parameters = new StringBuilder();
                    parameters.append("DataType=").append("t06_00_03_01");      //数据类型
                    parameters.append("&MaterialId=").append(main_02_01_00.getText().toString());                           //获取对象
                    parameters.append("&Operation=").append("驳回");            //操作
                    parameters.append("&UserId=").append(UserInfo[0]);                                 //获得用户编码
                    parameters.append("&UserName=").append(FlieSever.encode(UserInfo[2]));                       //获得用户名称
                    parameters.append("&CompanyId=").append(UserInfo[4]);                     //企业Id

                    client.GetInfo(pathurl, parameters, new MyHandler() {
                        @Override
                        public void onSuccess(Object content) {
                            super.onSuccess(content);
                            if (((String) content).equals("成功")) {
                                menu.MessageTxt("驳回成功!", "系统提醒");
                                Intent Intent00 = new Intent(main_02_01.this, main_02_01.class);
                                Intent00.putExtra("UserInfo", UserInfo);//将用户信息数组传递到下一个页面
                                Intent00.putExtra("pathurl", pathurl);//将服务地址传递到下一个页面
                                Intent00.putExtra("DocumentNo", DocumentNo);//将参数传递到下一个页面
                                startActivity(Intent00); //跳转页面
                                finish();   //销毁此activity
                            } else {
                                menu.MessageTxt("驳回失败00", "系统提醒");
                            }
                        }

                        @Override
                        public void onFailure(Object content) {
                            super.onFailure(content);
                            menu.MessageTxt("驳回失败01", "系统提醒");
                        }
                    });
                }
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }

    //重写系统返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to main_02_00 with the user info and server address, then finishes
        // this page. The method returns false for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //默认传递页面
            Intent Intent00 = new Intent(this , main_02_00.class);
            Intent00.putExtra("UserInfo", UserInfo);//将用户信息数组传递到下一个页面
            Intent00.putExtra("pathurl", pathurl);//将服务地址传递到下一个页面
            startActivity(Intent00);                                                //跳转页面
            finish();
            return false;
        }
        return false;
    }

    /**
     * Row count follows person00.size(), so rows appear only after Get_main_list01 appends records
     * and calls notifyDataSetChanged.
     */
    private class Myadapter_mainlist extends BaseAdapter implements ListAdapter {

        @Override
        public int getCount() {
            return person00.size();
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; no id comes from the record.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call instead of reusing convertView, so the
            // status-based visibility and the image request are set up anew for each row shown.
            final t07 person02 = person00.get(position);
            View View00 = View.inflate(main_02_01.this, R.layout.mode_main_00_03_00, null);
            /* 存货编码 */TextView mode_00_03_00_05 = (TextView) View00.findViewById(R.id.mode_00_03_00_05);mode_00_03_00_05.setText(person02.getT07005().toString());
            /* 存货名称 */TextView mode_00_03_00_06 = (TextView) View00.findViewById(R.id.mode_00_03_00_06);mode_00_03_00_06.setText(person02.getT07006().toString());
            /* 规格型号 */TextView mode_00_03_00_07 = (TextView) View00.findViewById(R.id.mode_00_03_00_07);mode_00_03_00_07.setText(person02.getT07007().toString());
            /* 计量单位 */TextView mode_00_03_00_08 = (TextView) View00.findViewById(R.id.mode_00_03_00_08);mode_00_03_00_08.setText(person02.getT07008().toString());
            /* 单 价 */TextView mode_00_03_00_10 = (TextView) View00.findViewById(R.id.mode_00_03_00_10);mode_00_03_00_10.setText(person02.getT07010().toString());
            /* 数量 */TextView mode_00_03_00_25 = (TextView) View00.findViewById(R.id.mode_00_03_00_25);mode_00_03_00_25.setText(person02.getT07025().toString());
            /* 金额 */TextView mode_00_03_00_26 = (TextView) View00.findViewById(R.id.mode_00_03_00_26);mode_00_03_00_26.setText(person02.getT07026().toString());
            /* 折后金额 */TextView mode_00_03_00_27 = (TextView) View00.findViewById(R.id.mode_00_03_00_27);mode_00_03_00_27.setText(person02.getT07027().toString());
            /* 序号 */TextView mode_00_03_00_No = (TextView) View00.findViewById(R.id.mode_00_03_00_No);mode_00_03_00_No.setText("" + (position + 1));
            /* 图片显示 */ImageView mode_00_03_00_img = (ImageView) View00.findViewById(R.id.mode_00_03_00_img);

            // These two areas are the ones onClick_toEdit and onClick_toDelete test with
            // isPressed.
            LinearLayout mode_00_03_00_IdEdit = (LinearLayout) View00.findViewById(R.id.mode_00_03_00_IdEdit);
            LinearLayout mode_00_03_00_IdDelete = (LinearLayout) View00.findViewById(R.id.mode_00_03_00_IdDelete);
            // Row edit and delete areas follow the same saved-status rule as the handlers.
            // INVISIBLE keeps their space, so rows keep one layout in every status.
            if(main_02_01_04.getText().toString().trim().equals("保存单据")) {
                mode_00_03_00_IdEdit.setVisibility(View.VISIBLE);
                mode_00_03_00_IdDelete.setVisibility(View.VISIBLE);
            }
            else{
                mode_00_03_00_IdEdit.setVisibility(View.INVISIBLE);
                mode_00_03_00_IdDelete.setVisibility(View.INVISIBLE);
            }

            //子线程加载图片
            new Thread() {
                public void run() {
                    try {
                        // The image path is pathurl, then file/, then the item name from getT07006
                        // with .jpg added. pathurl is joined as it is, so it needs its own
                        // trailing slash. trim acts on the whole name, so " Bolt" becomes
                        // "Bolt.jpg" while inner spaces stay.
                        String path = pathurl + "file/" + (person02.getT07006().toString() + ".jpg").trim();       //获取地址
                        URL url = new URL(path);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        // Connecting and each read are each limited to 5000 ms, so a slow image
                        // server cannot hold this thread indefinitely.
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36 Edge/16.16299");//模拟浏览器访问

                        // Any status other than 200 leaves the image view at its layout default.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream is = conn.getInputStream();
                            // decodeStream returns null for data it cannot decode, and
                            // setImageBitmap(null) then shows no image.
                            final Bitmap bitmap00 = BitmapFactory.decodeStream(is);       //把流转换为Bitmap对象
                            is.close();
                            //在主线程中显示图片
                            mode_00_03_00_img.post(new Runnable() {
                                @Override
                                public void run() {
                                    mode_00_03_00_img.setImageBitmap(bitmap00);                       //显示图片
                                }
                            });
                        }
                        // disconnect runs only when nothing above threw; an exception skips
                        // straight to the empty catch.
                        conn.disconnect();
                    } catch (Exception e) {
                        //图片加载失败时忽略
                    }
                }
            }.start();
            // The row is returned at once and the image is filled in later by the worker thread,
            // possibly after this row view has left the screen.
            return View00;
        }
    }
}
