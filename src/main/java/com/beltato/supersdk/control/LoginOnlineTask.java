/*
 * Logs a user in with an open ID and token. login shows a loading dialog and sends the parameters
 * through a CancelableRequestTask, which reports back through onSuccess, onFailure or onCancel. A
 * correctly signed response with data stores the open ID and access token in KPSuperConstants and
 * builds a signed UserInfo for the login callback. It then reports the login to ReYunGame and
 * shows the float view. The loading dialog is dismissed in onSuccess and onFailure; onCancel
 * leaves it as it is.
 */
package com.beltato.supersdk.control;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.model.response.LoginResult;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.manager.SdkDialogManager;
import com.beltato.supersdk.components.FloatViewComponent;
import com.beltato.supersdk.components.LoginComponent;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.task.CancelableRequestTask;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.ToastUtil;
import com.reyun.sdk.ReYunGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录 控制器
 */
public final class LoginOnlineTask extends BaseControl implements KPRequestCallBack
{
    /**
     * Only one login request is kept; a new login cancels an unfinished one before starting its
     * own.
     */
    private CancelableRequestTask loginTask;

    /**
     * The same object as mContext, kept with its Activity type for the loading dialog.
     */
    private Activity activity;

    /**
     * Replaced by each login call, so results are delivered to the callback of the most recent
     * call.
     */
    private KPLoginCallBack callback;

    public LoginOnlineTask(Activity context)
    {
        super(context);
        activity = context;
    }

    private void notifyLoginFailed()
    {
        if (null != callback)
            callback.onLoginFailed();
    }

    /**
     * 登录
     *
     * @param openID   自有用户的id
     * @param token    验证token
     * @param deepAttach 附加字段
     * @param cb       回调函数
     */
    public void login(String openID, String token, String deepAttach, KPLoginCallBack cb)
    {
        this.callback = cb;
        // A null deepAttach is sent as an empty value rather than left out.
        if (deepAttach == null)
            deepAttach = "";
        try
        {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("useropenid", openID));
            params.add(new BasicNameValuePair("usertoken", token));
            params.add(new BasicNameValuePair("deepattach", deepAttach));
            SdkDialogManager.getInstance().showLoading("正在登录中...",activity);
            // A FINISHED task is simply replaced; a pending or running one is cancelled with
            // interruption first.
            if (loginTask != null && loginTask.getStatus() != AsyncTask.Status.FINISHED)
            {
                loginTask.cancel(true);
                loginTask = null;
            }
            loginTask = new CancelableRequestTask(params, this, mContext);
            loginTask.execute();
        }
        catch (Exception e)
        {
            // Errors while building or starting the request are only logged; the login callback is
            // not notified from here.
            LogUtil.e("LoginControl.login:" + e.getMessage());
        }
    }

    @Override
    public void onCancel(Object attach)
    {

    }

    @Override
    public void onFailure(Object attach)
    {
        ToastUtil.showToast("登录请求异常！", mContext);
        notifyLoginFailed();
        SdkDialogManager.getInstance().dismissLoading();
    }

    @Override
    public void onSuccess(Object attach)
    {
        try
        {
            ResultWrapper r = ApiClient.parseEncrypted(
                    (String)attach,LoginResult.class);
            Context tmcontext=mContext;
            String sign_s=KPSuperConstants.TAG+KPSuperConstants.IMEI;
            //检查签名

            if (ApiClient.verifySuperSign(r, tmcontext))
            {
                // Null data is handled as a server rejection: the account is logged out, the
                // server's message is shown and the callback gets onLoginFailed.
                if(r.getData()!=null)
                {
                    // The open ID and token are stored globally only when a callback is set; the
                    // float view below is shown either way.
                    if (null != callback)
                    { //判断是否设置回调
                        KPSuperConstants.USER_OPENID = ((LoginResult)r.getData()).getOpenid();
                        KPSuperConstants.USER_TOKEN = ((LoginResult)r.getData()).getAccesstoken();
                        UserInfo uinfo = new UserInfo();
                        uinfo.setAppid(KPSuperConstants.APPID);
                        uinfo.setChannelKey(KPSuperConstants.CHANNEL_KEY);
                        uinfo.setDevicetype("android");
                        uinfo.setImei(KPSuperConstants.IMEI);
                        uinfo.setOpenid(((LoginResult)r.getData()).getOpenid());
                        //随机选取一个oauthkey下标
                        int rnum = new Random().nextInt(KPSuperConstants.oauthkeys.length);
                        uinfo.setR(rnum);
                        uinfo.setTag(KPSuperConstants.TAG);
                        uinfo.setTagid(KPSuperConstants.TAG_ID);
                        uinfo.setToken(((LoginResult)r.getData()).getAccesstoken());
                        uinfo.setVersion(KPSuperConstants.APP_VERSION);
                        uinfo.setDeepattatch(((LoginResult)r.getData()).getDeepattach());
                        LogUtil.d("login","附加字段:"+uinfo.getDeepattatch());
                        //android sign取得方式
                        String sign = KPSuperConstants.APPID
                                + KPSuperConstants.CHANNEL_KEY
                                + "android"
                                + KPSuperConstants.IMEI
                                + ((LoginResult)r.getData()).getOpenid()
                                + rnum
                                + KPSuperConstants.TAG
                                + KPSuperConstants.TAG_ID
                                + ((LoginResult)r.getData()).getAccesstoken();
                        sign += KPSuperConstants.oauthkeys[rnum];
                        uinfo.setSign(MD5Util.MD5(sign));
                        uinfo.setUsername(((LoginResult)r.getData()).getUsername());
                        uinfo.setUserid(((LoginResult)r.getData()).getUserid());
                        uinfo.setIconurl(((LoginResult)r.getData()).getImg());
                        uinfo.setDescription(((LoginResult)r.getData()).getDescription());
                        // The verify URL is vurl + "?" + vdata; a null part appears as the text
                        // "null".
                        uinfo.setVerifyurl(((LoginResult)r.getData()).getVurl()
                                +"?"+((LoginResult)r.getData()).getVdata());  //接口返回vurl+vdata
                        uinfo.setShowUserIDLog(true);   //显示用户id log
                        // If the ReYunGame call after this throws, the catch also sends
                        // onLoginFailed after onLoginSuccess has been delivered.
                        callback.onLoginSuccess(uinfo);


                        ReYunGame.setLoginWithAccountID(uinfo.getOpenid(),0,KPSuperConstants.GAME_ID,uinfo.getUsername(), ReYunGame.Gender.UNKNOWN,"");

                    }
                    //显示浮标
                    FloatViewComponent.getInstance().showFloatView(mContext);
                }
                else
                {
                    LoginComponent.getInstance().logoutAccount();
                    ToastUtil.showToast(r.getMsg(), mContext);  //后台提示
                    notifyLoginFailed();
                }
            } else{
                //非法签名
                if (null != callback)
                { //判断是否设置回调
                    callback.onLoginFailed();
                }
                ToastUtil.showToast("非法签名！", mContext);
            }


        }
        catch (Exception e)
        {
            LogUtil.e("LoginControl.onSuccess:" + e.getMessage());
            ToastUtil.showToast("登录出错了！", mContext);
            notifyLoginFailed();
        }
        // Dismissed after every outcome of onSuccess, including exceptions caught above.
        SdkDialogManager.getInstance().dismissLoading();
    }
}
