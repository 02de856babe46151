/*
 * Static helpers for file I/O: copying and unzipping assets to storage, resolving content and file
 * URIs to paths, reading a channel string from the installed APK, formatting sizes, reading text
 * and crash logs, and appending to a daily log file. Many methods swallow errors and signal them
 * only through a null result or no effect, so callers must check what they get back. Streams are
 * released through closeQuietly, and writeCharToLogFile is the sink that LogUtil writes into.
 */
package com.beltato.supersdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.beltato.supersdk.api.KPSuperConstants;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class FileUtil {
    /**
     * Copies an asset to dstPath, creating missing parent directories and truncating any existing
     * file; a failure is dropped silently and can leave a partial file behind.
     */
    public static void assetFile2sd(Context context, String assetPath, String dstPath) {
        InputStream is = null;
        OutputStream os = null;
        try {
            File f = new File(dstPath);
            String parenPath = f.getParent();
            File fp = new File(parenPath);
            fp.mkdirs();

            is = context.getAssets().open(assetPath);
            os = new FileOutputStream(dstPath);
            int len = 0;
            byte[] buffer = new byte[1024];
            len = is.read(buffer);
            while (len > 0) {
                os.write(buffer, 0, len);
                len = is.read(buffer);
            }
            os.flush();
            is.close();
            os.close();
        } catch (Exception e) {
        } finally {
            // Closing again in finally releases both streams when the copy throws midway; a second
            // close after success does nothing harmful.
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    /**
     * Maps a path to ImageFileCache/<last segment> on external storage, for example a/b/c.png to
     * .../ImageFileCache/c.png, creating the directory but not the file; returns null when storage
     * is not mounted or the canonical path fails.
     */
    public static File getCacheFile(String fileName) {
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File sdDir = Environment.getExternalStorageDirectory();
                String fileName1 = getFileName(fileName);
                File sdFile = new File(sdDir.getCanonicalPath() + "/ImageFileCache");
                if (!sdFile.exists()) {
                    sdFile.mkdirs();
                }
                sdFile = new File(sdFile, fileName1);
                return sdFile;
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * 从apk中获取渠道信息
     */
    public static String getChannelByDataApk(Context context) {
        String channel = null;
        String apkPath = getSourceApkPath(context);
        if (!TextUtils.isEmpty(apkPath)) {
            try {
                //从apk包中获取
                FileInputStream fis = new FileInputStream(apkPath);
                //读取文件末尾50字节
                int length = fis.available() - 50;
                // available() serves as the file length, so skip lands 50 bytes before the end;
                // the tail is decoded with the default charset and the text after the last '='
                // becomes the channel, so a tail ending in key=abc yields abc. A tail with no '='
                // yields the whole decoded tail, and errors return null.
                fis.skip(length);
                byte[] data = new byte[50];
                fis.read(data);
                fis.close();
                String key = new String(data);
                String[] keyArray = key.split("=");
                channel = keyArray[keyArray.length - 1];
            } catch (Exception e) {
            }
        }
        return channel;
    }

    /**
     * 从META-INF下获取渠道信息
     */
    public static String getChannelByMetaInfo(Context context) {
        String ret = null;
        if (context == null)
            return ret;
        // Reads ChannelKey from the properties entry "META-INF/Channel.ini" inside the APK at
        // sourceDir. A missing key throws inside the try, so null context, missing key and I/O
        // errors all return null.
        String path = context.getApplicationInfo().sourceDir;
        ZipFile zip = null;
        InputStream is = null;
        try {
            zip = new ZipFile(path);
            is = zip.getInputStream(zip.getEntry("META-INF/Channel.ini"));
            Properties p = new Properties();
            p.load(is);
            ret = p.get("ChannelKey").toString();
        } catch (Exception e) {
        } finally {
            closeQuietly(is);
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
        }
        return ret;
    }

    /**
     * Returns the text after the last '/', or the whole string when there is none, because
     * lastIndexOf gives -1 and substring then starts at 0; a/b.png gives b.png.
     */
    public static String getFileName(String s) {
        return s.substring(s.lastIndexOf("/") + 1);
    }

    /**
     * content URIs are resolved through the MediaStore DATA column and file URIs through their
     * path. Any other scheme, and a content query with no row or no DATA column, returns null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String path = null;
        if ("content".equals(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri,
                    filePathColumn, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        } else if ("file".equals(uri.getScheme())) {
            // Uses the URI's decoded path made absolute, with no check that the file exists.
            path = new File(uri.getPath()).getAbsolutePath();
        }
        return path;
    }

    /**
     * Measures size through available(), which on a freshly opened FileInputStream is the
     * remaining byte count; a missing file is created empty and reported as 0.
     */
    private static long getFileSize(File f) throws IOException {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    public static String getFormetFileSize(long size) {
        // The pattern #.00 always prints two decimals and no forced leading zero: 1536 gives
        // 1536/1024 = 1.5, printed as 1.50K, 500 gives 500.00B, and 0 gives .00B. The thresholds
        // are 1024, 1024² and 1024³.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * Like getFilePathFromUri, except that a null URI returns null, a URI with no scheme yields
     * its path, and file URIs return the path unchanged rather than made absolute.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 获取完整apk包的路径
     */
    public static String getSourceApkPath(Context context) {
        // Takes the installed APK path from the package manager, or leaves null when the package
        // name is empty or not found; getChannelByDataApk reads the file at this path.
        String srcApkPath = null;
        if (!TextUtils.isEmpty(context.getPackageName())) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                srcApkPath = appInfo.sourceDir;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return srcApkPath;
    }

    /**
     * Turns a crash log into JSON: a first line that parses as a JSON object becomes the base
     * object, otherwise that line joins the text, and every later line is concatenated without
     * separators under content. Lines {"a":1}, x and y give {"a":1,"content":"xy"}; an empty file
     * gives {"content":""}, and a read error returns null.
     */
    public static JSONObject openCrashFileToJson(String fileName) {
        JSONObject jsonObj = new JSONObject();
        BufferedReader br = null;
        boolean first = true;
        String line;
        try {
            br = new BufferedReader(new FileReader(fileName));
            StringBuilder all = new StringBuilder();
            while ((line = br.readLine()) != null) {
                if (first) {
                    try {
                        CLog.d( "crashlog", "读取日志文件第一行:" + line);
                        jsonObj = new JSONObject(line);
                        first = false;
                    } catch (Exception ex) {
                        CLog.d( "crashlog", "读取日志文件第一行出错:" + ex);
                        all.append(line);
                        first = false;
                    }
                } else {
                    all.append(line);
                }
            }
            jsonObj.put("content", "" + all.toString());
        } catch (Exception e) {
            jsonObj = null;
        } finally {
            closeQuietly(br);
        }
        return jsonObj;
    }

    /**
     * Reads a text file with its line breaks removed, so lines a and b become ab; any error,
     * including a missing file, returns null.
     */
    public static String openFileToString(String fileName) {
        BufferedReader br = null;
        String line;
        try {
            br = new BufferedReader(new FileReader(fileName));
            StringBuilder all = new StringBuilder();
            while ((line = br.readLine()) != null) {
                all.append(line);
            }
            return all.toString();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(br);
        }
    }

    /**
     * Extracts every entry of an asset zip under outputDirectory; with isReWrite false, entries
     * whose target already exists are skipped. I/O failures are thrown to the caller, and both
     * streams are still closed in finally.
     */
    public static void unZip(Context context, String assetName,
                             String outputDirectory, boolean isReWrite) throws IOException {
        // 创建解压目标目录
        File file = new File(outputDirectory);
        // 如果目标目录不存在，则创建
        if (!file.exists()) {
            file.mkdirs();
        }
        // 打开压缩文件
        InputStream inputStream = context.getAssets().open(assetName);
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        FileOutputStream fileOutputStream = null;
        try {
        // 读取一个进入点
        ZipEntry zipEntry = zipInputStream.getNextEntry();
        // 使用1Mbuffer
        byte[] buffer = new byte[1024 * 1024];
        // 解压时字节计数
        int count = 0;
        // 如果进入点为空说明已经遍历完所有压缩包中文件和目录
        while (zipEntry != null) {
            // 如果是一个目录
            if (zipEntry.isDirectory()) {
                file = new File(outputDirectory + File.separator
                        + zipEntry.getName());
                // 文件需要覆盖或者是文件不存在
                if (isReWrite || !file.exists()) {
                    file.mkdirs();
                }
            } else {
                // 如果是文件
                file = new File(outputDirectory + File.separator
                        + zipEntry.getName());
                // 文件需要覆盖或者文件不存在，则解压文件
                if (isReWrite || !file.exists()) {
                    // Needs the entry's parent directory to exist already, either outputDirectory
                    // itself or one made by an earlier directory entry, or an IOException leaves
                    // unZip.
                    file.createNewFile();
                    fileOutputStream = new FileOutputStream(
                            file);
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies exactly one entry's bytes.
                    while ((count = zipInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    fileOutputStream.close();
                    // Clearing the reference keeps the finally block from closing a stream that is
                    // already closed.
                    fileOutputStream = null;
                }
            }
            // 定位到下一个文件入口
            zipEntry = zipInputStream.getNextEntry();
        }
        zipInputStream.close();
        } finally {
            closeQuietly(fileOutputStream);
            closeQuietly(zipInputStream);
        }
    }

    /**
     * Appends one line "tag||||||time||||||msg" to a per-day BeltatoLog.txt. Falls back to the
     * download cache directory when external storage is not mounted. Missing directories and the
     * file are created on first write, and errors are ignored.
     */
    public static void writeCharToLogFile(String tag, String msg) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(new Date());//获取系统时间
        String time2 = sdf2.format(new Date());//获取系统时间
        try {
            String str = null;
            // The six-bar separator splits tag, time and msg; a msg containing newlines spreads
            // one record over several lines.
            str = tag + "||||||" + time + "||||||" + msg + "\n";
            String filePath = null;
            if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                filePath = Environment.getExternalStorageDirectory().toString() + File.separator + KPSuperConstants.KP_FOLDER_PATH + KPSuperConstants.KP_LOG_PATH + KPSuperConstants.PACKAGE_NAME + "/" + time2 + "/BeltatoLog.txt";
            } else {
                filePath = Environment.getDownloadCacheDirectory().toString() + File.separator + KPSuperConstants.KP_FOLDER_PATH + KPSuperConstants.KP_LOG_PATH + KPSuperConstants.PACKAGE_NAME + "/" + time2 + "/BeltatoLog.txt";
            }
            File file = new File(filePath);
            if (!file.exists()) {
                File mFile = new File(file.getParent());
                mFile.mkdirs();
                file.createNewFile();
            }
            // Append mode adds each record to the end of the day's file instead of replacing it.
            FileOutputStream fos = new FileOutputStream(file, true);
            try {
                fos.write(str.getBytes());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null is ignored and close failures are swallowed, so finally blocks can pass streams that
     * were never opened.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
