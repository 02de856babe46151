/*
 * Starts a companion app and hands it the last login so it can sign in without asking the user.
 * launch first writes the last account, phone, password and login type as JSON encoded with
 * DesUtil to a file on external storage, or under the download cache directory when no storage is
 * mounted. It then asks ApkInfoControl for the package details. On success it starts the installed
 * package after a 2 second loading dialog, installs a downloaded APK whose MD5 matches, or falls
 * back to a browser download. getAutoLoginResult reads that same file back once and deletes it.
 * The shared handler field connects each launch path to DelayedMessenger.
 */
package com.zalrezo.pay.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.account.dialog.BrowserDownloadDialog;
import com.zalrezo.pay.account.dialog.DownloadDialog;
import com.zalrezo.pay.constants.DownLoadConstants;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.control.ApkInfoControl;
import com.beltato.supersdk.download.DownloadWorker;
import com.zalrezo.pay.model.response.APKResultInfo;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.storage.LoginAccountCache;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.TelephoneUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.download.BaseDownloadOperate;
import com.beltato.supersdk.utils.download.intf.IConnectedCallBack;
import com.beltato.supersdk.utils.download.service.BaseDownloadInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 福利宝启动类
 */
public final class GoodyBagLauncher {
	/**
	 * The single shared launcher, created on the first getInstance call.
	 */
	private static GoodyBagLauncher instance;
	/**
	 * Each launch path assigns this field just before it starts a DelayedMessenger thread. That
	 * thread reads the field only after its sleep, so it posts to whichever handler was assigned
	 * last.
	 */
	Handler handler = null;

	private GoodyBagLauncher() {
	}

	public static GoodyBagLauncher getInstance() {
		if (instance == null)
			instance = new GoodyBagLauncher();
		return instance;
	}

	/**
	 * 启动福利宝，未安装时显示提示，已安装时启动
	 * 
	 * @param showDialog
	 *            未使用
	 */
	public final void launchWithCode(final Context context, boolean showDialog,
			final int code, final String data) {
		// Forwards with showTip and launchIfInstalled both true, so an installed app is always
		// started and the download dialog always receives true.
		launch(context, true, true, code, data);
	}

	/**
	 * 启动福利宝
	 * 
	 * @param context
	 *            上下文
	 * @param showTip
	 *            未安装福利宝时传给下载对话框
	 * @param launchIfInstalled
	 *            已安装福利宝时是否启动
	 * @param code
	 *            动作码,为3时打开福利宝主页,否则根据这个参数确定跳转界面
	 * @param data
	 *            跳转到指定界面时所带的参数
	 */
	public final void launch(final Context context, final boolean showTip,
			final boolean launchIfInstalled, final int code, final String data) {
		CLog.d("jumpApk", "启动福利宝APK:; 请求code" + code);
		// Both the account and the phone values are read; the login type decides which stored
		// password goes with them.
		String tel = LoginAccountCache.getLastTelAccount(context);
		String username = LoginAccountCache.getLastAccount(context);
		boolean islastlogintel = LoginAccountCache.isLastLoginTel(context);
		String password;
		if (!islastlogintel) {
			password = LoginAccountCache.getPassword(username, context);
		} else {
			password = LoginAccountCache.getTelPassword(tel, context);
		}
		JSONObject autoinfo = new JSONObject();
		try {
			// String concatenation turns a null value into the text "null", so a missing username
			// is stored as "null" rather than being left out. getAutoLoginResult reads the same
			// keys u, tel, p and ua.
			autoinfo.put("u", "" + username);
			autoinfo.put("tel", islastlogintel);
			autoinfo.put("p", "" + password);
			autoinfo.put("ua", "" + tel);
			// Runs before the package query, so the file is in place before any path below starts
			// the other app. A JSONException skips the write, and launch goes on without the file.
			saveAutoLogin(autoinfo.toString());
			CLog.d("write", "写入");
		} catch (JSONException e) {
		}
		// The application context is given to the info request, while the original context is kept
		// for dialogs, toasts and startActivity.
		final Context applicationContext = context.getApplicationContext();
		ApkInfoControl mapiiapk = new ApkInfoControl(applicationContext,
				new ApkInfoControl.ApkInfoCallback() {
					@Override
					public void onGetSuccess(final APKResultInfo info) {
						CLog.d("jumpAPK", "获取到福利宝APK信息:" + info);
						if (isPackageInstalled(applicationContext,
								info.getPackname())) {// 已经安装flb
							CLog.d("jumpAPK", "已经安装flb:" + launchIfInstalled);
							// 已经安装福利宝
							if (launchIfInstalled) {
								try {
									// Action code 3 opens the package's launcher activity. Any
									// other code targets the activity named in the reply and
									// passes the code as text under actiontype.
									if (code == 3) {
										CLog.d("jumpAPK", "启动福利包主页:" + info);
										final Intent intent = context
												.getPackageManager()
												.getLaunchIntentForPackage(
														info.getPackname() + "");
										// Shows the loading dialog now and defers startActivity.
										// The Handler below binds to the looper of the thread
										// running onGetSuccess, and DelayedMessenger posts to it
										// after 2000 ms; handleMessage then closes the dialog and
										// starts the intent.
										DialogManager.getInstance()
												.showStartAppLoadingDialog(
														context);
										handler = new Handler() {
											@Override
											public void handleMessage(
													Message msg) {
												super.handleMessage(msg);
												DialogManager.getInstance()
														.closeStartAppLoadingDialog();
												context.startActivity(intent);
											}
										};
										new Thread(GoodyBagLauncher.this.new DelayedMessenger())
												.start();
									} else {
										CLog.d("jumpAPK", "启动福利宝指定界面:"
												+ code + ";" + data);
										final Intent intent = new Intent();
										ComponentName cn = new ComponentName(
												info.getPackname(), info
														.getActivity());
										// Extras for the target activity: the action code and data
										// as strings, plus the game id taken from the current
										// login result. data + "" sends the text "null" when data
										// is null.
										Bundle bundle = new Bundle();
										bundle.putString("actiontype", code
												+ "");
										bundle.putString("data", data + "");
										bundle.putString("appid", UserUtil
												.getLoginResult()
												.getKpzsgameid()
												+ "");
										intent.putExtras(bundle);
										intent.setComponent(cn);
										intent.setAction("Android.intent.action.VIEW");

										DialogManager.getInstance()
												.showStartAppLoadingDialog(
														context);
										handler = new Handler() {
											@Override
											public void handleMessage(
													Message msg) {
												super.handleMessage(msg);
												DialogManager.getInstance()
														.closeStartAppLoadingDialog();
												context.startActivity(intent);
											}
										};
										new Thread(GoodyBagLauncher.this.new DelayedMessenger())
												.start();
									}
								} catch (Exception e) {
									// Reached only by exceptions thrown up to starting the thread;
									// startActivity runs later in handleMessage, outside this try.
									ToastUtil.showToast("请稍后重试", context);
								}
							}
						} else {// 没有安装福利宝
							// The package is not installed. The dialog's callback first looks for
							// an earlier download before choosing between installing and
							// downloading.
							DownloadDialog.show(context, info,
									showTip,
									new DownloadDialog.DownloadCallback() {
										@Override
										public void onChoice(boolean choice) {
											// Looks under the game download path for the same file
											// name, goody_bag.apk, that downloadApk's background
											// mode saves under.
											File file = new File(
													DownLoadConstants
															.getGameDownloadPath(
																	context,
																	"goody_bag.apk"));
											CLog.d("jumpAPK", "APK已下载, 验证安装包:"
													+ file.getAbsolutePath()
													+ ";;"
													+ "md5:"
													+ info.getMd5());
											// Installs only when the file exists and its MD5
											// equals the value from the reply. A partial or
											// outdated file fails the check and falls through to
											// the browser download.
											if (file.exists()
													&& MD5Util
															.checkFileMd5(
																	file,
																	info.getMd5())) {
												// Records the install-from-existing-download action
												// in the user statistics before the installer
												// starts.
												UserStatsParams
														.getUserStatsParams(
																context)
														.saveUserAct(
																UserStatsParams.UserAct.DOWNLOAD_FLB_HIDE_INSTALL);
												final Intent intent = new Intent();
												// ACTION_VIEW with the package-archive MIME type and
												// a file Uri hands the APK to the system installer,
												// again after the 2 second loading dialog.
												intent.setAction(Intent.ACTION_VIEW);
												intent.setDataAndType(
														Uri.fromFile(file),
														"application/vnd.android.package-archive");
												DialogManager
														.getInstance()
														.showStartAppLoadingDialog(
																context);
												handler = new Handler() {
													@Override
													public void handleMessage(
															Message msg) {
														super.handleMessage(msg);
														DialogManager
																.getInstance()
																.closeStartAppLoadingDialog();
														context.startActivity(intent);
													}
												};
												new Thread(
														GoodyBagLauncher.this.new DelayedMessenger())
														.start();
											} else {
												CLog.d("jumpAPK", "md5验证失败");
												String url = info.getUrl();
												// false selects the browser dialog branch of
												// downloadApk, not the background download.
												downloadApk(context, url, false);
											}
										}
									}
									);
						}
					}

					// Failing to get the package info only shows a retry toast; the auto-login
					// file written above stays on disk.
					@Override
					public void onGetFail() {
						ToastUtil.showToast("请稍后重试", context);
					}
				});
		mapiiapk.requestApkInfo("2");
	}

	/**
	 * Gets the companion APK in one of two ways. With isjump true it queues a background download,
	 * but only when Wi-Fi is enabled, and does nothing otherwise. With isjump false it shows a
	 * dialog whose callback opens the URL in a browser. Every exception is swallowed, so a failure
	 * shows no message.
	 */
	public static void downloadApk(final Context context, final String url,
			boolean isjump) {
		CLog.d("jumpAPK", "开始下载apk");
		try {
			if (isjump) {
				if (TelephoneUtil.isWifiEnable(context)) {
					CLog.d("download", "开始静默下载");
					final BaseDownloadInfo info = new BaseDownloadInfo();
					// getExternalFilesDir(null) can return null when storage is unavailable; the
					// resulting exception is caught by the outer catch and ends the call.
					info.setSaveDir(context.getExternalFilesDir(null).getAbsolutePath());

					info.setDownloadWorkerClassName(DownloadWorker.class
							.getName());
					// The URL serves as the task identification as well as the download source.
					info.setIdentification(url);
					info.setSaveName("goody_bag.apk");
					info.setUrl(url);
					CLog.d("download",
							"下载信息:" + info.getSaveDir() + "/"
									+ info.getSaveName() + ";;;;"
									+ info.getUrl());
					// addNewDownloadTask runs only from doTask, once the connection to the
					// download service is reported.
					BaseDownloadOperate.connectDownloadService(context, info,
							new IConnectedCallBack() {

								@Override
								public void doTask() {
									BaseDownloadOperate.addNewDownloadTask(
											context, info);
								}
							});
				}
			} else {
				BrowserDownloadDialog.show(context,
						new DownloadDialog.DownloadCallback() {
							@Override
							public void onChoice(boolean choice) {
								try {
									// url + "" keeps Uri.parse from receiving null: a null URL
									// becomes the text "null", and any startActivity failure is
									// swallowed.
									Uri uri = Uri.parse(url + "");
									Intent intent = new Intent(
											Intent.ACTION_VIEW, uri);
									context.startActivity(intent);
								} catch (Exception e) {
								}
							}
						});
			}

		} catch (Exception e2) {
		}
	}

	/**
	 * Runs on its own thread. It sleeps 2000 ms, then sends message 0 to the handler field, whose
	 * handleMessage closes the loading dialog and starts the prepared intent. An interrupt during
	 * the sleep skips the message.
	 */
	public final class DelayedMessenger implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(2000);
				handler.sendEmptyMessage(0);
			} catch (InterruptedException localInterruptedException) {
			}
		}
	}

	/**
	 * Maps the file written by launch onto a LoginResult. Returns null when the file is absent or
	 * unreadable, or when the tel key is missing, because getBoolean throws; the string fields
	 * fall back to empty. readAutoLoginFile deletes the file, so only the first call after a
	 * launch sees the data.
	 */
	public static LoginResult getAutoLoginResult() {
		JSONObject json = null;
		LoginResult result = null;
		json = readAutoLoginFile();
		try {
			if (json != null) {
				result = new LoginResult();
				result.setTelLogin(json.getBoolean("tel"));
				result.setAccount(json.optString("u", ""));
				result.setTele(json.optString("ua", ""));
				result.setPassword(json.optString("p", ""));
			}
		} catch (JSONException e) {
			result = null;
		}

		return result;
	}

	private static JSONObject readAutoLoginFile() {
		JSONObject result = null;
		try {
			String filePath;
			// 判断sd卡是否存在
			boolean flag = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			// Chooses the location the same way saveAutoLogin does, so reader and writer find the
			// same file only while the mount state is the same at both times.
			if (flag) {
				filePath = Environment.getExternalStorageDirectory().toString()
						+ File.separator + PayConstants.KP_FOLDER_PATH
						+ PayConstants.KP_JUMP_AUTOLOGIN;
			} else {
				filePath = Environment.getDownloadCacheDirectory().toString()
						+ File.separator + PayConstants.KP_FOLDER_PATH
						+ PayConstants.KP_JUMP_AUTOLOGIN;
			}
			File file = new File(filePath);
			File tempParent = file.getParentFile();
			// Creates missing parent folders on read as well, just as saveAutoLogin does before
			// writing.
			if (!tempParent.exists() || !tempParent.isDirectory()) {
				tempParent.mkdirs();
			}
			if (file.exists()) {
				InputStreamReader read = new InputStreamReader(
						new FileInputStream(file));
				BufferedReader buffreader = new BufferedReader(read);
				String readerStr = "";
				String temp = "";
				while ((temp = buffreader.readLine()) != null) {
					// readLine strips line endings, so the lines are joined with nothing between
					// them before decoding.
					readerStr += temp;
				}
				buffreader.close();
				// 读取后清空
				file.delete();
				// The file has already been deleted at this point, so a decode or JSON failure
				// still consumes it and the method returns null.
				String decrypt = DesUtil.decode(readerStr);
				result = new JSONObject(decrypt);
			}

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Encodes the JSON with DesUtil and writes it over any earlier file, because FileOutputStream
	 * without append truncates. Every exception, including a storage permission failure, is
	 * swallowed, and launch continues without the file.
	 */
	private static void saveAutoLogin(String data) {
		try {
			CLog.d("saveauto", "保存自动信息");
			data = DesUtil.encode(data + "");
			CLog.d("saveauto", "保存自动信息加密");
			String filePath;
			// 判断sd卡是否存在
			boolean flag = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (flag) {
				filePath = Environment.getExternalStorageDirectory().toString()
						+ File.separator + PayConstants.KP_FOLDER_PATH
						+ PayConstants.KP_JUMP_AUTOLOGIN;
			} else {
				filePath = Environment.getDownloadCacheDirectory().toString()
						+ File.separator + PayConstants.KP_FOLDER_PATH
						+ PayConstants.KP_JUMP_AUTOLOGIN;
			}
			File file = new File(filePath);
			File tempParent = file.getParentFile();
			if (!tempParent.exists() || !tempParent.isDirectory()) {
				tempParent.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			OutputStreamWriter write = new OutputStreamWriter(
					new FileOutputStream(file));
			BufferedWriter bufw = new BufferedWriter(write);
			bufw.write(data + "");
			bufw.flush();
			write.close();
		} catch (Exception e) {

		}
	}

	/**
	 * 判断对应包名的apk在手机上是否安装。
	 */
	public static boolean isPackageInstalled(Context context,
			String packageName) {
		// getPackageInfo throws when the package is absent, and the catch leaves packageInfo null,
		// so the result is false. A null name becomes the text "null" through concatenation and is
		// looked up as such.
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packageName + "", 0);
		} catch (Exception e) {
		}

		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 读取assets中KPFLB.ini的ExternalAutoLogin配置。
	 */
	public static boolean isExternalAutoLogin(Context context) {
		// Returns false when KPFLB.ini is missing or cannot be loaded, or when it lacks
		// ExternalAutoLogin, because get then returns null and toString throws. parseBoolean
		// yields true only for "true" in any letter case.
		boolean isext = false;
		Properties mProperties = new Properties();
		try {
			InputStream in = context.getResources().getAssets()
					.open("KPFLB.ini");
			try {
				mProperties.load(in);
			} finally {
				in.close();
			}
			isext = Boolean.parseBoolean(mProperties
					.get("ExternalAutoLogin").toString());
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		}

		return isext;
	}

}
