/*
 * Holds one listener each for authentication, user game-role and check-URL results in a
 * process-wide singleton, so code that registers a callback and code that later fires it see the
 * same object. Each setter overwrites any earlier listener without checks, and each getter returns
 * null until its setter runs or after reset.
 */
package com.beltato.supersdk.manager;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPGetCheckUrlCallBack;
import com.beltato.supersdk.callback.KPUserGameRoleCallBack;

public final class CallbackManager {
    /**
     * Created on the first getInstance call and never cleared, so it lives for the rest of the
     * process.
     */
    private static CallbackManager instance;

    private KPAuthCallBack authCallBack;
    private KPUserGameRoleCallBack userGameRoleCallBack;
    private KPGetCheckUrlCallBack checkUrlCallBack;

    private CallbackManager() {

    }

    public static CallbackManager getInstance() {
        if (instance == null) {
            instance = new CallbackManager();
        }
        return instance;
    }

    public final KPAuthCallBack getAuthCallBack() {
        return authCallBack;
    }

    public final KPUserGameRoleCallBack getUserGameRoleCallBack() {
        return userGameRoleCallBack;
    }

    public final KPGetCheckUrlCallBack getCheckUrlCallBack() {
        return checkUrlCallBack;
    }

    public final void setAuthCallBack(KPAuthCallBack mAuthCallBack) {
        this.authCallBack = mAuthCallBack;
    }

    public final void setUserGameRoleCallBack(KPUserGameRoleCallBack userGameRoleCallBack) {
        this.userGameRoleCallBack = userGameRoleCallBack;
    }

    /**
     * Clears all three listeners together; later getters return null until set again, so callers
     * must null-check before invoking.
     */
    public final void reset() {
        this.authCallBack = null;
        this.userGameRoleCallBack = null;
        this.checkUrlCallBack = null;
    }

    public final void setGetCheckUrlCallBack(KPGetCheckUrlCallBack getCheckUrlCallBack) {
        this.checkUrlCallBack = getCheckUrlCallBack;
    }
}
