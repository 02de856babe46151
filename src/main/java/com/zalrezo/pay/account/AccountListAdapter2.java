/*
 * Binds saved account names to list rows for a login picker. A row's delete icon shows only when a
 * login type was given. Tapping it drops that row from a copied list and passes the copy to
 * updateData. It then removes the account from LoginAccountCache under the same login type and
 * calls DialogManager to reset the matching login field.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.pay.storage.LoginAccountCache;
import com.zalrezo.pay.manager.DialogManager;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

public final class AccountListAdapter2 extends BaseListAdapter<String> {
    private Context mContext;
    private String loginType;

    /**
     * 构造方法
     *
     * @param mContext  上下文
     * @param dataList  数据源
     * @param loginType 登陆类型
     */
    public AccountListAdapter2(Context mContext, List<String> dataList,
            String loginType) {
        super(mContext);
        this.mContext = mContext;
        // dataList belongs to BaseListAdapter; the caller's list is kept by reference, not copied.
        this.dataList = dataList;
        this.loginType = loginType;
    }

    @Override
    public final View getView(final int position, View convertView,
            ViewGroup parent) {
        // Captured so the click listener can reach this adapter's dataList and loginType.
        final AccountListAdapter2 adapter = this;
        AccountViewHolder holder = null;
        if (convertView == null) {
            convertView = ReflectResource.getInstance(mContext).getLayoutView(
                    "pay_account_list_item");
            holder = new AccountViewHolder();
            holder.nameText = (TextView) ReflectResource.getInstance(mContext)
                    .getWidgetView(convertView, "beltato_acount_tv");
            holder.deleteIcon = (ImageView) ReflectResource.getInstance(
                    mContext).getWidgetView(convertView, "beltato_acount_delete");
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }
        // 给ViewHolder中的View赋值
        String account = dataList.get(position);
        holder.nameText = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(convertView, "beltato_acount_tv");
        holder.nameText.setText(account);
        // A null or empty loginType hides the delete icon, which makes the list pick-only.
        if (TextUtils.isEmpty(loginType)) {
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            final String finalAccount = account;
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Deletes from a copy, using the position captured when this row was bound;
                    // e.g. [a, b, c] with position 1 becomes [a, c]. updateData then takes the
                    // copy.
                    ArrayList<String> newDataList = new ArrayList<String>(adapter.dataList);
                    newDataList.remove(position);
                    adapter.updateData(newDataList);
                    LoginAccountCache.removeAccount(mContext, loginType, finalAccount);
                    // loginType is non-empty in this branch. "login_from_tel" resets the
                    // phone-login field, and any other type resets the name-login one.
                    if(adapter.loginType.equals("login_from_tel")){
                        DialogManager.getInstance().setLoginNullEditText(finalAccount);
                    }else{
                        DialogManager.getInstance().setLoginByNameNullEditText(finalAccount);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 
     * Description : ViewHolder
     */
    public final class AccountViewHolder {
        TextView nameText;
        ImageView deleteIcon;
    }

}
