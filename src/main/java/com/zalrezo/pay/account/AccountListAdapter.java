/*
 * Lists saved login accounts and keeps them in a local XML file. The adapter tags each account as
 * a name or phone login in accountTypes, and it shows a delete icon only for tagged rows. Tapping
 * that icon removes the row, removes the account from LoginAccountCache and tells the listener.
 * The nested AccountHolder caches each row's widgets and also holds static helpers. These helpers
 * read and rewrite the User entries of the XML file, add loading, failed and empty overlay views
 * beside a given view, open SharedPreferences and start the pay result screen. saveAccount depends
 * on removeAccountAndGetPackages, which in turn calls loadAccounts first, so the XML file exists
 * before it is parsed.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.pay.activity.PayResultWebActivity;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.storage.LoginAccountCache;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AccountListAdapter extends BaseListAdapter<String>
{
    /**
     * Used for every resource lookup in getView and passed to LoginAccountCache when a row is
     * deleted.
     */
    private Context mContext;
    /** 删除选中的回调 */
    private OnAccountDeleteListener listener = null;
    //用来区分点上 登录过的账号是 登录器（tel，name）
    private HashMap<String,String> accountTypes = new HashMap<String, String>();

    /**
     * The listener may be null; the delete click checks for this before calling it.
     */
    public AccountListAdapter(Context ctx, OnAccountDeleteListener listener){
        super(ctx);
        mContext = ctx;
        this.listener = listener;
    }

    /**
     * Adds each account to the end of dataList and tags it "login_from_name". A null list adds
     * nothing. A repeated account is added to dataList again, but the map keeps one entry for it.
     */
    public void addNameAccounts(List<String> accounts) {
        if(accounts!=null){
            for(String str : accounts){
                accountTypes.put(str,"login_from_name");
                dataList.add(str);
            }
        }
    }

    /**
     * Same as addNameAccounts but tags accounts "login_from_tel". If one string goes through both
     * methods, the map keeps the type from the later call while dataList holds both copies.
     */
    public void addTelAccounts(List<String> accounts) {
        if(accounts!=null){
            for(String str : accounts){
                accountTypes.put(str,"login_from_tel");
                dataList.add(str);
            }
        }
    }

    /**
     * 由账号获得登录方式
     * @param account
     * @return
     */
    public String getAccountType(String account)
    {
        // Returns null for any account not added through addNameAccounts or addTelAccounts;
        // getView treats such rows as not deletable.
        return accountTypes.get(account);
    }


    /**
     * Rows are recycled, so every bind sets the text, the icon visibility and the click listener
     * again instead of trusting what a reused row showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        AccountHolder h;
        View ret = convertView;

        // Inflates a new row only when there is nothing to recycle, and keeps its widgets in an
        // AccountHolder stored as the view's tag.
        if (ret == null){
            ret = ReflectResource.getInstance(mContext).getLayoutView("pay_account_list_item");
            h = new AccountHolder();
            h.accountText = (TextView)ReflectResource.getInstance(mContext).getWidgetView(ret,"beltato_acount_tv");
            h.deleteIcon = (ImageView)ReflectResource.getInstance(mContext).getWidgetView(ret,"beltato_acount_delete");
            ret.setTag(h);

        } else{
            h = (AccountHolder) ret.getTag();
        }

        // Reads the row's account from dataList, which the base class holds and updateData
        // replaces.
        final String account = dataList.get(position);
        h.accountText= (TextView)ReflectResource.getInstance(mContext).getWidgetView(ret,"beltato_acount_tv");
        h.accountText.setText(account);
        //区分是否为登录过的账号，只有登录过的才是可删除的
        final String type = accountTypes.get(account);
        // An empty or missing type hides the icon. Both branches set visibility because a recycled
        // row may still show the icon from an earlier account.
        if (TextUtils.isEmpty(type)){
            h.deleteIcon.setVisibility(View.GONE);
        }
        else{
            h.deleteIcon.setVisibility(View.VISIBLE);
            // The click handler captures this bind's position, account and type; binding the row
            // again replaces the handler with a fresh one.
            h.deleteIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Works on a copy, so dataList itself is not changed before updateData
                    // receives the shortened list.
                    ArrayList<String> list = new ArrayList<String>(dataList);
                    list.remove(position);
                    updateData(list);
                    // Removes the stored account using the login type recorded for it, so a name
                    // and a phone account with the same text are kept apart.
                    LoginAccountCache.removeAccount(mContext, type, account);
                    // The listener is called last, after the list and the cache have both been
                    // updated.
                    if (listener != null)
                        listener.onAccountDelete(account);
                }
            });
        }

        return ret;
    }

    /**
     * Callback that receives the account text after its row and cached entry have been removed.
     */
    public static interface OnAccountDeleteListener
    {
        /**
         * 传出被删除的账号
         * @param account
         */
        public void onAccountDelete(String account);
    }


    /**
     * Caches a row's widgets through the view tag. It also collects static helpers for account
     * storage and overlay views that do not depend on any row.
     */
    public static class AccountHolder {
        TextView accountText;
        ImageView deleteIcon;

        /**
         * Writes the account as a new User element. First removeAccountAndGetPackages deletes any
         * old entry of the same type and account. Then this package's name is dropped from the old
         * package list, and it is added back at the end only for phone logins. Example: old list
         * "A&P&B", where P is PackageName, with isTel true: the replaces give "A&B", and the
         * result is "A&B&P".
         */
        public static void saveAccount(String type, String account, String password, boolean isTel) {
            LogUtil.d("", "copyAccount:" + type + "," + account + "," + PayConstants.PackageName);
            // The three replaceAll calls remove the package name when it sits in the middle or at
            // the end ("&P"), at the start ("P&") or stands alone ("P").
            String lastLoginPackageArr = removeAccountAndGetPackages(type, account).replaceAll("&" + PayConstants.PackageName, "").replaceAll(PayConstants.PackageName + "&", "").replaceAll(PayConstants.PackageName, "");
            // A name login always stores an empty package list. A phone login keeps the other
            // packages and adds this one; if no other packages are left, it stores just this one.
            if (TextUtils.isEmpty(lastLoginPackageArr)) {
                if (isTel)
                    lastLoginPackageArr = PayConstants.PackageName;
                else
                    lastLoginPackageArr = "";
            } else {
                if (isTel) {
                    lastLoginPackageArr = lastLoginPackageArr + "&" + PayConstants.PackageName;
                } else {
                    lastLoginPackageArr = "";
                }
            }
            // Any failure, such as a missing file or an XML error, is only logged, and nothing is
            // written.
            try {
                // 从取缓存路径
                String accountPath = "";
                // This path has to be built the same way in all three file methods. It uses
                // external storage with KP_DB_PATH when storage is mounted, and otherwise the
                // download cache directory with KP_LOG_PATH.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    accountPath = Environment.getExternalStorageDirectory().toString() + File.separator + PayConstants.KP_FOLDER_PATH + PayConstants.KP_DB_PATH;
                } else {
                    accountPath = Environment.getDownloadCacheDirectory().toString() + File.separator + PayConstants.KP_FOLDER_PATH + PayConstants.KP_LOG_PATH;
                }
                File file = new File(accountPath + PayConstants.ACCOUNT_TABLE_NAME);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder bulider = factory.newDocumentBuilder();
                // parse needs the file to exist. The earlier call to removeAccountAndGetPackages
                // runs loadAccounts, which creates a file with an empty root when it is missing.
                Document document = bulider.parse(file);
                Element user = document.createElement("User");
                Attr attrAccount = document.createAttribute("account");
                attrAccount.setValue(account);
                Attr attrPasswd = document.createAttribute("passwd");
                attrPasswd.setValue(password);
                Attr attrTel = document.createAttribute("isTel");
                Attr attrPackageArr = document.createAttribute("lastLoginPackageArr");
                attrPackageArr.setValue(lastLoginPackageArr);
                // isTel is taken from the type string. The boolean parameter only decides the
                // package list above.
                if (type.equals("login_from_tel")) {
                    attrTel.setValue("1");
                } else {
                    attrTel.setValue("0");
                }
                user.setAttributeNode(attrAccount);
                user.setAttributeNode(attrPasswd);
                user.setAttributeNode(attrTel);
                user.setAttributeNode(attrPackageArr);

                Element root = document.getDocumentElement();
                // New users are appended after all existing ones, so the most recently saved
                // account comes last in the file.
                root.appendChild(user);

                // 将User写入节点
                TransformerFactory factoryTrans = TransformerFactory.newInstance();
                Transformer transformer = factoryTrans.newTransformer();
                DOMSource source = new DOMSource(document);
                transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                transformer.setOutputProperty(OutputKeys.INDENT, "no");
                // The whole document is serialised back over the same file, replacing its earlier
                // contents.
                PrintWriter pw = new PrintWriter(accountPath + PayConstants.ACCOUNT_TABLE_NAME, "UTF-8");
                StreamResult result = new StreamResult(pw);
                transformer.transform(source, result);
                pw.close();

            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

        }

        /**
         * Deletes the first User element whose type and account match, and returns that element's
         * lastLoginPackageArr. It returns "" when nothing matches or when reading or writing
         * fails.
         */
        public static String removeAccountAndGetPackages(String type, String account) {
            ArrayList<LoginResult> loginResults = loadAccounts();
            boolean isExist = false;
            // Checks the parsed list for a match before touching the DOM. loadAccounts returns
            // null when the file was missing, and null or empty skips the rewrite.
            if (loginResults != null && loginResults.size() != 0) {
                for (LoginResult loginResult : loginResults) {
                    // && binds tighter than ||, so this matches a phone type against phone logins,
                    // or a name type against non-phone logins.
                    if (type.equals("login_from_tel") && loginResult.isTelLogin() || type.equals("login_from_name") && !loginResult.isTelLogin()) {
                        if (loginResult.getAccount().equals(account)) {
                            isExist = true;
                            break;
                        }
                    }
                }
            }
            String lastLoginPackageArr = "";
            if (isExist) {
                // 从取缓存路径
                String accountPath = "";
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    accountPath = Environment.getExternalStorageDirectory().toString() + File.separator + PayConstants.KP_FOLDER_PATH + PayConstants.KP_DB_PATH;
                } else {
                    accountPath = Environment.getDownloadCacheDirectory().toString() + File.separator + PayConstants.KP_FOLDER_PATH + PayConstants.KP_LOG_PATH;
                }
                File file = new File(accountPath + PayConstants.ACCOUNT_TABLE_NAME);
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder bulider = factory.newDocumentBuilder();
                    Document document = bulider.parse(file);
                    // Walks the User elements in file order and stops at the first match, so at
                    // most one duplicate is removed per call.
                    NodeList userlist = document.getElementsByTagName("User");
                    for (int i = 0; i < userlist.getLength(); i++) {
                        Element user = (Element) userlist.item(i);
                        String account1 = user.getAttribute("account");
                        String isTel = user.getAttribute("isTel");
                        if (type.equals("login_from_tel") && isTel.equals("1") || type.equals("login_from_name") && isTel.equals("0")) {
                            if (account1.equals(account)) {
                                // The package list is read before the element is detached, because
                                // the caller rebuilds the new entry from it.
                                lastLoginPackageArr = user.getAttribute("lastLoginPackageArr");
                                Node parent = user.getParentNode();
                                // getElementsByTagName returns a live list. Removing an element
                                // shifts the list, so the loop breaks right after the write
                                // instead of going on.
                                parent.removeChild(user);
                                // 将User写入节点
                                TransformerFactory factoryTrans = TransformerFactory.newInstance();
                                Transformer transformer = factoryTrans.newTransformer();
                                DOMSource source = new DOMSource(document);
                                transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                                transformer.setOutputProperty(OutputKeys.INDENT, "no");
                                PrintWriter pw = new PrintWriter(accountPath + PayConstants.ACCOUNT_TABLE_NAME, "UTF-8");
                                StreamResult result = new StreamResult(pw);
                                transformer.transform(source, result);
                                pw.close();
                                break;
                            }
                        }

                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    // On failure the caller gets an empty package list, the same as when no entry
                    // was found.
                    lastLoginPackageArr = "";
                }
            }
            return lastLoginPackageArr;
        }

        /**
         * Parses the account XML with a pull parser into one LoginResult per User element. It
         * returns null when the file had to be created. If parsing fails partway, it returns the
         * users read up to the error, or null if the error came before the start event.
         */
        public static ArrayList<LoginResult> loadAccounts() {

            // 保存LoginAccount
            ArrayList<LoginResult> loginResults = null;
            LoginResult entity = null;
            // 本地账号地址
            String accountPath = "";
            FileInputStream inputStream = null;
            try {
                // 从取缓存路径
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    accountPath = Environment.getExternalStorageDirectory().toString() + File.separator + PayConstants.KP_FOLDER_PATH + PayConstants.KP_DB_PATH;
                } else {
                    accountPath = Environment.getDownloadCacheDirectory().toString() + File.separator + PayConstants.KP_FOLDER_PATH
                            + PayConstants.KP_LOG_PATH;
                }

                File file = new File(accountPath + PayConstants.ACCOUNT_TABLE_NAME);
                // On first use it creates the directory and a file holding only an empty root
                // element, then returns null without parsing.
                if (!file.exists()) {
                    File fileLog = new File(accountPath);
                    if (!fileLog.exists()) {
                        fileLog.mkdirs();
                    }
                    if (!file.exists()) {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        Document document = builder.newDocument();

                        Element root = document.createElement("root");
                        document.appendChild(root);

                        TransformerFactory transFactory = TransformerFactory.newInstance();
                        Transformer transformer = transFactory.newTransformer();
                        DOMSource domSource = new DOMSource(document);

                        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                        transformer.setOutputProperty(OutputKeys.INDENT, "no");

                        PrintWriter pw = new PrintWriter(accountPath + PayConstants.ACCOUNT_TABLE_NAME, "UTF-8");
                        StreamResult result = new StreamResult(pw);

                        transformer.transform(domSource, result);
                        pw.close();
                    }
                    return null;
                }

                inputStream = new FileInputStream(file);
                XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
                xmlPullParser.setInput(inputStream, "UTF-8");
                // The first event is START_DOCUMENT, which creates the list. Each User start tag
                // builds an entity from its attributes, and the matching end tag adds it.
                int eventType = xmlPullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        // 开始文档事件
                        case XmlPullParser.START_DOCUMENT:
                            loginResults = new ArrayList<LoginResult>();
                            break;
                        case XmlPullParser.START_TAG:
                            String name = xmlPullParser.getName();
                            if ("User".equals(name)) {
                                entity = new LoginResult();
                                entity.setAccount(xmlPullParser.getAttributeValue(null, "account"));
                                entity.setPassword(xmlPullParser.getAttributeValue(null, "passwd"));
                                // Only "1" counts as a phone login. A User without an isTel
                                // attribute gets null here and throws; the catch below logs it and
                                // the users read so far are returned.
                                entity.setTelLogin(xmlPullParser.getAttributeValue(null, "isTel").equals("1"));
                                entity.setLastLoginPackageArr(xmlPullParser.getAttributeValue(null, "lastLoginPackageArr"));
                            }
                            break;
                        case XmlPullParser.END_TAG:

                            if ("User".equals(xmlPullParser.getName())) {
                                // The entity is added on the end tag, so a User tag that is never
                                // closed is not added.
                                loginResults.add(entity);
                                entity = null;
                            }
                            break;
                    }
                    eventType = xmlPullParser.next();
                }

            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            } finally {

                // The stream is closed whether parsing succeeded or not; a failure while closing
                // is ignored.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {

                    }
                }
            }

            return loginResults;
        }

        /**
         * 显示加载中视图
         */
        public static View showLoadingView(Context mContext, final View layout) {

            final View loadingview = ReflectResource.getInstance(mContext).getLayoutView("pay_viewfactory_info_view");
            TextView mTextView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(loadingview, "beltato_viewfactory_info_textview");
            mTextView.setText("正在努力加载中");

            ImageView loadingImage = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(loadingview, "beltato_viewfactory_info_img");
            loadingImage.setVisibility(View.VISIBLE);
            loadingImage.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("ani_loading_dialog"));
            // The cast requires the "ani_loading_dialog" drawable to be an animation drawable.
            AnimationDrawable	animationDrawable = (AnimationDrawable)loadingImage.getDrawable();
            animationDrawable.start();
            loadingview.setVisibility(View.GONE);
            attachToParent(loadingview, layout);
            return loadingview;
        }

        /**
         * 显示失败提示界面
         */
        public static View showLoadFailedView(Context mContext, final View layout, View.OnClickListener listener) {

            final View loadfailedView = ReflectResource.getInstance(mContext).getLayoutView("pay_viewfactory_info_view");
            TextView mTextView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(loadfailedView, "beltato_viewfactory_info_textview");
            mTextView.setText("加载失败,请重试");

            loadfailedView.setOnClickListener(listener);
            loadfailedView.setVisibility(View.GONE);
            attachToParent(loadfailedView, layout);
            return loadfailedView;
        }

        /**
         * 显示列表为空提示界面
         */
        public static View showEmptyView(Context mContext, final View layout, View.OnClickListener listener) {

            final View emptyView = ReflectResource.getInstance(mContext).getLayoutView("pay_viewfactory_info_view");
            TextView mTextView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(emptyView, "beltato_viewfactory_info_textview");
            mTextView.setText("这个页面暂无数据");
            emptyView.setOnClickListener(listener);
            emptyView.setVisibility(View.GONE);
            attachToParent(emptyView, layout);
            return emptyView;
        }

        /**
         * Adds viewTop to the parent of attachView so that it fills the parent and is centred.
         * Nothing is added when attachView has no parent. Parents other than RelativeLayout,
         * LinearLayout or FrameLayout throw.
         */
        private static void attachToParent(View viewTop, View attachView) {
            View parent = (View) attachView.getParent();
            if (parent != null) {
                if (parent instanceof RelativeLayout) {
                    ((RelativeLayout) parent).addView(viewTop);
                    // addView runs first so that viewTop has layout params to copy; the copy is
                    // then changed to fill the parent and set back.
                    RelativeLayout.LayoutParams destLayoutParams = new RelativeLayout.LayoutParams(viewTop.getLayoutParams());
                    destLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    destLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    destLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewTop.setLayoutParams(destLayoutParams);

                } else if (parent instanceof LinearLayout) {
                    ((LinearLayout) parent).addView(viewTop);
                    LinearLayout.LayoutParams destLayoutParams = new LinearLayout.LayoutParams(viewTop.getLayoutParams());
                    destLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    destLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    destLayoutParams.gravity = Gravity.CENTER;
                    viewTop.setLayoutParams(destLayoutParams);
                } else if (parent instanceof FrameLayout) {
                    ((FrameLayout) parent).addView(viewTop);
                    FrameLayout.LayoutParams destLayoutParams = new FrameLayout.LayoutParams(viewTop.getLayoutParams());
                    destLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    destLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    destLayoutParams.gravity = Gravity.CENTER;
                    viewTop.setLayoutParams(destLayoutParams);
                } else {
                    // An unsupported parent type fails loudly, and viewTop is not added.
                    throw new IllegalArgumentException("ParentView.getClass() :" + parent.getClass() + ",  ParentView must be a RelativeLayout or LinearLayout  or FrameLayout!!!");
                }
            }
        }

        /**
         * 获取SharePreference
         * @param name
         * @param context
         * @return
         */
        public static SharedPreferences getPrefs(String name, Context context)
        {
            // MODE_PRIVATE limits the named preference file to this app.
            int mode = Context.MODE_PRIVATE;
            SharedPreferences prefs = context.getSharedPreferences(name, mode);
            return prefs;
        }

        /**
         * Starts PayResultWebActivity with the order, the order id and the flag under the extras
         * keys kp_pay_param, kp_pay_oderid and kp_pay_kpb. The receiving side must read these
         * exact keys.
         */
        public static void startPayResult(Context c, PayOrder order, String orderid,boolean isKPB) {
            LogUtil.d("csl_resultPay","order:"+orderid);
            Intent i = new Intent(c, PayResultWebActivity.class);
            i.putExtra("kp_pay_param", order);
            i.putExtra("kp_pay_oderid",orderid);
            i.putExtra("kp_pay_kpb",isKPB);
            c.startActivity(i);
        }
    }

}
