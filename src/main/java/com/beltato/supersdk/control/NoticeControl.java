/*
 * Fetches game notices for a deepattach value through a GameRequestTask and acts on them. A code-1
 * reply carries a DES-encoded JSON array of notices, and each one becomes a NotifyInfo. Depending
 * on its shadetype, a notice is either shown at once in a NotifyDialog or handed to
 * LoginComponent. The NoticeCallback gets onFinish after every outcome: success, a non-1 code, a
 * parse error, failure or cancel.
 */
package com.beltato.supersdk.control;

import android.content.Context;

import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.components.LoginComponent;
import com.beltato.supersdk.dialog.NotifyDialog;
import com.beltato.supersdk.model.response.NotifyInfo;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.task.GameRequestTask;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public final class NoticeControl extends BaseControl
  implements KPRequestCallBack
{
  private NoticeCallback callback;
  
  public NoticeControl(Context context)
  {
    super(context);
  }
  
  public final void checkGameVersion(String deepAttach, NoticeCallback noticeCallback)
  {
    this.callback = noticeCallback;
    LogUtil.d("checkGame", "开始验证游戏版本(工告遮罩)");
    List<NameValuePair> requestParams = new ArrayList<>();
    requestParams.add(new BasicNameValuePair("deepattach", deepAttach));
    new GameRequestTask(requestParams, this, this.mContext).execute(new Void[0]);
  }
  
  @Override
  public final void onCancel(Object result)
  {
    if (this.callback != null)
      this.callback.onFinish();
  }
  
  @Override
  public final void onFailure(Object result)
  {
    LogUtil.d("checkGame", "获取公告信息失败:" + result);
    if (this.callback != null)
      this.callback.onFinish();
  }
  
  @Override
  public final void onSuccess(Object result)
  {
    String response = (String)result;
    ObjectMapper mapper = new ObjectMapper();
    LogUtil.d("checkGame", "服务器返回：　" + response);
    try
    {
      ResultWrapper wrapper = mapper.readValue(response.getBytes(), ResultWrapper.class);
      if (wrapper.getCode().intValue() == 1)
      {
        String data = DesUtil.decode(wrapper.getData().toString().trim());
        LogUtil.d("checkGame", "解析data：　" + data);
        JSONArray notices = new JSONArray(data);
        new ArrayList<>();
        // getString throws on a missing field, which ends the loop. Notices already handled stay
        // shown or stored.
        for (int i = 0; i < notices.length(); i++)
        {
          JSONObject notice = notices.getJSONObject(i);
          NotifyInfo info = new NotifyInfo();
          // Only the exact string "1" makes a notice closable; any other value, such as "0", does
          // not.
          info.setCanClose("1".equals(notice.getString("close")));
          info.setContent(notice.getString("scontent"));
          info.setShade(notice.optInt("shade", 0));
          info.setTitle(notice.getString("stitle"));
          info.setType(notice.getString("shadetype"));
          LogUtil.d("checkGame", "公告内容:" + info);
          switch (info.getType())
          {
          case "1":
            // Type 1 is displayed immediately and sets LoginComponent's enabled flag to the
            // notice's closable state. Type 2 is stored on LoginComponent, and other types are
            // skipped.
            LoginComponent.getInstance().enabled = info.isCanClose();
            NotifyDialog dialog = new NotifyDialog(this.mContext);
            dialog.setShowContent("" + info.getTitle(), "" + info.getContent(), info.isCanClose());
            dialog.show();
            break;
          case "2":
            LoginComponent.getInstance().setNotifyInfo(info);
            break;
          default:
            break;
          }
        }
      }
      else
      {
        LogUtil.d("checkGame", "获取公告信息失败, 无需公告:");
      }
    }
    catch (Exception e)
    {
      LogUtil.e("GetNetAddressControl.onSuccess:" + e.getMessage());
    }
    // This runs after the try block and its catch, so the callback fires whether parsing succeeded
    // or not.
    if (this.callback != null)
      this.callback.onFinish();
  }

  public interface NoticeCallback
  {
    void onFinish();
  }
}
