package com.zalrezo.pay.account;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，持有上下文和数据源
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;

    /** 数据源 */
    protected List<T> dataList = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 替换数据源并刷新列表
     */
    public void updateData(List<T> list) {
        dataList = list;
        notifyDataSetChanged();
    }
}
