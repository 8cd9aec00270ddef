/*
 * Shows step-by-step picture tutorials for four tasks inside one activity by swapping the
 * background of a single FrameLayout. An opener handler hides the main menu panel, shows the frame
 * and the tips overlay, sets category and shows the intro image with step at 1. Next and Previous
 * then move through the chosen category's images in CategoryStep, which uses the shared category
 * and step fields. When the last step is reached, CategoryStep shows a completion message, resets
 * step to 1 and shows the menu panel again. The tab handlers pass this page's label and the target
 * page label to menu.onClick_toALL.
 */
package com.lantaza.wms.reception;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.menu;

public class main_03_12 extends ActionBarActivity{
	String[] UserInfo;
	menu menu;
	/**
	 * category starts as the literal string "null". No branch in CategoryStep matches that value,
	 * so Next does nothing until an opener has set a real category.
	 */
	String thisclass="设置",pathurl,category="null";
	FrameLayout ly_main_00_01_Frame,ly_main_03_12_Tips;
	LinearLayout ly_main_03_12_main,ly_main_03_12_Tips_txt;
	/**
	 * step always names the image that the next forward move will show, which is one past the
	 * image currently on screen. Value 1 means the intro image is showing, or that no tutorial is
	 * open.
	 */
	int step=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_03_12);
		LinearLayout ty_menu08 = (LinearLayout) findViewById(R.id.ty_menu08);
		ty_menu08.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.wms_08_01));

		ly_main_03_12_main = (LinearLayout) findViewById(R.id.ly_main_03_12_main);
		ly_main_00_01_Frame = (FrameLayout) findViewById(R.id.ly_main_00_01_Frame);
		ly_main_03_12_Tips = (FrameLayout) findViewById(R.id.ly_main_03_12_Tips);
		Intent Intent00 = getIntent();
		UserInfo = Intent00.getStringArrayExtra("UserInfo");
		pathurl=Intent00.getStringExtra("pathurl");
		menu = new menu(main_03_12.this, pathurl, UserInfo);
	}

	public void onClick_to05(View view){
		menu.onClick_toALL(view, "库存查询", thisclass);
		
	}
	public void onClick_to06(View view){
		menu.onClick_toALL(view, "入库单", thisclass);
	}
	public void onClick_to07(View view){
		menu.onClick_toALL(view, "出库单", thisclass);
	}
	public void onClick_to08(View view){
		menu.onClick_toALL(view, "设置", thisclass);
	}
	
	/**
	 * Closes only this activity and returns to the screen below it.
	 */
	public void onClick_toLogon_00(View view) {
		finish();
	}
	/**
	 * Hides the tutorial without resetting step or category. Reopening goes through an opener,
	 * which resets both.
	 */
	public void onClick_Close(View view){
		ly_main_03_12_main.setVisibility(View.VISIBLE);
		ly_main_00_01_Frame.setVisibility(View.INVISIBLE);
		ly_main_03_12_Tips.setVisibility(View.INVISIBLE);
	}
	public void onClick_Next(View view){
		CategoryStep();
	}
	/**
	 * Moving back two places and then stepping forward one gives a net move back. For example, at
	 * step 5 (image 4 showing), step becomes 3, CategoryStep shows image 3, and step becomes 4. At
	 * step 1 nothing happens.
	 */
	public void onClick_Previous(View view){

		if(step>2){
			step=step-2;
			CategoryStep();
		} 
		// This is a separate if, not an else, so it can also run right after the branch above.
		// From step 3, the first branch leaves step at 2, and this block shows image 1 again, so
		// step ends at 2. From step 2, image 1 is redisplayed rather than the intro image.
		if(step==2){
			step=1;
			CategoryStep();
		}
		
	}
	/**
	 * Each branch shows the image for the current step and increments step. The branch one past
	 * the last image instead shows a completion message and resets step to 1. The tutorials end at
	 * step 3, 8, 13 and 10 in the order of the branches.
	 */
	public void CategoryStep(){
		if(category.equals("绑定公司")){
			if(step==1){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_01));
				step++;
			}else if(step==2){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_02));
				step++;
			}else if(step==3){
				menu.MessageTxt("绑定公司/申请公司账号完成", "提示信息");
				step=1;
			}
		}else if(category.equals("基础信息录入")){
			if(step==1){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_04));
				step++;
			}else if(step==2){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_05));
				step++;
			}else if(step==3){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_06));
				step++;
			}else if(step==4){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_07));
				step++;
			}else if(step==5){
				menu.MessageTxt("产品信息录入完成\n客户信息录入", "提示信息");
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_08));
				step++;
			}else if(step==6){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_09));
				step++;
			}else if(step==7){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_10));
				step++;
			}else if(step==8){
				menu.MessageTxt("客户信息录入完成", "提示信息");
				step=1;
			}
		}else if(category.equals("产品入库")){
			if(step==1){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_12));
				step++;
			}else if(step==2){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_13));
				step++;
			}else if(step==3){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_14));
				step++;
			}else if(step==4){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_15));
				step++;
			}else if(step==5){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_16));
				step++;
			}else if(step==6){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_17));
				step++;
			}else if(step==7){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_18));
				step++;
			}else if(step==8){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_19));
				step++;
			}else if(step==9){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_20));
				step++;
			}else if(step==10){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_21));
				step++;
			}else if(step==11){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_22));
				step++;
			}else if(step==12){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_23));
				step++;
			}else if(step==13){
				menu.MessageTxt("产品入库完成", "提示信息");
				step=1;
			}
		}else if(category.equals("产品出库")){
			if(step==1){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_25));
				step++;
			}else if(step==2){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_26));
				step++;
			}else if(step==3){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_27));
				step++;
			}else if(step==4){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_28));
				step++;
			}else if(step==5){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_29));
				step++;
			}else if(step==6){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_30));
				step++;
			}else if(step==7){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_31));
				step++;
			}else if(step==8){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_32));
				step++;
			}else if(step==9){
				ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_33));
				step++;
			}else if(step==10){
				menu.MessageTxt("产品出库完成", "提示信息");
				step=1;
			}
		}
		// Checked after the category branches, so a completed tutorial returns straight to the
		// menu panel. With category "null" and step 1, this is the only effect.
		if(step==1){
			ly_main_03_12_main.setVisibility(View.VISIBLE);
			ly_main_00_01_Frame.setVisibility(View.INVISIBLE);
			ly_main_03_12_Tips.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The four openers differ only in category and intro image. Each resets step to 1, so a
	 * tutorial left midway always restarts from its intro.
	 */
	public void onClick_tomain_03_03(View view) {
		step = 1;
		ly_main_03_12_main.setVisibility(View.INVISIBLE);
		ly_main_00_01_Frame.setVisibility(View.VISIBLE);
		ly_main_03_12_Tips.setVisibility(View.VISIBLE);
		category="绑定公司";
		ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_00));
	}
	public void onClick_tomain_03_06(View view) {
		step=1;
		ly_main_03_12_main.setVisibility(View.INVISIBLE);
		ly_main_00_01_Frame.setVisibility(View.VISIBLE);
		ly_main_03_12_Tips.setVisibility(View.VISIBLE);
		category="基础信息录入";
		ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_03));
	}
	public void onClick_tomain_01_00(View view) {
		step=1;
		ly_main_03_12_main.setVisibility(View.INVISIBLE);
		ly_main_00_01_Frame.setVisibility(View.VISIBLE);
		ly_main_03_12_Tips.setVisibility(View.VISIBLE);
		category="产品入库";
		ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_11));
	}
	public void onClick_tomain_02_00(View view) {
		step=1;
		ly_main_03_12_main.setVisibility(View.INVISIBLE);
		ly_main_00_01_Frame.setVisibility(View.VISIBLE);
		ly_main_03_12_Tips.setVisibility(View.VISIBLE);
		category="产品出库";
		ly_main_00_01_Frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_03_12_24));
	}
}
