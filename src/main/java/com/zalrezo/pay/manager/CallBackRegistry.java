/*
 * Keeps one process-wide holder for the listener objects of 21 callback types used by the payment
 * and account flows. Code that starts an operation stores its listener with the matching setter,
 * and other code can later read that slot back with the getter. A slot stays null until it is set.
 * Each setter replaces the earlier listener of that type, so only the most recent one can be read
 * back. reset() empties every slot at once, so any getter may return null and a caller must check
 * before invoking the result.
 */
package com.zalrezo.pay.manager;

import com.zalrezo.pay.callback.AuthCallBack;
import com.zalrezo.pay.callback.BindTelCallBack;
import com.zalrezo.pay.callback.CheckEmailChangeTelValidCallBack;
import com.zalrezo.pay.callback.CheckPhoneNumCallBack;
import com.zalrezo.pay.callback.GetCodeCallBack;
import com.zalrezo.pay.callback.GetSignInfoCallBack;
import com.zalrezo.pay.callback.KPGetGiftsListCallBack;
import com.zalrezo.pay.callback.LoginCallBack;
import com.zalrezo.pay.callback.LogoutCallBack;
import com.zalrezo.pay.callback.ModifyPwdCallBack;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.callback.PrivilegeTypeInfoCallBack;
import com.zalrezo.pay.callback.QueryMsgCallBack;
import com.zalrezo.pay.callback.RegisterCallBack;
import com.zalrezo.pay.callback.RenameCallBack;
import com.zalrezo.pay.callback.RequestBindingInfoCallBack;
import com.zalrezo.pay.callback.UCGetUserInfoCallBack;
import com.zalrezo.pay.callback.UCPasswordCheckCallBack;
import com.zalrezo.pay.callback.UCSendEmaillCallBack;
import com.beltato.supersdk.callback.UpdataVersionCallBack;
import com.zalrezo.pay.callback.VipSetDataCallBack;

/**
 * 回调接口管理类
 */
public final class CallBackRegistry {
	/**
	 * The single shared instance; it stays null until the first getInstance call.
	 */
	private static CallBackRegistry instance = null;

	/**
	 * Private, so getInstance is the only way to reach the registry and every caller shares the
	 * same slots.
	 */
	private CallBackRegistry() {
	}

	/**
	 * Creates the registry on the first call and returns that same object on every later call, so
	 * a listener set through one reference is seen through every other.
	 */
	public static CallBackRegistry getInstance() {
		if (null == instance) {
			instance = new CallBackRegistry();
		}
		return instance;
	}

	/**
	 * Each field below holds at most one listener. A setter call replaces whatever was there, and
	 * a null argument empties one slot the way reset empties all of them.
	 */
	private LoginCallBack loginCallBack;
	private AuthCallBack authCallBack;
	private RegisterCallBack registerCallBack;
	private PayCallBack payCallBack;
	private LogoutCallBack logoutCallBack;
	private RequestBindingInfoCallBack requestBindingInfoCallBack;
	private UCPasswordCheckCallBack ucPasswordCheckCallBack;
	private CheckPhoneNumCallBack checkPhoneNumCallBack;
	private UCSendEmaillCallBack ucSendEmailCallBack;
	private BindTelCallBack bindTelCallBack;
	private CheckEmailChangeTelValidCallBack checkEmailChangeTelValidCallBack;
	private ModifyPwdCallBack modifyPwdCallBack;
	private UCGetUserInfoCallBack ucGetUserInfoCallBack;
	private KPGetGiftsListCallBack kpGetGiftsListCallBack;
	private PrivilegeTypeInfoCallBack privilegeTypeInfoCallBack;
	private GetSignInfoCallBack getSignInfoCallBack;
    private GetCodeCallBack getCodeCallBack;
    private VipSetDataCallBack vipSetDataCallBack;
    /**
     * Its type is imported from a different package than the other callback types, but reset
     * clears it together with the rest.
     */
    private UpdataVersionCallBack updataVersionCallBack;
    private RenameCallBack renameCallBack;
	/**
	 * Returns null if no listener was set since the registry was created or since the last reset.
	 */
	public UpdataVersionCallBack getUpdataVersionCallBack() {
		return updataVersionCallBack;
	}

	public void setUpdataVersionCallBack(UpdataVersionCallBack updataVersionCallBack) {
		this.updataVersionCallBack = updataVersionCallBack;
	}

	public VipSetDataCallBack getVipSetDataCallBack() {
		return vipSetDataCallBack;
	}

	public void setVipSetDataCallBack(VipSetDataCallBack vipSetDataCallBack) {
		this.vipSetDataCallBack = vipSetDataCallBack;
	}

	public GetCodeCallBack getGetCodeCallBack() {
		return getCodeCallBack;
	}

	public void setGetCodeCallBack(GetCodeCallBack getCodeCallBack) {
		this.getCodeCallBack = getCodeCallBack;
	}

	public GetSignInfoCallBack getGetSignInfoCallBack() {
		return getSignInfoCallBack;
	}

	public void setGetSignInfoCallBack(GetSignInfoCallBack getSignInfoCallBack) {
		this.getSignInfoCallBack = getSignInfoCallBack;
	}

	public PrivilegeTypeInfoCallBack getPrivilegeTypeInfoCallBack() {
		return privilegeTypeInfoCallBack;
	}

	public void setPrivilegeTypeInfoCallBack(
			PrivilegeTypeInfoCallBack privilegeTypeInfoCallBack) {
		this.privilegeTypeInfoCallBack = privilegeTypeInfoCallBack;
	}

	public KPGetGiftsListCallBack getKPGetGiftsListCallBack() {
		return kpGetGiftsListCallBack;
	}

	public void setKPGetGiftsListCallBack(
			KPGetGiftsListCallBack kpGetGiftsListCallBack) {
		this.kpGetGiftsListCallBack = kpGetGiftsListCallBack;
	}

	public UCGetUserInfoCallBack getUCGetUserInfoCallBack() {
		return ucGetUserInfoCallBack;
	}

	public void setUCGetUserInfoCallBack(UCGetUserInfoCallBack callback) {
		this.ucGetUserInfoCallBack = callback;
	}

	/**
	 * Only one login listener is kept: a second setLoginCallBack call replaces the first, and any
	 * code that reads this slot afterwards sees only the newer listener.
	 */
	public LoginCallBack getLoginCallBack() {
		return loginCallBack;
	}

	public void setLoginCallBack(LoginCallBack callBack) {
		this.loginCallBack = callBack;
	}

	public AuthCallBack getAuthCallBack() {
		return authCallBack;
	}

	public void setAuthCallBack(AuthCallBack authCallBack) {
		this.authCallBack = authCallBack;
	}

	public RegisterCallBack getRegisterCallBack() {
		return registerCallBack;
	}

	public void setRegisterCallBack(RegisterCallBack registerCallBack) {
		this.registerCallBack = registerCallBack;
	}

	public PayCallBack getPayCallBack() {
		return payCallBack;
	}

	public void setPayCallBack(PayCallBack payCallBack) {
		this.payCallBack = payCallBack;
	}

	public LogoutCallBack getLogoutCallBack() {
		return logoutCallBack;
	}

	public void setLogoutCallBack(LogoutCallBack logoutCallBack) {
		this.logoutCallBack = logoutCallBack;
	}

	/**
	 * Nulls all 21 slots, including mQueryMsgCallBack, which is declared below this method; Java
	 * lets a method use a field declared later in the class. A getter that runs afterwards returns
	 * null until a setter stores a new listener, and a listener that nothing else references can
	 * then be collected.
	 */
	public void reset() {
		this.loginCallBack = null;
		this.payCallBack = null;
		this.registerCallBack = null;
		this.authCallBack = null;
		this.logoutCallBack = null;
		this.requestBindingInfoCallBack = null;
		this.ucPasswordCheckCallBack = null;
		this.checkPhoneNumCallBack = null;
		this.ucSendEmailCallBack = null;
		this.bindTelCallBack = null;
		this.checkEmailChangeTelValidCallBack = null;
		this.modifyPwdCallBack = null;
		this.ucGetUserInfoCallBack = null;
		this.kpGetGiftsListCallBack = null;
		this.updataVersionCallBack = null;
		this.renameCallBack = null;
		this.getSignInfoCallBack = null;
		this.getCodeCallBack = null;
		this.vipSetDataCallBack = null;
		this.privilegeTypeInfoCallBack = null;
		this.mQueryMsgCallBack = null;
	}

	/**
	 * Declared after reset, yet reset clears it like every other slot; only its m prefix sets its
	 * name apart.
	 */
	private QueryMsgCallBack mQueryMsgCallBack;

	public QueryMsgCallBack getQueryMsgCallBack() {
		return mQueryMsgCallBack;
	}

	public void setQueryMsgCallBack(QueryMsgCallBack mQueryMsgCallBack) {
		this.mQueryMsgCallBack = mQueryMsgCallBack;
	}

	public RequestBindingInfoCallBack getRequestBindingInfoCallBack() {
		return requestBindingInfoCallBack;
	}

	public void setRequestBindingInfoCallBack(
			RequestBindingInfoCallBack requestBindingInfoCallBack) {
		this.requestBindingInfoCallBack = requestBindingInfoCallBack;
	}

	public UCPasswordCheckCallBack getUcPasswordCheckCallBack() {
		return ucPasswordCheckCallBack;
	}

	public void setUcPasswordCheckCallBack(
			UCPasswordCheckCallBack ucPasswordCheckCallBack) {
		this.ucPasswordCheckCallBack = ucPasswordCheckCallBack;
	}

	public CheckPhoneNumCallBack getCheckPhoneNumCallBack() {
		return checkPhoneNumCallBack;
	}

	public void setCheckPhoneNumCallBack(
			CheckPhoneNumCallBack checkPhoneNumCallBack) {
		this.checkPhoneNumCallBack = checkPhoneNumCallBack;
	}

	public UCSendEmaillCallBack getUcSendEmailCallBack() {
		return ucSendEmailCallBack;
	}

	public void setUcSendEmailCallBack(UCSendEmaillCallBack ucSendEmailCallBack) {
		this.ucSendEmailCallBack = ucSendEmailCallBack;
	}

	public BindTelCallBack getBindTelCallBack() {
		return bindTelCallBack;
	}

	public void setBindTelCallBack(BindTelCallBack bindTelCallBack) {
		this.bindTelCallBack = bindTelCallBack;
	}

	public CheckEmailChangeTelValidCallBack getCheckEmailChangeTelValidCallBack() {
		return checkEmailChangeTelValidCallBack;
	}

	public void setCheckEmailChangeTelValidCallBack(
			CheckEmailChangeTelValidCallBack checkEmailChangeTelValidCallBack) {
		this.checkEmailChangeTelValidCallBack = checkEmailChangeTelValidCallBack;
	}

	public ModifyPwdCallBack getModifyPwdCallBack() {
		return modifyPwdCallBack;
	}

	public void setModifyPwdCallBack(ModifyPwdCallBack modifyPwdCallBack) {
		this.modifyPwdCallBack = modifyPwdCallBack;
	}

	/**
	 * The last slot. Every slot has its own null assignment in reset, so a new slot needs its own
	 * line there as well, or it will survive reset.
	 */
	public RenameCallBack getRenameCallBack() {
		return renameCallBack;
	}

	public void setRenameCallBack(RenameCallBack renameCallBack) {
		this.renameCallBack = renameCallBack;
	}

}
