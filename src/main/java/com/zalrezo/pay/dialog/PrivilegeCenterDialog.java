/*
 * Shows VIP privileges as a tab strip above a ViewPager, with one tab and one ListView page per
 * VIP type given to the constructor. Each type's list is loaded the first time its page is
 * selected. onCreate builds the pages and tabs, highlights the selected type's tab after a delay,
 * requests its list and moves the pager there. Each request's wrapper from callbackFor records its
 * page index in resultIndex before forwarding to the shared privilegeCallback, which fills that
 * page. vipTypes, the children of tabLayout and pageViews are matched by index.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.pay.account.PrivilegeAdapter;
import com.zalrezo.pay.account.ViewPagerAdapter;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.UCGetPrivilegeListCallBack;
import com.zalrezo.pay.control.PrivilegeListRequest;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.PrivilegeResult;
import com.zalrezo.pay.model.response.VipPTypeListResult;
import com.zalrezo.pay.util.ViewPageUtils;
import com.beltato.supersdk.utils.ScreenUtils;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class PrivilegeCenterDialog
  extends BaseLoadDialog
  implements View.OnClickListener
{
  private TextView backTv;
  private View contentView;
  LinearLayout tabLayout;
  HorizontalScrollView tabScroll;
  ViewPager viewPager;
  /**
   * The empty list that every page shows until its type loads.
   */
  private List<PrivilegeResult> privileges = new ArrayList();
  /**
   * Holds only the most recently created adapter; each page keeps its own.
   */
  PrivilegeAdapter privilegeAdapter;
  ViewPagerAdapter pagerAdapter;
  /**
   * The shared handler for all privilege-list results; the per-request wrappers forward to it.
   */
  UCGetPrivilegeListCallBack privilegeCallback;
  List<TextView> tabViews = new ArrayList();
  /**
   * Supplied by the caller and changed here, since the selected and loaded flags are set on its
   * entries.
   */
  List<VipPTypeListResult> vipTypes;
  List<View> pageViews;
  // Index of the type whose request produced the result being handled.
  int resultIndex = -1;
  /**
   * Created with the no-argument constructor, so it runs on the thread that built the dialog. The
   * Timer thread in onCreate posts the tab index as msg.what, and the highlight and scroll then
   * happen on this thread.
   */
  final Handler handler = new Handler()
  {
    public final void handleMessage(Message paramAnonymousMessage)
    {
      View localView = PrivilegeCenterDialog.this.tabLayout.getChildAt(paramAnonymousMessage.what);
      localView.setBackground(ReflectResource.getInstance(PrivilegeCenterDialog.this.mContext).getDrawable("kp_tab_press"));
      // getLeft is only meaningful once the tabs are laid out, and the 400 ms delay in onCreate
      // leaves time for that.
      PrivilegeCenterDialog.this.tabScroll.smoothScrollTo(localView.getLeft(), localView.getTop());
    }
  };
  
  public PrivilegeCenterDialog(Context paramContext, List<VipPTypeListResult> paramList)
  {
    super(paramContext);
    this.vipTypes = paramList;
  }
  
  private void addTabs()
  {
    // Builds one fixed-size tab per type, 105 by 48 dp with 6 dp side margins, in vipTypes order.
    // Child i of tabLayout and entry i of tabViews both belong to type i.
    for (int i = 0; i < this.vipTypes.size(); i++)
    {
      TextView localTextView = (TextView)ReflectResource.getInstance(this.mContext).getLayoutView("kp_indexitem_layout");
      localTextView.setText(this.vipTypes.get(i).getPTypeName());
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      localLayoutParams.height = ScreenUtils.dip2px(this.mContext, 48.0F);
      localLayoutParams.width = ScreenUtils.dip2px(this.mContext, 105.0F);
      localLayoutParams.leftMargin = ScreenUtils.dip2px(this.mContext, 6.0F);
      localLayoutParams.rightMargin = ScreenUtils.dip2px(this.mContext, 6.0F);
      localTextView.setLayoutParams(localLayoutParams);
      // Copied into a final local so that each listener keeps its own index.
      final int j = i;
      localTextView.setOnClickListener(new View.OnClickListener()
      {
        public final void onClick(View paramAnonymousView)
        {
          // A tab click highlights that tab through ViewPageUtils and switches the pager. If the
          // page changes, onPageSelected fires and loads the page when needed.
          ViewPageUtils.setBackground(PrivilegeCenterDialog.this.tabViews, j, ReflectResource.getInstance(PrivilegeCenterDialog.this.mContext).getDrawable("kp_tab_press"), null);
          PrivilegeCenterDialog.this.viewPager.setCurrentItem(j);
        }
      });
      // A type already flagged as selected starts out highlighted.
      if (this.vipTypes.get(i).isSelected()) {
        localTextView.setBackground(ReflectResource.getInstance(this.mContext).getDrawable("kp_tab_press"));
      }
      this.tabLayout.addView(localTextView);
      this.tabViews.add(localTextView);
    }
  }
  
  /**
   * Each request gets its own wrapper so the shared callback knows which page a result is for.
   * resultIndex is set only on success; failures are passed straight through.
   */
  private UCGetPrivilegeListCallBack callbackFor(final int index)
  {
    return new UCGetPrivilegeListCallBack()
    {
      public final void onRequestFailure()
      {
        PrivilegeCenterDialog.this.privilegeCallback.onRequestFailure();
      }
      
      public final void onRequestSuccess(List<PrivilegeResult> paramAnonymousList)
      {
        PrivilegeCenterDialog.this.resultIndex = index;
        PrivilegeCenterDialog.this.privilegeCallback.onRequestSuccess(paramAnonymousList);
      }
    };
  }
  
  public final View getContentView()
  {
    // Returns the pager rather than the root layout.
    return this.viewPager;
  }
  
  public final void onClick(View paramView)
  {
    int i = paramView.getId();
    // There is no return after closing, so the tab loop below still runs for the same id.
    if (i == this.backTv.getId()) {
      DialogManager.getInstance().closePrivilegeCenterDialog();
    }
    for (TextView localTextView : this.tabViews) {
      if (localTextView.getId() == i) {
        localTextView.setBackground(ReflectResource.getInstance(this.mContext).getDrawable("kp_tab_press"));
      }
    }
  }
  
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.contentView = ReflectResource.getInstance(this.mContext).getLayoutView("kp_vipcenter_viplist");
    setContentView(this.contentView);
    ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "kp_vip_list_tab_ly");
    this.viewPager = ((ViewPager)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "kp_privilege_center_vp"));
    this.backTv = ((TextView)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "kp_btn_back_tv"));
    this.tabScroll = ((HorizontalScrollView)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "kp_index_hsv"));
    this.tabLayout = ((LinearLayout)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "kp_index_ly"));
    this.backTv.setOnClickListener(this);
    this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      public final void onPageScrollStateChanged(int paramAnonymousInt) {}
      
      public final void onPageScrolled(int paramAnonymousInt1, float paramAnonymousFloat, int paramAnonymousInt2) {}
      
      public final void onPageSelected(int paramAnonymousInt)
      {
        // Loops over every tab, setting each background to white (-1 is opaque white) and moving
        // the selected flag to the new page. Once i passes the end, it highlights the chosen tab,
        // scrolls to it and requests its list if the list is not yet loaded.
        int i = 0;
        for (;;)
        {
          if (i >= PrivilegeCenterDialog.this.vipTypes.size())
          {
            View localView = PrivilegeCenterDialog.this.tabLayout.getChildAt(paramAnonymousInt);
            localView.setBackground(ReflectResource.getInstance(PrivilegeCenterDialog.this.mContext).getDrawable("kp_tab_press"));
            PrivilegeCenterDialog.this.tabScroll.smoothScrollTo(localView.getLeft(), localView.getTop());
            // The loaded flag is set only after a non-null list is shown, so a failed or null
            // result leads to a new request each time the page is selected.
            if (!PrivilegeCenterDialog.this.vipTypes.get(paramAnonymousInt).isLoaded())
            {
              PrivilegeCenterDialog.this.onLoadStart();
              // The wrapper from callbackFor ties the answer to this page index.
              new PrivilegeListRequest(PrivilegeCenterDialog.this.mContext).requestPrivilegeList(PrivilegeCenterDialog.this.vipTypes.get(paramAnonymousInt).getID(), "100", "1", PrivilegeCenterDialog.this.callbackFor(paramAnonymousInt));
            }
            return;
          }
          PrivilegeCenterDialog.this.tabLayout.getChildAt(i).setBackgroundColor(-1);
          if (i == paramAnonymousInt) {
            PrivilegeCenterDialog.this.vipTypes.get(i).setSelected(true);
          } else {
            PrivilegeCenterDialog.this.vipTypes.get(i).setSelected(false);
          }
          i += 1;
        }
      }
    });
    this.privilegeCallback = new UCGetPrivilegeListCallBack()
    {
      public final void onRequestFailure()
      {
        // A failure shows a fixed message and ends loading, and the page keeps its empty list.
        ToastUtil.showToast("特权中心数据加载失败", PrivilegeCenterDialog.this.mContext);
        PrivilegeCenterDialog.this.onLoadSuccess();
      }
      
      public final void onRequestSuccess(List<PrivilegeResult> paramAnonymousList)
      {
        // The loop only locates the entry at resultIndex; no other page is touched.
        for (int i = 0; i < PrivilegeCenterDialog.this.vipTypes.size(); i++)
        {
          // The result goes to the page of the type that made the request.
          if (i == PrivilegeCenterDialog.this.resultIndex)
          {
            // A null list replaces the page with a plain TextView that holds a fixed no-data
            // message, and the type stays unloaded.
            if (paramAnonymousList == null)
            {
              TextView localTextView = new TextView(PrivilegeCenterDialog.this.mContext);
              localTextView.setText("暂无数据");
              PrivilegeCenterDialog.this.pageViews.remove(i);
              PrivilegeCenterDialog.this.pageViews.add(i, localTextView);
            }
            else
            {
              View localView = (View)PrivilegeCenterDialog.this.pageViews.get(i);
              // Only a ListView page gets the new adapter and the loaded flag. A page already
              // swapped for the no-data TextView is left as it is.
              if ((localView instanceof ListView))
              {
                PrivilegeCenterDialog.this.privilegeAdapter = new PrivilegeAdapter(PrivilegeCenterDialog.this.mContext, paramAnonymousList);
                ((ListView)localView).setAdapter(PrivilegeCenterDialog.this.privilegeAdapter);
                PrivilegeCenterDialog.this.vipTypes.get(i).setLoaded(true);
              }
            }
          }
        }
        // The pager is notified so it can pick up a replaced page view. Loading ends whether or
        // not anything changed.
        PrivilegeCenterDialog.this.pagerAdapter.notifyDataSetChanged();
        PrivilegeCenterDialog.this.onLoadSuccess();
      }
    };
    new ArrayList();
    this.pageViews = new ArrayList();
    // With a null or empty type list, no pages or tabs are made and the pager gets no adapter.
    if ((this.vipTypes != null) && (this.vipTypes.size() > 0))
    {
      // j ends as the last type flagged as selected, or -1 if none is. For example, the flags
      // false, true, true give j = 2.
      int j = -1;
      for (int i = 0; i < this.vipTypes.size(); i++)
      {
        ListView localListView = new ListView(this.mContext);
        try
        {
          // The divider drawable is made fully transparent, so only the 10 dp gap set below
          // separates the items. If the cast or the call fails, the exception is caught.
          GradientDrawable localGradientDrawable = (GradientDrawable)ReflectResource.getInstance(this.mContext).getDrawable("divider_pay");
          localGradientDrawable.setColor(Color.argb(0, 0, 0, 0));
          localListView.setDivider(localGradientDrawable);
        }
        catch (Exception localException)
        {
          // the default divider stays when the drawable cannot be used
        }
        localListView.setDividerHeight(ScreenUtils.dip2px(this.mContext, 10.0F));
        // Each page gets its own adapter over the same empty privileges list until its type loads.
        this.privilegeAdapter = new PrivilegeAdapter(this.mContext, this.privileges);
        localListView.setAdapter(this.privilegeAdapter);
        this.pageViews.add(localListView);
        if (this.vipTypes.get(i).isSelected()) {
          j = i;
        }
      }
      addTabs();
      this.pagerAdapter = new ViewPagerAdapter(this.pageViews);
      this.viewPager.setAdapter(this.pagerAdapter);
      // With no selected type, the pager stays on page 0, no tab is highlighted and nothing is
      // requested until the page changes.
      if (j != -1)
      {
        for (int i = 0; i < this.vipTypes.size(); i++)
        {
          // This is the same reset as in onPageSelected: every tab goes white and only j keeps the
          // selected flag. It clears extra flags, such as the earlier true in false, true, true.
          this.tabLayout.getChildAt(i).setBackgroundColor(-1);
          if (i == j) {
            this.vipTypes.get(i).setSelected(true);
          } else {
            this.vipTypes.get(i).setSelected(false);
          }
        }
        final int k = j;
        // The highlight runs 400 ms later on a Timer thread and is posted to the handler, after
        // the reset above has cleared the tab backgrounds.
        Timer localTimer = new Timer();
        localTimer.schedule(new TimerTask()
        {
          public final void run()
          {
            PrivilegeCenterDialog.this.handler.sendEmptyMessage(k);
          }
        }, 400L);
        // The initial page's list is requested here directly, and setCurrentItem below then moves
        // the pager to that page.
        if (!this.vipTypes.get(j).isLoaded())
        {
          onLoadStart();
          new PrivilegeListRequest(this.mContext).requestPrivilegeList(this.vipTypes.get(j).getID(), "100", "1", callbackFor(j));
        }
        this.viewPager.setCurrentItem(j);
      }
    }
  }
  
  public final void onBackPressed()
  {
    super.onBackPressed();
    // Back runs the base handling and then closes the dialog through DialogManager.
    DialogManager.getInstance().closePrivilegeCenterDialog();
  }
}
