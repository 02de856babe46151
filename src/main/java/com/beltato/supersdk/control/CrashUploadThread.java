/*
 * Background worker started by CrashUploader.uploadPending. It moves each file from the pending
 * crash directory into the sending directory and starts a separate upload for it.
 */
package com.beltato.supersdk.control;

import android.content.Context;

import com.beltato.supersdk.utils.CLog;

import java.io.File;

final class CrashUploadThread extends Thread
{
  private Context context;

  CrashUploadThread(Context context)
  {
    this.context = context;
  }

  @Override
  public final void run()
  {
    try
    {
      if ((CrashUploader.noSendDir != null) && (this.context != null))
      {
        CLog.d("crashlog", "开始上报崩溃日志:" + CrashUploader.noSendDir.list());
        for (File file : CrashUploader.noSendDir.listFiles())
        {
          File sendingFile = new File(CrashUploader.sendingDir, file.getName());
          file.renameTo(sendingFile);
          // A new uploader is made for each file, since each instance holds one file and its own
          // request parameters.
          new CrashUploader(this.context.getApplicationContext()).uploadFile(sendingFile);
        }
      }
    }
    catch (Exception e)
    {
    }
  }
}
