package com.beltato.supersdk.utils.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 打开系统图片选择, 把选中的图片交给 ImagePicker 的 listener 后关闭
 */
public class ImagePickerActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().selectLimit > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePicker picker = ImagePicker.getInstance();
        if (resultCode == RESULT_OK && data != null && picker.listener != null) {
            List<Uri> uris = new ArrayList<Uri>();
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<ImageItem> items = new ArrayList<ImageItem>();
            for (Uri uri : uris) {
                if (items.size() >= picker.selectLimit) break;
                try {
                    items.add(toImageItem(uri));
                } catch (Exception e) {
                    LogUtil.e("读取选中图片失败:" + uri + " " + e);
                }
            }
            picker.listener.onImagesSelected(items);
        }
        finish();
    }

    /**
     * file 地址直接使用, 其他 (content) 地址把内容拷贝到缓存目录
     */
    private ImageItem toImageItem(Uri uri) throws Exception {
        ImageItem item = new ImageItem();
        if ("file".equals(uri.getScheme())) {
            item.path = uri.getPath();
            item.name = new File(item.path).getName();
            return item;
        }
        item.name = uri.getLastPathSegment();
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) item.name = cursor.getString(0);
            cursor.close();
        }
        File file = new File(getCacheDir(), new File(item.name).getName());
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            if (in != null) in.close();
        }
        item.path = file.getAbsolutePath();
        return item;
    }
}
