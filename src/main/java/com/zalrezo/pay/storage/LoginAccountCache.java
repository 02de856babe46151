/*
 * Keeps remembered login accounts in two SharedPreferences groups from AccountHolder, one for
 * phone accounts (SP_NAME_TEL) and one for ordinary accounts (SP_NAME). In each group ACCOUNT_KEY
 * holds the names joined by '&', each name is also a key whose value is its password, and
 * LAST_ACCOUNT_KEY holds the most recent name; the phone group also holds LAST_ACCOUNT_TYPE_KEY,
 * telling whether the last login used a phone account. saveAccount also appends a User record to
 * an XML file, and isAutoLoginTel reads records back through AccountHolder.loadAccounts. The other
 * methods read or trim these values.
 */
package com.zalrezo.pay.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.zalrezo.pay.account.AccountListAdapter.AccountHolder;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.response.LoginResult;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.LogUtil;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;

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

public final class LoginAccountCache {

    private static boolean initialized = false;

    /**
     * 保存用户登录信息<br>
     *
     * @param context
     * @param account 用户名
     * @param password 密码
     */
    public static void saveAccount(Context context, String type,
            String account, String password) {
        // 先确定当前获取的用户是普通用户还是手机用户
        String accountType;
        SharedPreferences otherPrefs;
        // The type string login_from_tel selects the phone group and any other value the ordinary
        // group; the opposite group is kept so its last-account entry can be cleared below.
        if(type.equals("login_from_tel")) {
            accountType = PayConstants.SP_NAME_TEL;
            otherPrefs = AccountHolder.getPrefs(PayConstants.SP_NAME, context);
        } else {
            accountType = PayConstants.SP_NAME;
            otherPrefs = AccountHolder.getPrefs(PayConstants.SP_NAME_TEL, context);
        }
        SharedPreferences prefs = AccountHolder.getPrefs(accountType, context);
        String nowAccounts = prefs.getString(PayConstants.ACCOUNT_KEY, "");
        String toSaveAccounts = nowAccounts;
        // Wrapping both sides in '&' makes this a whole-name match: with stored 'a&b', saving 'b'
        // leaves 'a&b' unchanged while saving 'c' gives 'a&b&c'; an empty list becomes just the
        // new name.
        if(!("&" + toSaveAccounts + "&").contains("&" + account + "&")) {
            if(toSaveAccounts.equals("")) {
                toSaveAccounts = account;
            } else {
            	toSaveAccounts = toSaveAccounts + "&" + account;
            }
        }
        prefs.edit().putString(PayConstants.ACCOUNT_KEY, toSaveAccounts)
                .commit();
        // The password is stored with the account name itself as key, so each name maps to one
        // password per group.
        prefs.edit().putString(account, password).commit();
        // 保存上次登录帐号
        prefs.edit().putString(PayConstants.LAST_ACCOUNT_KEY, account)
                .commit();
        // 同时清除另一个账户下的最后登录记录
        otherPrefs.edit().putString(PayConstants.LAST_ACCOUNT_KEY, "")
        .commit();
        
        // The last-login-type flag is always written to the phone group, whichever group the
        // account was saved to.
        SharedPreferences lastLoginTypePrefs = AccountHolder.getPrefs(PayConstants.SP_NAME_TEL, context);
        if(accountType.equals(PayConstants.SP_NAME_TEL)) {
            // 手机帐号的accountType为true
            lastLoginTypePrefs.edit().putBoolean(PayConstants.LAST_ACCOUNT_TYPE_KEY, true).commit();
        } else {
            lastLoginTypePrefs.edit().putBoolean(PayConstants.LAST_ACCOUNT_TYPE_KEY, false).commit();
        }
        
        
        // Every occurrence of this app's package name is stripped from the returned package list
        // and then appended at the end, so this package comes last: 'p1&X&p2' with X as this
        // package becomes 'p1&p2&X', and an empty remainder gives just 'X'.
        String persistPackagesStr = AccountHolder.removeAccountAndGetPackages(type, account);
        // 清除自身的记录
        String pureTmp = persistPackagesStr.replaceAll("&" + PayConstants.PackageName, "");
        pureTmp = pureTmp.replaceAll(PayConstants.PackageName + "&", "");
        pureTmp = pureTmp.replaceAll(PayConstants.PackageName, "");

        String lastLoginPackageArr = TextUtils.isEmpty(pureTmp) ? PayConstants.PackageName :
                pureTmp + "&" + PayConstants.PackageName;

        // 保存用户名密码到本地xml文件
        try {
            // With external storage mounted the XML file sits under KP_FOLDER_PATH plus KP_DB_PATH
            // there; otherwise it is under the download cache directory with KP_LOG_PATH.
            String packagePath = null;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                packagePath = Environment.getExternalStorageDirectory()
                        .toString()
                        + File.separator
                        + PayConstants.KP_FOLDER_PATH
                        + PayConstants.KP_DB_PATH;
            } else {
                packagePath = Environment.getDownloadCacheDirectory().toString()
                        + File.separator
                        + PayConstants.KP_FOLDER_PATH
                        + PayConstants.KP_LOG_PATH;
            }
            File fxmlFile = new File(packagePath
                    + PayConstants.ACCOUNT_TABLE_NAME);

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The existing file is parsed and the new User element is appended to its root
            // element, so the file must already exist with a root; otherwise parsing throws and
            // the catch below only logs it.
            Document document = builder.parse(fxmlFile);

            // 写入新用户数据
            Element child = document.createElement("User");
            Attr accountAttr = document.createAttribute("account");
            accountAttr.setValue(account);
            Attr passwordAttr = document.createAttribute("passwd");
            passwordAttr.setValue(password);
            Attr isTelAttr = document.createAttribute("isTel");
            if(type.equals("login_from_tel")) {
            	isTelAttr.setValue("1");
            } else {
            	isTelAttr.setValue("0");
            }
            
            // 增加记录用户最后一次登录的包名列表
            Attr lastLoginPackageArrAttr = document.createAttribute("lastLoginPackageArr");
            lastLoginPackageArrAttr.setValue(lastLoginPackageArr);
            

            child.setAttributeNode(accountAttr);
            child.setAttributeNode(passwordAttr);
            child.setAttributeNode(isTelAttr);
            child.setAttributeNode(lastLoginPackageArrAttr);
            document.getDocumentElement().appendChild(child);

            TransformerFactory tracferFactory = TransformerFactory.newInstance();
            Transformer transformer = tracferFactory.newTransformer();
            DOMSource source = new DOMSource(document);
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "no");
            // The whole document is written back over the same path in UTF-8; the writer is closed
            // in finally even if the transform fails.
            PrintWriter pw = new PrintWriter(packagePath
                            + PayConstants.ACCOUNT_TABLE_NAME, "UTF-8");
            StreamResult result = new StreamResult(pw);
            try {
                transformer.transform(source, result);
            } finally {
                pw.close();
            }
        } catch (Exception e) {
            // Any exception in the XML step is only logged; the preference writes above were
            // already committed by then.
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * 是否是最后一次以手机帐号登录
     */
    public static boolean isLastLoginTel(Context context) {
        SharedPreferences prefs = AccountHolder.getPrefs(PayConstants.SP_NAME_TEL, context);
        CLog.d("autologin", "获取是否最后一次登录为手机:");
        // Defaults to true when the flag has never been written.
        return prefs.getBoolean(PayConstants.LAST_ACCOUNT_TYPE_KEY, true);
    }
    
    
    /**
     * 程序启动的时候是否需要自动以手机用户身份登录<br>
     * 即验证缓存中最后一个在本包登录的用户是否是手机用户
     */
    public static boolean isAutoLoginTel() {
        
        ArrayList<LoginResult> accounts = AccountHolder.loadAccounts();
        
        CLog.d("autologin", "获取当前缓存登录用户:" + accounts);
        
        if (accounts == null || accounts.size() == 0) {
            return true;
        }
        // Accounts are scanned from the end of the list backwards, and the first one whose package
        // list contains this app's package name decides the result; a null or empty list, or no
        // such entry, gives true.
        for (int i = accounts.size() - 1; i >= 0; --i) {
            String lastLoginPackageArr = accounts.get(i).getLastLoginPackageArr();
            if (lastLoginPackageArr.indexOf(PayConstants.PackageName) != -1) {
                return accounts.get(i).isTelLogin();
            }
        }
        return true;
    }
    
    /**
     * 移除当前用户
     * @param context
     */
    public static void removeAccount(Context context, String type, String account) {
        String accountType;
        if(type.equals("login_from_tel")) {
            accountType = PayConstants.SP_NAME_TEL;
        } else {
            accountType = PayConstants.SP_NAME;
        }
        SharedPreferences prefs = AccountHolder.getPrefs(accountType, context);
        String accounts = prefs.getString(PayConstants.ACCOUNT_KEY, "");
        // 存在用户，可以删除
        if(accounts.contains(account)) {
            prefs.edit().remove(account).commit();
            String[] accountArray = accounts.split("&");
            for(int i = 0; i < accountArray.length; i++) {
                if(accountArray[i].equals(account)) {
					// Wrapping in '&' before replacing removes only the whole name, and substring
					// then drops the outer separators: removing 'b' from 'a&b&c' gives '&a&c&'
					// then 'a&c'; removing the only name 'a' leaves '&', and Math.max keeps both
					// bounds at 1 so the result is the empty string.
					String resultAccounts = ("&" + accounts + "&")
							.replace("&" + account + "&", "&");
					resultAccounts = resultAccounts.substring(1, Math.max(1, resultAccounts.length() - 1));

					prefs.edit()
							.putString(PayConstants.ACCOUNT_KEY, resultAccounts)
							.commit();

					// 对于本地用户而言，在其下有用户才能将"最后一次使用手机用户登录标志"改变
					if (accountType.equals(PayConstants.SP_NAME_TEL)) {
						// When the last phone account is gone, its group's list and last account
						// are removed, and the type flag follows the ordinary group: removed if
						// that group is empty too, otherwise set to false.
						if (TextUtils.isEmpty(resultAccounts)) {
							prefs.edit()
									.remove(PayConstants.LAST_ACCOUNT_KEY)
									.commit();
							prefs.edit().remove(PayConstants.ACCOUNT_KEY)
									.commit();

							String normalUsers = AccountHolder.getPrefs(
									PayConstants.SP_NAME, context).getString(
									PayConstants.ACCOUNT_KEY, "");
							// 本地用户帐号下没有普通用户时，要清除LAST_ACCOUNT_TYPE_KEY(说明是最后一次使用的非手机用户)
							if (TextUtils.isEmpty(normalUsers)) {
								prefs.edit()
										.remove(PayConstants.LAST_ACCOUNT_TYPE_KEY)
										.commit();
							} else {
								prefs.edit()
										.putBoolean(
												PayConstants.LAST_ACCOUNT_TYPE_KEY,
												false).commit();
							}

						}
					} else if (accountType.equals(PayConstants.SP_NAME)) {
						// When the last ordinary account is gone, the phone group's type flag is
						// set to true.
						if (TextUtils.isEmpty(resultAccounts)) {
							prefs.edit()
									.remove(PayConstants.LAST_ACCOUNT_KEY)
									.commit();
							prefs.edit().remove(PayConstants.ACCOUNT_KEY)
									.commit();
							
							//普通用户已全部移除时，将LAST_ACCOUNT_TYPE_KEY设为true(手机用户)
							AccountHolder.getPrefs(PayConstants.SP_NAME_TEL,
									context).edit()
									.putBoolean(PayConstants.LAST_ACCOUNT_TYPE_KEY,
											true).commit();
						}
					}

					// If the removed name was the last used one, the final remaining name takes
					// its place; when the list was emptied, LAST_ACCOUNT_KEY was already removed
					// above, so it reads as '' and nothing is written.
					String[] accountArr = resultAccounts.split("&");

					if (account.equals(prefs.getString(
							PayConstants.LAST_ACCOUNT_KEY, ""))) {
						prefs.edit()
								.putString(
										PayConstants.LAST_ACCOUNT_KEY,
										accountArr[accountArr.length - 1])
								.commit();
					}
					// Only the first exact match is processed.
					break;
				}

            }

        }
    }
    
    
    /**
     * The password lookups use the account name as key, in the ordinary group here and in the
     * phone group in getTelPassword, and return '' when the name is absent.
     */
    public static String getPassword(String account, Context context) {
        SharedPreferences prefs = AccountHolder.getPrefs(PayConstants.SP_NAME,
                context);
        String password = prefs.getString(account, "");
        return password;
    }
    
    public static String getTelPassword(String account, Context context) {
        SharedPreferences prefs = AccountHolder.getPrefs(PayConstants.SP_NAME_TEL,
                context);
        String password = prefs.getString(account, "");
        return password;
    }
    
    /**
     * The last-account and account-list getters return the raw stored strings, or '' when nothing
     * is stored; the lists are '&'-joined names.
     */
    public static String getLastTelAccount(Context context) {
        SharedPreferences prefs = AccountHolder.getPrefs(PayConstants.SP_NAME_TEL,
                context);
        String lastAccount = prefs.getString(PayConstants.LAST_ACCOUNT_KEY, "");
        return lastAccount;
    }
    
    public static String getLastAccount(Context context) {
        SharedPreferences prefs = AccountHolder.getPrefs(PayConstants.SP_NAME,
                context);
        String lastAccount = prefs.getString(PayConstants.LAST_ACCOUNT_KEY, "");
        return lastAccount;
    }
    
    public static String getTelAccounts(Context context) {
        SharedPreferences prefs = AccountHolder.getPrefs(PayConstants.SP_NAME_TEL,
                context);
        String accounts = prefs.getString(PayConstants.ACCOUNT_KEY, "");
        return accounts;
    }

    public static String getAccounts(Context context) {
        SharedPreferences commonPrefs = AccountHolder.getPrefs(PayConstants.SP_NAME,
                context);
        String accounts = commonPrefs.getString(PayConstants.ACCOUNT_KEY, "");
        return accounts;
    }
    
    /**
     * 本地是否有缓存用户信息(包括普通用户与手机用户)
     * @param context
     */
    public static boolean isLogged(Context context) {
        // True when either group's account list is non-empty.
        SharedPreferences commonPrefs = AccountHolder.getPrefs(PayConstants.SP_NAME,
                context);
        SharedPreferences telPrefs = AccountHolder.getPrefs(PayConstants.SP_NAME_TEL,
                context);
        String commonAccounts = commonPrefs.getString(PayConstants.ACCOUNT_KEY, "");
        String telAccounts = telPrefs.getString(PayConstants.ACCOUNT_KEY, "");
        if(TextUtils.isEmpty(commonAccounts) && TextUtils.isEmpty(telAccounts)) {
            return false;
        } else {
            return true;
        }
    }
}
