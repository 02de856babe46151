/*
 * Hosts a landscape WebView customer-service page and exposes this activity to the page's scripts
 * as "beltato", so the page can pick, preview, delete and upload up to two feedback images.
 * onCreate builds the page URL from the launching intent's "data" bundle, then configures the
 * WebView and loads it. Picked images live in the shared PictrueData singleton, which is cleared
 * on create and by ClearImg, and the page refers to them by generated ids. Native code answers the
 * page by loading javascript: URLs that call CallbackImages and CallbackDeleteImage, always
 * switching to the UI thread first.
 */
package com.beltato.supersdk.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.control.FeedbackImageCallback;
import com.beltato.supersdk.callback.NoticeListener;
import com.beltato.supersdk.request.AddressRequest;
import com.beltato.supersdk.manager.ConfigManager;
import com.beltato.supersdk.manager.SdkDialogManager;
import com.beltato.supersdk.model.PictrueData;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.ImageUtils;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.imagepicker.ImagePicker;
import com.beltato.supersdk.utils.imagepicker.bean.ImageItem;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class CustomerServiceActivity extends Activity implements OnClickListener, NoticeListener {
    private TextView pay_return;
    /**
     * Service page URL built by intiLoadUrl; if building it fails it stays null and no page is
     * loaded.
     */
    private String   cs_url;
    ActionBar        mActionBar = null;
    WebView mWebView;
    private View contentView;

    /**
     * Turns each picked image into a PhotoModel holding an 80x80 thumbnail, the full bitmap and
     * the thumbnail encoded by ImageUtils.bitmapToString. An exception on one item is logged and
     * only that item is skipped. The returned JSON describes the whole store, not just the newly
     * added items, so the page receives the full list each time.
     */
    final String convertImageItemToThumbnail(List<ImageItem> paths) {
        for (ImageItem item : paths) {
            try {
                PictrueData.PhotoModel photoModel = new PictrueData.PhotoModel();
                // 设置缩略图
                photoModel.setBitmap(ImageUtils
                        .getThumbnail(item.path, 80, 80));
                // 设置原图
                photoModel.setOriginalImg(ImageUtils.readBitmap(item.path));
                // A random UUID with its four dashes removed gives a 32-character hex id, which
                // the page uses to refer to this image.
                photoModel.setImageid(UUID.randomUUID().toString()
                        .replace("-", ""));
                photoModel.setImagebase(ImageUtils.bitmapToString(photoModel
                        .getBitmap()));
                photoModel.setImagepath(item.path);
                photoModel.setImagename(item.name);

                // The extension is the text after the last dot, e.g. "shot.final.png" gives "png";
                // with no dot lastIndexOf returns -1, so the whole name is used.
                photoModel.setImageExtension(item.name.substring(item.name
                        .lastIndexOf(".") + 1));
                if (PictrueData.getInstance().contains(item.path)) {// 重复的图片不再添加，通知页面删除新生成的id
                    CallbackDeleteImage(photoModel.getImageid());
                } else {
                    PictrueData.getInstance().add(photoModel);
                    LogUtil.i((photoModel.getBitmap().getByteCount() / 1024)
                            + "K");
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
        return PictrueData.getInstance().getJsonFromPictrueData();
    }

    /**
     * Reads the role details from the intent's "data" bundle, which must be present, and has
     * AddressRequest.fillListParams turn them into cs_url. Only names that CheckUtil.isChianese
     * flags are URL-encoded as UTF-8; other values pass through as given. An SdkException is
     * swallowed and leaves cs_url unset.
     */
    private void intiLoadUrl() throws UnsupportedEncodingException {
        Bundle bundle = this.getIntent().getBundleExtra("data");
        String serverid = bundle.getString("serverid");
        String servername = bundle.getString("servername");
        // 中文转码
        if (CheckUtil.isChianese(servername)) {
            servername = URLEncoder.encode(servername, "UTF-8");
        }
        String roleid = bundle.getString("roleid");
        String rolename = bundle.getString("rolename");
        // 中文转码
        if (CheckUtil.isChianese(rolename)) {
            rolename = URLEncoder.encode(rolename, "UTF-8");
        }
        String avatar = bundle.getString("avatar");
        AddressRequest addressRequest = new AddressRequest(this);
        try {
            List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
            pairs.add(new BasicNameValuePair("serverid", serverid));
            pairs.add(new BasicNameValuePair("servername", servername));
            pairs.add(new BasicNameValuePair("roleid", roleid));
            pairs.add(new BasicNameValuePair("rolename", rolename));
            pairs.add(new BasicNameValuePair("avatar", avatar));
            cs_url = addressRequest.fillListParams(pairs);
            LogUtil.i("cs_url:" + cs_url);
        } catch (SdkException e) {

        }
    }

    /**
     * Back is ignored entirely, so within this class only a click on the close view finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setActiveInterface() {
    	mWebView.setWebViewClient(new MyWebViewClient());  
    	mWebView.setWebChromeClient(new MyWebChromeClient()); 
        mWebView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        // No cache, so every visit fetches the page fresh from the server.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        mWebView.requestFocus();
        mWebView.requestFocusFromTouch();
        mWebView.addJavascriptInterface(this, "beltato");
        if (!TextUtils.isEmpty(cs_url)) {
            LogUtil.d("开始加载页面:" + cs_url);
            mWebView.loadUrl(cs_url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == pay_return.getId()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and its widgets are looked up by resource name at run time through
        // ReflectResource.
        contentView = ReflectResource.getInstance(this).getLayoutView("kp_pay_service_activity_layout");
        setContentView(contentView);
        // Drops images left in the singleton by an earlier visit, so the two-image limit starts
        // from zero.
        PictrueData.getInstance().clear();
        mActionBar = getActionBar();
        if (mActionBar != null)
            getActionBar().hide();
        mWebView = (WebView) ReflectResource.getInstance(this).getWidgetView(contentView, "kp_web_view");

        pay_return = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kp_service_close_tv");
        pay_return.setOnClickListener(this);

        // If encoding fails, cs_url stays unset and setActiveInterface loads nothing.
        try {
            intiLoadUrl();
        } catch (UnsupportedEncodingException e) {

        }
        setActiveInterface();
    }

    /**
     * Dismisses any loading dialog still showing for the page so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkDialogManager.getInstance().dismissDialog();
    }

    /**
     * Forces landscape each time the activity comes to the front, requesting the change only when
     * the orientation differs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(this.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Called both by page scripts and natively; asks the page to drop the image with the given id.
     * Interface calls arrive off the UI thread, so the WebView call is posted to it.
     */
    @JavascriptInterface
    public void CallbackDeleteImage(String idJsonArray) {
        final String js = "javascript:CallbackDeleteImage(\"" + idJsonArray + "\")";
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(js);
            }
        });
    }

    /**
     * Empties the native image store without telling the page.
     */
    @JavascriptInterface
    public void ClearImg() {
        PictrueData.getInstance().clear();
    }

    /**
     * The picker limit is two minus what is already stored, e.g. one stored image allows one more.
     * The selection goes through convertImageItemToThumbnail and back to the page via
     * postThumbnail.
     */
    @JavascriptInterface
    public void OpenImages() {
        ImagePicker.getInstance().pickMulti(this, false, new ImagePicker.OnImagesSelectedListener() {
            @Override
            public void onImagesSelected(List<ImageItem> items) {
                postThumbnail(convertImageItemToThumbnail(items));
            }
        }, 2 - PictrueData.getInstance().getLists().size());// 最多允许共选择2张
    }

    /**
     * Ids from the last OpenSizeImage call, in the page's order.
     */
    public String[] allphotoid;

    /**
     * Strips brackets and quotes from the page's JSON array text and splits on commas, e.g.
     * ["a1","b2"] gives {"a1","b2"}. The selected id is recorded as the premier id in PictrueData,
     * then the preview dialog opens with no URL.
     */
    @JavascriptInterface
    public void OpenSizeImage(String selectId, String array) {
        PictrueData.getInstance().setPremierid(selectId);
        String jsonarray = array.replaceAll("]", "").replace("[", "").replaceAll("\"", "");
        this.allphotoid = jsonarray.split(",");
        SdkDialogManager.getInstance().showImagePreviewDialog(this, this, null);
    }

    /**
     * Previews an image by URL instead of a stored image.
     */
    @JavascriptInterface
    public void OpenSizeImageUrl(String url) {
        LogUtil.i("url:" + url);
        SdkDialogManager.getInstance().showImagePreviewDialog(this, this, url);
    }

    /**
     * Expects a JSON array whose first element holds feedbackid and an images array of ids, e.g.
     * [{"feedbackid":"7","images":["a1"]}]; elements after the first are ignored. For each id, the
     * stored original bitmap is encoded and paired with its extension as filetype, and size is
     * never set. Malformed JSON is logged and nothing is uploaded.
     */
    @JavascriptInterface
    public void UploadImages(String Json) {
        LogUtil.i("UploadImages:" + Json);
        try {

            JSONArray array = new JSONArray(Json);
            JSONObject object = array.getJSONObject(0);
            String feedbackid = object.getString("feedbackid");
            JSONArray ayray = object.getJSONArray("images");

            List<ImagesBean> list = new ArrayList<ImagesBean>();
            for (int i = 0; i < ayray.length(); i++) {
                ImagesBean bean = new ImagesBean();
                String imgid = ayray.getString(i);
                bean.setImagebase(ImageUtils.bitmapToString(PictrueData
                        .getInstance().getPhotoModel(imgid).getOriginalImg()));
                bean.setFiletype(PictrueData.getInstance()
                        .getPhotoModel(imgid).getImageExtension());
                bean.setImageid(imgid);
                list.add(bean);
            }
            // Gson names the JSON keys after the ImagesBean fields and by default leaves out null
            // fields such as size.
            String imagelist = new Gson().toJson(list);
            LogUtil.i(imagelist);
            LogUtil.i("feedbackid:" + feedbackid);
            ConfigManager.getInstance();
            FeedbackImageCallback back = new FeedbackImageCallback(this);
            back.uploadFeedbackImages(feedbackid, imagelist);

        } catch (JSONException e) {
            LogUtil.i(e.getMessage());
        }
    }

    /**
     * One upload record per image, serialized by Gson from its fields.
     */
    public class ImagesBean {
        String imageid;
        String imagebase;
        String size;
        String filetype;

        public String getFiletype() {
            return filetype;
        }

        public String getImagebase() {
            return imagebase;
        }

        public String getImageid() {
            return imageid;
        }

        public String getSize() {
            return size;
        }

        public void setFiletype(String filetype) {
            this.filetype = filetype;
        }

        public void setImagebase(String imagebase) {
            this.imagebase = imagebase;
        }

        public void setImageid(String imageid) {
            this.imageid = imageid;
        }

        public void setSize(String size) {
            this.size = size;
        }

    }

    /**
     * Shows text from the page as a short toast, posted to the UI thread because interface calls
     * arrive on another thread.
     */
    @JavascriptInterface
    public void jsHandleMessage(String text) {
        final String message = text;
        CustomerServiceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CustomerServiceActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hands the image list to the page by calling its CallbackImages function.
     */
    @JavascriptInterface
    public void postThumbnail(String json) {
        LogUtil.i(json);
        StringBuilder sb = new StringBuilder(
                "javascript:CallbackImages(\"%s\")");
        // Literal backslash-n sequences are removed and double quotes become single quotes, so the
        // JSON cannot close the surrounding JS string, e.g. {"id":"a1"} becomes {'id':'a1'}. The
        // page must accept that quoting.
        final String js = String.format(sb.toString(), json
                .replace("\\n", "").replaceAll("\"", "'"));
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(js);
            }
        });

    }

    /**
     * A delete chosen in the preview dialog is forwarded to the page as CallbackDeleteImage.
     */
    @Override
    public void onDialogDelClick(String imageid) {
        CallbackDeleteImage(imageid);
    }
    
    /**
     * Ties the loading dialog to page loads and controls which pages can reach the native
     * interface.
     */
    public class MyWebViewClient extends WebViewClient {    
        @Override    
        public boolean shouldOverrideUrlLoading(WebView view, String url) {    
            // Only pages on the service page's own host get the native interface.
            String host = Uri.parse(url).getHost();
            // Hosts must match exactly, so a subdomain of the service host counts as foreign, and
            // a URL with no host also loses the interface.
            if (host != null && host.equals(Uri.parse(cs_url).getHost())) {
                mWebView.addJavascriptInterface(CustomerServiceActivity.this, "beltato");
            } else {
                mWebView.removeJavascriptInterface("beltato");
            }
            mWebView.loadUrl(url);    
            // 如果不需要其他对点击链接事件的处理返回true，否则返回false     
            return super.shouldOverrideUrlLoading(view, url);    
        }

		@Override
		public void onPageFinished(WebView view, String url) {
			SdkDialogManager.getInstance().dismissDialog();
			LogUtil.i("url加载结束！");
		}

		/**
		 * Each page start shows a cancelable loading dialog; onPageFinished or progress reaching
		 * 100 dismisses it, whichever comes first.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			SdkDialogManager.getInstance().showLoadingDialog(CustomerServiceActivity.this).setCancelable(true);
		}

		/**
		 * Any certificate error cancels the load instead of proceeding.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();
		}
    } 
    
    /**
     * Alerts get the default handling; the progress hook gives a second point at which to dismiss
     * the loading dialog.
     */
    public class MyWebChromeClient extends WebChromeClient {    
        @Override    
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {    
            return super.onJsAlert(view, url, message, result);    
        }

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if(newProgress==100){
				SdkDialogManager.getInstance().dismissDialog();
			}
		}    
    } 
}
