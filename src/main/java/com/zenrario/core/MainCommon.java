/*
 * Static helpers for the app shell: integer manifest meta-data reads cached in static fields,
 * package version and label lookups, counting and copying bundled assets, and a themed alert
 * dialog. Meta-data reads need MainContext.Instance to be set, and otherwise return defaults.
 * countFiles and copyAssets walk the asset tree the same way, treating any asset ending in ".zip"
 * as an archive whose entries are counted or extracted into the current target folder. While
 * extracting, unzip posts one message to MainContext.mHandler for each file it writes.
 */
package com.zenrario.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Message;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MainCommon
{
    /**
     * -1 means not read yet; the first read is cached, so a key absent from the meta-data caches
     * 0, while a stored value of -1 is re-read on every call.
     */
    private static int _sdkType = -1;
    private static int _serType = -1;

    public static int getSDKType()
    {
        if (_sdkType != -1)
        {
            return _sdkType;
        }

        _sdkType = getMetaDataInt("HG_SDK_TYPE");
        return _sdkType;
    }

    /**
     * Same lazy caching as getSDKType, for a different meta-data key.
     */
    public static int getSERType()
    {
        if (_serType != -1)
        {
            return _serType;
        }

        _serType = getMetaDataInt("HG_SER_TYPE");
        return _serType;
    }

    // 获取VersionCode
    public static int getVersionCode(Context context)
    {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;
        try
        {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 获取App名
    public static String getAppName(Context context)
    {
        PackageManager pm = context.getPackageManager();
        String appName = context.getApplicationInfo().loadLabel(pm).toString();
        return appName;
    }

    // 读取metadata
    public static String getMetaDataString(String key)
    {
        // Returns "" when MainContext.Instance is null or the lookup fails; Bundle.getString
        // returns null for a missing key, so callers can also get null.
        String sRet = "";
        Context mc = MainContext.Instance;
        if (mc == null)
        {
            return sRet;
        }

        try
        {
            ApplicationInfo info = mc.getPackageManager().getApplicationInfo(mc.getPackageName(), PackageManager.GET_META_DATA);
            sRet = info.metaData.getString(key);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return sRet;
    }

    public static int getMetaDataInt(String key)
    {
        // Bundle.getInt returns 0 for a missing key, so 0 covers both "absent" and "lookup
        // failed".
        int nRet = 0;
        Context mc = MainContext.Instance;
        if (mc == null)
        {
            return nRet;
        }

        try
        {
            ApplicationInfo info = mc.getPackageManager().getApplicationInfo(mc.getPackageName(), PackageManager.GET_META_DATA);
            nRet = info.metaData.getInt(key);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return nRet;
    }

    // 统计目录下有多少文件，包括zip中子文件
    public static int countFiles(AssetManager assetManager, String path) throws Exception
    {
        int nRes = 0;
        String[] sources = assetManager.list(path);
        // list returns an empty array for a plain file, so a leaf counts as one; e.g. "game"
        // holding "a.png" and "p.zip" (2 files and 1 folder inside) counts 1 + 2 = 3.
        if (sources.length == 0)
        {
            // its not a directory zip/file
            nRes++;
        }
        else
        {
            for (String source : sources)
            {
                String fullSourcePath;

                // At the root the path is "", so no leading separator is added.
                if (path.equals(""))
                {
                    fullSourcePath = source;
                }
                else
                {
                    fullSourcePath = path + File.separator + source;
                }

                // An archive counts its non-directory entries rather than itself; if opening or
                // reading fails, the error is printed and only the entries counted so far are
                // added.
                if (fullSourcePath.endsWith(".zip"))
                {
                    ZipInputStream in = null;
                    try
                    {
                        in = new ZipInputStream(assetManager.open(fullSourcePath));
                        for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry())
                        {
                            if (entry.isDirectory() == false)
                            {
                                nRes++;
                            }
                        }
                        in.close();
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        closeQuietly(in);
                    }
                }
                else
                {
                    // A child that is not a zip is either a folder, counted by recursion, or a
                    // file, which counts as 1.
                    nRes += countFiles(assetManager, fullSourcePath);
                }
            }
        }
        return nRes;
    }

    // 拷贝资源到存储目录
    public static boolean copyAssets(AssetManager assetManager, String path, File targetFolder) throws Exception
    {

        // On recursion, targetFolder is the destination for this path, so a leaf asset is written
        // as that file rather than into a folder.
        String[] sources = assetManager.list(path);
        if (sources.length == 0)
        {
            // its not a directory zip/file
            copyAssetFileToFolder(assetManager, path, targetFolder);
        }
        else
        {
            // The folder must exist before its children are written into it.
            if (!targetFolder.exists())
            {
                targetFolder.mkdirs();
            }

            for (String source : sources)
            {
                String fullSourcePath;

                if (path.equals(""))
                {
                    fullSourcePath = source;
                }
                else
                {
                    fullSourcePath = path + File.separator + source;
                }

                // The archive's contents land directly in targetFolder, not in a subfolder named
                // after it; e.g. "res/p.zip" holding "a/b.png" is written to <target>/res/a/b.png.
                if (fullSourcePath.endsWith(".zip"))
                {
                    // Errors inside unzip are logged there and thrown on to this caller.
                    unzip(assetManager.open(fullSourcePath), targetFolder);
                }
                else
                {
                    // Each child gets a destination named after it inside the current folder,
                    // mirroring the asset tree.
                    copyAssets(assetManager, fullSourcePath, new File(targetFolder, source));
                }
            }
        }

        // Returns true or throws; there is no false path.
        return true;
    }

    public static void unzip(InputStream zipFileStream, File targetPath) throws IOException
    {
        ZipInputStream in = new ZipInputStream(zipFileStream);
        try
        {
            new File(targetPath, "");
            byte[] buffer = new byte[1024 * 4];
            // Parent folders are created on demand, so file entries that appear before their
            // directory entry are still written.
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry())
            {
                if (entry.isDirectory() == false)
                {
                    File file = new File(targetPath, entry.getName());
                    File f = file.getParentFile();
                    if (f.exists() == false)
                    {
                        f.mkdirs();
                    }

                    file.createNewFile();
                    // FileOutputStream truncates any existing file, so re-extracting overwrites
                    // earlier contents.
                    FileOutputStream out = new FileOutputStream(file);
                    try
                    {
                        int c;
                        while (true)
                        {
                            // The zip stream reads only the current entry's data and returns -1 at
                            // its end, not at the end of the archive.
                            c = in.read(buffer);
                            if (c == -1)
                            {
                                break;
                            }

                            out.write(buffer, 0, c);
                        }
                    }
                    finally
                    {
                        out.close();
                    }

                    // 告知处理进度
                    Message msg = new Message();
                    // One message with what set to 5 is sent per file written;
                    // MainContext.mHandler must be set before unzipping.
                    msg.what = 5;
                    MainContext.mHandler.sendMessage(msg);
                }
                else
                {
                    String name = entry.getName();
                    // Directory entry names end with "/", which is stripped, e.g. "img/" becomes
                    // "img".
                    name = name.substring(0, name.length() - 1);

                    File file = new File(targetPath, name);
                    file.mkdirs();
                }
            }
            in.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            // The error is printed here and rethrown, so copyAssets and its caller see the
            // failure; the finally block still closes the stream.
            throw e;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            closeQuietly(in);
        }
    }

    /**
     * Close errors are printed rather than thrown, so they cannot replace an exception already in
     * flight.
     */
    private static void closeQuietly(Closeable c)
    {
        if (c == null)
        {
            return;
        }
        try
        {
            c.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static void copyAssetFileToFolder(AssetManager assetManager, String fullAssetPath, File targetPath) throws IOException
    {
        InputStream in = assetManager.open(fullAssetPath);
        try
        {
            // The output is opened inside the outer try, so the asset stream is closed even if
            // creating the file fails.
            OutputStream out = new FileOutputStream(targetPath);
            try
            {
                byte[] buffer = new byte[32 * 1024];
                int c;
                while (true)
                {
                    c = in.read(buffer);
                    if (c == -1)
                        break;

                    out.write(buffer, 0, c);
                }

                out.flush();
            }
            finally
            {
                out.close();
            }
        }
        finally
        {
            in.close();
        }
    }

    // 提示如：开发中
    public static void HGAlert(Context context, String tips, DialogInterface.OnClickListener cbOK, DialogInterface.OnClickListener cbCancel)
    {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The icon, title and button labels are looked up by resource name through ResIDMgr.
        builder.setIcon(ResIDMgr.Query(context, "hg_sg_icon", "drawable"));
        builder.setTitle(context.getString(ResIDMgr.Query(context, "alert_title", "string")));
        builder.setMessage(tips);
        // A button is added only for a non-null listener, so a call with neither listener shows
        // only the message.
        if (cbOK != null)
            builder.setPositiveButton(context.getString(ResIDMgr.Query(context, "alert_ok", "string")), cbOK);
        if (cbCancel != null)
            builder.setNegativeButton(context.getString(ResIDMgr.Query(context, "alert_cancel", "string")), cbCancel);
        builder.create();

        AlertDialog dlg = builder.show();
        // Touching outside dismisses the dialog only when it has no buttons; once a button exists,
        // the user has to answer through it.
        dlg.setCanceledOnTouchOutside(cbOK == null && cbCancel == null);

    }

}
