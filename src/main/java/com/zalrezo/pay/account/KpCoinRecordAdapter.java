package com.zalrezo.pay.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.model.response.KPCoinBean;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.List;

/**
 * KP币记录 ListView 数据适配器
 */
public final class KpCoinRecordAdapter extends BaseListAdapter<KPCoinBean> {

    public KpCoinRecordAdapter(Context context, List<KPCoinBean> dataList) {
        super(context);
        this.dataList = dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KpCoinRecordViewHolder holder = null;
        if (convertView == null) {
            convertView = ReflectResource.getInstance(mContext).getLayoutView(
                    "pay_recard_item_layout");
            holder = new KpCoinRecordViewHolder();
            holder.timeView = (TextView) ReflectResource.getInstance(mContext)
                    .getWidgetView(convertView, "beltato_time_tv");
            holder.amountView = (TextView) ReflectResource.getInstance(mContext)
                    .getWidgetView(convertView, "beltato_amount_tv");
            holder.remarkView = (TextView) ReflectResource.getInstance(mContext)
                    .getWidgetView(convertView, "beltato_pay_method_tv");
            convertView.setTag(holder);
        } else {
            holder = (KpCoinRecordViewHolder) convertView.getTag();
        }
        KPCoinBean record = dataList.get(position);
        holder.timeView.setText(record.getTime());
        holder.amountView.setText(record.getAmount());
        holder.remarkView.setText(record.getRemark());
        return convertView;
    }

    public final class KpCoinRecordViewHolder {
        TextView timeView;
        TextView amountView;
        TextView remarkView;
    }
}
