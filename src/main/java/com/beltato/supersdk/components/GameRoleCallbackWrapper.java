/*
 * Holds the role fields from GameInfoComponent until the role upload result arrives. Success
 * forwards them to the info implementation, and failure drops them, so the component never sees a
 * role whose upload failed.
 */
package com.beltato.supersdk.components;

import android.content.Context;

import com.beltato.supersdk.callback.KPUserGameRoleCallBack;

final class GameRoleCallbackWrapper implements KPUserGameRoleCallBack {

    private GameInfoComponent component;
    private Context context;
    private String serverId;
    private String roleId;
    private String roleName;
    private int type;

    GameRoleCallbackWrapper(GameInfoComponent component, 
                            Context context, String serverId, String roleId, String roleName, 
                            int type) {
        this.component = component;
        this.context = context;
        this.serverId = serverId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.type = type;
    }

    @Override
    public final void onGameRoleFailed() {
    }

    @Override
    public final void onGameRoleSuccess() {
        // gameInfo is read when the callback fires, so whatever init last set is used.
        component.gameInfo.setUserGameRole(context, serverId, roleId, roleName, type);
    }
}
