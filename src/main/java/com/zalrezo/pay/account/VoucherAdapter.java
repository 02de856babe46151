/*
 * Binds a list of voucher results to rows that use either the dark or the light item layout. For
 * each row it formats the face value and the balance, and it shows the expiry date and a minimum
 * purchase hint. It then branches on voucher type (1 is a discount voucher, anything else a cash
 * voucher) and on whether use is limited to once. Dark mode shows status icons for used or expired
 * vouchers; light mode colours the text and picks a selected or unselected background. A code
 * given through setSelectedCode marks its voucher selected on the first matching bind only, and
 * the flag is stored on the voucher object.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.pay.model.response.VouchersResult;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class VoucherAdapter extends BaseAdapter
{
    private Context context;

    /**
     * Held by reference. getVouchers returns the same list, so selection flags set during binding
     * are visible to the caller.
     */
    private ArrayList<VouchersResult> list;
    private String selectedVoucherCode;

    /**
     * One-shot guard: once a voucher has been marked from selectedVoucherCode, later binds do not
     * mark it again.
     */
    private boolean pendingSelection = true;
    /**
     * The layout is chosen only when a row is inflated, so changing this later leaves recycled
     * rows in their old layout while the binding follows the new value.
     */
    private boolean darkStyle;

    public ArrayList<VouchersResult> getVouchers()
    {
        return list;
    }

    public VoucherAdapter(Context context, ArrayList<VouchersResult> list)
    {
        this.context = context;
        this.list = list;
    }

    /**
     * Takes effect when the matching voucher is bound, and only the first time, because of
     * pendingSelection.
     */
    public void setSelectedCode(String selectedCode)
    {
        this.selectedVoucherCode=selectedCode;
    }

    public void setDarkMode(boolean darkMode)
    {
        darkStyle = darkMode;
    }

    @Override
    public int getCount()
    {
        // The list passed to the constructor must be non-null; it is used without checks.
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int id)
    {
        // The position is used as the id.
        return id;
    }

    /**
     * Holds the row widgets found once at inflation and reused through the view tag.
     */
    public final class VoucherHolder
    {
        public TextView codeText;
        /**
         * 面值（使用次数）
         */
        public TextView valueText;
        public TextView validityText;
        /**
         * 余额（折扣）
         */
        public TextView residualText;
        public TextView iconText;
        public TextView titleText;
        public TextView typeText;
        public TextView useHintText;
        public ImageView statusIcon;
        public RelativeLayout boxLayout;
    }

    /**
     * 优惠券条目的ViewHolder，点击时通过所属适配器取得上下文（见VoucherClickListener）
     */
    static final class VoucherViewHolder
    {
        BaseListAdapter<?> adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        VoucherHolder holder;
        // Inflates the layout for the current style and looks up each widget once.
        if (convertView == null)
        {
            if (darkStyle)
                convertView = ReflectResource.getInstance(context).getLayoutView("pay_voucher_list_dark_item");
            else
                convertView = ReflectResource.getInstance(context).getLayoutView("pay_voucher_list_item");

            holder = new VoucherHolder();
            //选中背景部分布局
            holder.boxLayout = (RelativeLayout) ReflectResource.getInstance(context).getWidgetView(convertView, "beltato_layout_select_vouchers");
            //具体模块：唯一码
            holder.codeText = (TextView) ReflectResource.getInstance(context).getWidgetView(convertView, "beltato_voucher_item_code");
            //面值（使用次数）
            holder.valueText = (TextView) ReflectResource.getInstance(context).getWidgetView(convertView, "beltato_voucher_item_price");
            //有效期
            holder.validityText = (TextView) ReflectResource.getInstance(context).getWidgetView(convertView, "beltato_voucher_item_data");
            //余额（折扣）
            holder.residualText = (TextView) ReflectResource.getInstance(context).getWidgetView(convertView, "beltato_voucher_item_residual");
            //文字状态图标（已失效、已使用，已过期）
            holder.statusIcon = (ImageView) ReflectResource.getInstance(context).getWidgetView(convertView, "beltato_voucher_item_data_status_iv");
            //说明文字（折扣券、代金券）
            holder.typeText = (TextView) ReflectResource.getInstance(context).getWidgetView(convertView, "beltato_voucher_type_tv");
            // Shows the minimum order amount hint.
            holder.useHintText = (TextView) ReflectResource.getInstance(context).getWidgetView(convertView, "beltato_use_exist_tv");

            holder.titleText = (TextView) ReflectResource.getInstance(context).getWidgetView(convertView, "kp_djq_title_tv");
            holder.iconText = (TextView) ReflectResource.getInstance(context).getWidgetView(convertView, "beltato_djq_icon_tv");

            convertView.setTag(holder);
        } else
        {
            holder = (VoucherHolder) convertView.getTag();
        }

        final VouchersResult vouchers = list.get(position);
        //设置唯一码
        holder.codeText.setText(vouchers.getVcode());
        //设置面值或者折扣
        double valuedouble = Double.parseDouble(vouchers.getPrice());
        String value = "";
        // Whole numbers drop the decimal part: price "50.00" shows as "50", while "49.5" stays
        // "49.5".
        int v = (int) valuedouble;
        if (v == valuedouble)
        {
            value += v;
        } else
        {
            value += valuedouble;
        }
        //有次数限制时显示只可使用一次，否则显示面值

        if (vouchers.getAllowcount() > 0)
        {
            // Provisional text; both type branches below set valueText again or hide it.
            holder.valueText.setText("(该代金券只可使用一次)");
        } else
        {
            holder.valueText.setText("面值:￥" + value+"  (可分多次使用)");
        }

        // Resets visibility because a recycled row may have hidden these views for an earlier
        // voucher.
        holder.valueText.setVisibility(View.VISIBLE);
        holder.statusIcon.setVisibility(View.VISIBLE);
        // The status icon appears only in dark mode, and only for the statuses "已使用" and "已过期".
        if (darkStyle)
        {
            if (vouchers.getVstauts().equals("已使用"))
            {
                holder.statusIcon.setBackground(ReflectResource.getInstance(context).getDrawable("kp_icon_used"));
            } else if (vouchers.getVstauts().equals("已过期"))
            {
                holder.statusIcon.setBackground(ReflectResource.getInstance(context).getDrawable("kp_icon_paste"));
            } else
                holder.statusIcon.setVisibility(View.GONE);
        } else
        {
            holder.statusIcon.setVisibility(View.GONE);
        }
        String residualStr = "";

        //设置余额或者折扣
        double residualdouble = Double.parseDouble(vouchers.getResidual());
        // The balance uses the same whole-number formatting as the price, and later branches may
        // replace the text.
        int residualint = (int) residualdouble;

        if (residualint == residualdouble)
        {
            residualStr += residualint;
        } else
        {
            residualStr += residualdouble;
        }
        //设置余额或者折扣
        holder.residualText.setText(residualStr);
        //设置有效期
        holder.validityText.setText("有效期至："+vouchers.getTimeout().substring(0, vouchers.getTimeout().length() - 3));

        // The hint is hidden only when singlepurchase is exactly the string "0.00"; another way of
        // writing zero, such as "0", still shows it.
        holder.useHintText.setText(String.format("单笔订单满%s元可用", vouchers.getSinglepurchase()));

        if ("0.00".equals(vouchers.getSinglepurchase()))
            holder.useHintText.setVisibility(View.GONE);
        else
            holder.useHintText.setVisibility(View.VISIBLE);
        // Only the first bind of the matching code sets the flag. After that the row stays
        // selected through the flag kept on the voucher.
        if (selectedVoucherCode != null && selectedVoucherCode.equals(vouchers.getVcode()) && pendingSelection)
        {
            //选中状态
            vouchers.setSelectstatus(true);
            pendingSelection = false;
        }
        //选中状态后
        SpannableStringBuilder valurBuilder = null;
        // 按券类型设置文字样式
        if (vouchers.getVouchertype() == 1)//判断为1时，则为折扣券
        {
            // For a discount voucher, price holds a fraction of the original amount, and the ￥
            // icon is hidden.
            holder.titleText.setText("折扣:");
            holder.typeText.setText("折扣券 :");
            holder.iconText.setVisibility(View.GONE);

            BigDecimal bigDecimal = new BigDecimal(valuedouble);
            // Rounds to two decimals and multiplies by 10. For example, a price of 0.85 becomes
            // 8.5 and is shown as "8.5折".
            double discount = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(10)).doubleValue();
            String disCountStr = String.valueOf(discount) + "折";
            valurBuilder = new SpannableStringBuilder(disCountStr);
            // A maximum discount of zero hides valueText; otherwise it shows the cap and replaces
            // the text set earlier.
            if (Double.parseDouble(vouchers.getMostdiscount()) == 0)
            {
                holder.valueText.setVisibility(View.GONE);
            } else
            {
                holder.valueText.setText(String.format("最多可抵扣%s元", vouchers.getMostdiscount()));
            }

            // Dark mode shows plain text; light mode colours the whole discount string.
            if (darkStyle)
            {
                holder.residualText.setText(disCountStr);
            } else
            {
                ForegroundColorSpan discountForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00a596"));
                valurBuilder.setSpan(discountForegroundColorSpan, 0, disCountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.residualText.setText(valurBuilder);
            }

        } else //代金券
        {
            // For a cash voucher, the balance is shown with a ￥ prefix.
            holder.iconText.setVisibility(View.VISIBLE);
            holder.titleText.setText("余额:");
            holder.typeText.setText("代金券 :");


            // For a single-use voucher in light mode, the balance and the ￥ sign share one red
            // span.
            if (vouchers.getAllowcount() > 0)
            {
                holder.valueText.setText("(该代金券只可使用一次)");
                ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff6550"));
                SpannableStringBuilder balanceBuilder = new SpannableStringBuilder(residualStr);
                balanceBuilder.setSpan(redForegroundColorSpan, 0, residualStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (darkStyle)
                {
                    holder.residualText.setText(residualStr);
                    holder.iconText.setText("￥");
                } else
                {
                    holder.residualText.setText(balanceBuilder);
                    SpannableStringBuilder icon = new SpannableStringBuilder("￥");
                    icon.setSpan(redForegroundColorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.iconText.setText(icon);
                }
            } else
            {
                // Multi-use vouchers replace the earlier face-value text with this version and
                // keep the ￥ icon uncoloured.
                holder.valueText.setText(String.format("面值:￥%s(可分多次使用)", value));
                holder.iconText.setText("￥");
            }
        }
        // Only light mode sets the background. A discount voucher gets green, a single-use cash
        // voucher red, and any other the default box, each in a selected or unselected form.
        if (!darkStyle)
        {
            //这里进行选择背景，样式
            if (vouchers.isSelectstatus()) // 选中状态
            {
                if (vouchers.getVouchertype() == 1) //如果是折扣券
                {
                    holder.boxLayout.setBackground(ReflectResource.getInstance(context).getDrawable("kp_djq_box_green_on"));
                } else if (vouchers.getAllowcount() > 0)
                {
                    holder.boxLayout.setBackground(ReflectResource.getInstance(context).getDrawable("kp_djq_box_red_on"));
                } else
                {
                    holder.boxLayout.setBackground(ReflectResource.getInstance(context).getDrawable("kp_djq_box_on"));
                }
            } else
            {
                if (vouchers.getVouchertype() == 1)// 折扣券
                {
                    holder.boxLayout.setBackground(ReflectResource.getInstance(context).getDrawable("kp_djq_box_green"));
                } else if (vouchers.getAllowcount() > 0)
                {
                    holder.boxLayout.setBackground(ReflectResource.getInstance(context).getDrawable("kp_djq_box_red"));
                } else
                {
                    holder.boxLayout.setBackground(ReflectResource.getInstance(context).getDrawable("kp_djq_box"));
                }
            }
        }
        return convertView;
    }
}
