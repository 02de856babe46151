/*
 * Manages crash log files on external storage in three sibling directories: nosend for pending,
 * sending for in-flight and hassend for uploaded. uploadPending creates the directories, prunes
 * old sent logs and, when the crash switch is on, starts CrashUploadThread, which calls uploadFile
 * on a fresh instance per file. uploadFile builds form parameters from the crash file and runs a
 * RequestTask whose doInBackground posts them. Success moves the file to hassend, while failure or
 * cancel returns it to nosend.
 */
package com.beltato.supersdk.control;

import android.content.Context;
import android.os.Environment;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.async.RequestTask;
import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.BaseRequestCallBack;
import com.beltato.supersdk.request.CrashLogRequest;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.FileUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.SuperSDKParams;
import com.beltato.supersdk.utils.TelephoneUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class CrashUploader extends BaseControl
  implements BaseRequestCallBack
{
  /**
   * These are package-visible so CrashUploadThread can read them, and they stay null until
   * uploadPending runs.
   */
  static File noSendDir = null;
  static File sendingDir = null;
  private static File hasSentDir = null;
  private CrashLogRequest logSender;
  private RequestTask requestTask;
  private File crashFile;
  private List<NameValuePair> params = new ArrayList<>();

  public CrashUploader(Context context)
  {
    super(context);
  }

  public static void uploadPending(Context context)
  {
    noSendDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + KPSuperConstants.KP_CRASH_PATH + File.separator + KPSuperConstants.PACKAGE_NAME + File.separator, "nosend");
    if (!noSendDir.isDirectory())
      noSendDir.mkdirs();
    sendingDir = new File(noSendDir.getParent(), "sending");
    if (!sendingDir.isDirectory())
      sendingDir.mkdirs();
    hasSentDir = new File(noSendDir.getParent(), "hassend");
    if (!hasSentDir.isDirectory())
      hasSentDir.mkdirs();
    try
    {
      // 删除 15 天前已上报的日志
      long now = System.currentTimeMillis();
      for (File file : hasSentDir.listFiles())
      {
        // Example: a file last changed 16 days ago is more than 1,296,000,000 ms (15 × 86,400,000)
        // old and is deleted.
        if (now - file.lastModified() > 1296000000L)
          file.delete();
      }
    }
    catch (Exception e)
    {
    }
    CLog.d("superParam", "读取崩溃日志开关:" + SuperSDKParams.SWITCH_CRASH_UPLOAD);
    if (SuperSDKParams.SWITCH_CRASH_UPLOAD)
      new CrashUploadThread(context).start();
  }

  public final void uploadFile(File file)
  {
    this.crashFile = file;
    if (!file.exists())
    {
      LogUtil.e("上报崩溃日志失败, 文件不存在:");
      return;
    }
    // These three parameters are always sent. appsdklog and the exception fields are added only if
    // reading the file succeeds, and the request runs either way.
    this.params.add(new BasicNameValuePair("logtype", "9"));
    this.params.add(new BasicNameValuePair("isenc", "1"));
    this.params.add(new BasicNameValuePair("isemulator", TelephoneUtil.isTianTianOrBeltaTo(this.mContext) ? "1" : "0"));
    JSONObject logJson = new JSONObject();
    JSONObject crashJson = null;
    try
    {
      crashJson = FileUtil.openCrashFileToJson(file.getAbsolutePath());
      logJson.put("msg", "" + crashJson.toString());
      // The crash JSON is wrapped as the msg field and DES-encoded before sending.
      this.params.add(new BasicNameValuePair("appsdklog", DesUtil.encode(logJson.toString())));
    }
    catch (Exception e)
    {
    }
    if (crashJson != null)
    {
      try
      {
        this.params.add(new BasicNameValuePair("exception1", crashJson.optString("exception", "")));
        String content = crashJson.optString("content", "");
        // 取第一条堆栈行
        int first = content.indexOf("at ");
        int second = content.indexOf("at ", first + 1);
        // For content "Error\n at A.b(A.java:1)\n at C.d" this yields "at A.b(A.java:1)\n ". A
        // match at index 0, or only one match, gives an empty string.
        String firstFrame = (first > 0) && (second > 0) && (second > first) ? content.substring(first, second) : "";
        this.params.add(new BasicNameValuePair("exception2", "" + firstFrame));
      }
      catch (Exception e)
      {
      }
    }
    CLog.d("crashlog", "开始上报日志:" + logJson.toString());
    this.logSender = new CrashLogRequest(this.mContext);
    this.requestTask = new RequestTask(this, this.mContext);
    this.requestTask.execute(new Void[0]);
  }

  @Override
  public final Object doInBackground()
    throws SdkException
  {
    return this.logSender.fillListParams(this.params);
  }

  @Override
  public final void onCancle(Object result)
  {
    onfailure(result);
  }

  @Override
  public final void onPreExecute()
  {
  }

  @Override
  public final void onSuccess(Object result)
  {
    // Both result handlers move crashFile, so they rely on uploadFile having set it before the
    // task ran.
    CLog.d("crashlog", "上报日志成功:" + result + "->\n" + this.crashFile.getName());
    File sentFile = new File(hasSentDir, this.crashFile.getName());
    this.crashFile.renameTo(sentFile);
  }

  @Override
  public final void onfailure(Object result)
  {
    CLog.d("uploadLog", "上报日志失败:" + result);
    this.crashFile.renameTo(new File(noSendDir, this.crashFile.getName()));
  }
}
