/*
 * Static checks for login and registration input: phone, username, password, verification code and
 * email formats, a filter that strips spaces, a network check and a server result check. Username
 * length comes from length(), which counts each non-ASCII char as two, while password length
 * counts GBK bytes. checkCode is the only method with side effects: on result codes 201 or 202 it
 * tears down the session UI and schedules the logout callback.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.zalrezo.pay.manager.ActivityStackManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtil
{

	public static boolean isPhoneNumberValid(String phoneNumber)
	{
		boolean isValid = false;
		// Accepts an 11-digit mobile number starting 13, 14, 15, 17 or 18, or a landline. A
		// landline is 0 plus 1 or 2 and one digit followed by 8 digits, or 0 plus 3–9 and two
		// digits followed by 7 or 8 digits. It may have a hyphen after the area code and a '-'
		// extension of 1 to 4 digits, so 13812345678 and 010-12345678-12 both match.
		String expression = "((^(13|14|17|15|18)[0-9]{9}$)|(^0[12]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)"
				+ "|(^0[12]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?" + "\\d{7,8}-(\\d{1,4})$))";
		CharSequence inputStr = phoneNumber;
		/*
		 * 创建Pattern
		 */
		Pattern pattern = Pattern.compile(expression);
		/*
		 * 将Pattern 以参数传入Matcher作Regular expression
		 */
		Matcher matcher = pattern.matcher(inputStr);
		/*
		 * 当电话号码和给定的模式匹配时
		 * 返回true
		 */
		if (matcher.matches())
		{
			isValid = true;
		}

		return isValid;
	}

	public static boolean isChianese(String s)
	{
		// matches() needs the whole string to be one character in U+4E00–U+9FA5, so "中" is true
		// but "中文" and "" are false.
		Pattern pa = Pattern.compile("[\u4e00-\u9fa5]"); // 判断是否为单个汉字
		return pa.matcher(s).matches();
	}

	/**
	 * 检测用户名是否合法
	 */
	public static boolean checkUserNameValid(String userName)
	{

		try
		{
			// Both bounds use the weighted length, so "张三ab" counts 2+2+1+1 = 6 and passes, while
			// five ASCII characters fail; a null name gives length 0 and returns false before the
			// regex runs.
			int len = length(userName);
			if (len < 6 || len > 20)
				return false;
			if (!isLetterDigitOrChinese(userName))
			{
				return false;
			}
		}
		catch (Exception e)
		{
			return true;
		}

		return true;
	}

	// 汉字算2个字符 字母算一个字符
	public static int length(String s)
	{
		if (s == null)
			return 0;
		char[] c = s.toCharArray();
		int len = 0;

		// Every char adds one, and any char at or above 0x80 adds a second, so "ab中" gives 1+1+2 =
		// 4.
		for (int i = 0; i < c.length; i++)
		{
			len++;
			if (!isLetter(c[i]))
			{
				len++;
			}
		}

		return len;
	}

	public static boolean isLetter(char c)
	{
		int k = 0x80;
		// Integer division by 0x80 is zero only for char values 0–127, so this is true for any
		// ASCII char, digits and punctuation included, not just letters.
		return c / k == 0 ? true : false;
	}

	/**
	 * 检测密码是否合法
	 */
	public static boolean checkpwdValid(String password)
	{
		try
		{
			// 密码按GBK编码的字节长度需在6-29之间
			int len = password.getBytes("GBK").length;
			// The range is in GBK bytes, where an ASCII char is one byte and a common Chinese char
			// two, so six ASCII characters is the shortest passing password; password must be
			// non-null, since getBytes would throw NullPointerException, which this catch does not
			// handle.
			if (len < 6 || len > 29)
			{
				return false;
			}

		}
		catch (UnsupportedEncodingException e)
		{
			return true;
		}
		return true;
	}

	/**
	 * 校验用户名
	 */
	public static boolean isLetterDigitOrChinese(String str)
	{
		return str.matches("^[a-z0-9A-Z\u4e00-\u9fa5]+$");
	}

	/**
	 * 校验密码
	 */
	public static boolean isLetterDigit(String str)
	{
		// The * quantifier lets the empty string match, unlike isLetterDigitOrChinese, whose +
		// needs at least one character.
		return str.matches("^[\\da-zA-Z]*$");
	}

	/**
	 * 检测验证码是否合法
	 */
	public static boolean checkCodeValid(String code)
	{
		// Only a minimum of four characters is checked; longer codes and their content are not
		// restricted.
		if (TextUtils.isEmpty(code) || code.length() < 4)
		{
			return false;
		}
		return true;
	}

	/**
	 * 过滤editview输入中的空格
	 */
	public static void inputFilterSpace(EditText editView)
	{
		InputFilter filter = new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int
												end, Spanned dest, int dstart,
									   int dend)
			{
				// Per the InputFilter contract, null keeps the inserted text and any other return
				// replaces it. A lone space becomes "" and is dropped, text without a space is
				// kept, and pasted "a b" is inserted as "ab". Only ' ' is removed; tabs and other
				// whitespace pass.
				String speChat = source + "";
				String spaceStr = speChat.replaceAll(" ", "");

				if (speChat.equals(" "))
				{
					return "";
				}
				else if (speChat.indexOf(" ") == -1)
					return null;
				return spaceStr;
			}
		};
		// setFilters replaces the whole filter array, so any filter set earlier on this view, such
		// as a length limit, stops applying after this call.
		editView.setFilters(new InputFilter[]{filter});
	}

	public static boolean checkEmailValid(String Email)
	{
		if (TextUtils.isEmpty(Email))
			return false;
		String pwdRegex = "^([a-zA-Z0-9_\\-\\.]+)" + "@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)" + "+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern pwdp = Pattern.compile(pwdRegex);
		Matcher pwdm = pwdp.matcher(Email);
		if (!pwdm.matches())
			return false;
		return true;
	}

	public static String checkMethValid(String password)
	{
		return "1";
	}

	/**
	 * 检测用户名是否合法（不能为11位数字）
	 */
	public static boolean checkUserName(String userName)
	{
		if(!TextUtils.isEmpty(userName))
		{
			// True only for a non-empty name that is not exactly eleven digits, so "13812345678"
			// is rejected while a 10- or 12-digit name passes.
			Pattern pa =  Pattern.compile("[0-9]{11}");
			if((!pa.matcher(userName).matches()))
				return true;
		}
		return false;
	}

	public static boolean checkNetworkConnection(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		// A null NetworkInfo means no active network, so this returns false when offline.
		if ((networkInfo != null) && networkInfo.isAvailable())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean checkCode(ResultWrapper resultWrapper, Context context)
	{
		// Codes 201 and 202 end the session. The server message is shown; floating views, the
		// stored login result, dialogs and activities are cleared; and false tells the caller to
		// stop handling the response. Every other code returns true.
		if (resultWrapper.getCode() == 201|| resultWrapper.getCode() == 202)
		{
			ToastUtil.showToast(resultWrapper.getMsg(), context);
			FloatWindowManager.getInstance().removeAllViews();
			UserUtil.setLoginResult(null);
			DialogManager.getInstance().closeAllDialog();
			ActivityStackManager.getInstance().finishAll();
			// This Handler binds to the Looper of the calling thread, so checkCode must run on a
			// thread that has one, typically the main thread; the logout callback then runs there
			// rather than on the Timer thread.
			Handler handler = new Handler() {
	            @Override
	            public void handleMessage(Message msg) {
	            	if(CallBackRegistry.getInstance().getLogoutCallBack() != null)
	            		CallBackRegistry.getInstance().getLogoutCallBack().onLogout();
	            }
	        };
            Timer timer = new Timer();
            // The task fires about 400 ms later on the Timer's own thread, posts the message, then
            // cancels the timer so its thread ends after this single run.
            timer.schedule(new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(0);
                    timer.cancel();
                }
            }, 400);
			return false;
		}

		return true;

	}
}
