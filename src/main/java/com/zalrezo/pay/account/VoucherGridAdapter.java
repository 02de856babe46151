/*
 * Binds a two-column grid of vouchers in which each list entry is a map holding a "left" and an
 * optional "right" VouchersResult, and getView fills one row with both cells. Row views are
 * inflated by resource name through ReflectResource and cached in a ViewHolder kept as the row's
 * tag, so each bind must reset every widget's text, visibility and background. Text depends on the
 * voucher type (1 is a discount voucher, other values an amount voucher) and on getAllowcount,
 * where a positive count marks single use. Taps go to OnItemClickListener with the voucher, the
 * row position and the cell side. Dark theme picks another layout, shows status icons, uses gray
 * boxes and drops colored spans.
 */
package com.zalrezo.pay.account;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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
import java.util.HashMap;

public final class VoucherGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each entry is one grid row; the "left" voucher must be present because getView calls methods
     * on it directly, while a missing "right" leaves that cell blank.
     */
    private ArrayList<HashMap<String, VouchersResult>> list;
    private OnItemClickListener itemClickListener;
    /**
     * Read on every getView call, both to choose which layout to inflate and to choose how each
     * cell is styled.
     */
    private boolean darkTheme;

    /**
     * @return the list
     */
    public final ArrayList<HashMap<String, VouchersResult>> getList() {
        // Returns the same list instance the adapter reads from, not a copy, so changes made
        // through it affect what getCount and getView see.
        return list;
    }

    /**
     * @param itemClickListener the itemClickListener to set
     */
    public final void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // The argument is ignored: calling this always switches to the dark theme
    public final void setDarkTheme(boolean b) {
        darkTheme = true;
    }

    public VoucherGridAdapter(Context cx, ArrayList<HashMap<String, VouchersResult>> l) {
        context = cx;
        list = l;
    }

    @Override
    public final int getCount() {
        // Counts rows, not vouchers: a list of three maps with the last lacking "right" gives 3
        // rows showing 5 vouchers.
        return list.size();
    }

    @Override
    public final Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable once the list is reordered.
        return position;
    }

    /**
     * View.setBackground, used for the status icons and cell boxes, needs API 16, which is why the
     * method is marked for Jelly Bean.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A null convertView means no recycled row is available, so a layout is inflated and its
        // widgets are looked up once; otherwise the holder cached in the tag is reused.
        if (convertView == null) {
            View layout;
            if (darkTheme) {
                layout = ReflectResource.getInstance(context).getLayoutView("pay_voucher_grid_dark_item");
            } else {
                layout = ReflectResource.getInstance(context).getLayoutView("pay_voucher_grid_item");
            }
            holder = new ViewHolder();
            holder.layoutLeft = (RelativeLayout) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_layout_select_vouchers_left");
            holder.codeLeft = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_voucher_item_code_left");
            holder.priceLeft = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_voucher_item_price_left");
            holder.dataLeft = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_voucher_item_data_left");
            holder.residualLeft = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_voucher_item_residual_left");
            holder.statusIconLeft = (ImageView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_voucher_item_data_status_iv_left");
            holder.typeLeft = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_voucher_type_left");
            holder.titleLeft = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "kp_djq_title_tv_left");
            holder.iconLeft = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_djq_icon_tv_left");
            holder.useExistLeft = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_use_exist_tv_left");

            holder.layoutRight = (RelativeLayout) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_layout_select_vouchers_right");
            holder.codeRight = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_voucher_item_code_right");
            holder.priceRight = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_voucher_item_price_right");
            holder.dataRight = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_voucher_item_data_right");
            holder.residualRight = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_voucher_item_residual_right");
            holder.statusIconRight = (ImageView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_voucher_item_data_status_iv_right");
            holder.typeRight = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_voucher_type_right");
            holder.titleRight = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "kp_djq_title_tv_right");
            holder.iconRight = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_djq_icon_tv_right");
            holder.useExistRight = (TextView) ReflectResource.getInstance(context).getWidgetView(layout, "beltato_use_exist_tv_right");

            // Storing the holder on the root view lets later binds skip the by-name lookups, which
            // are repeated for every widget.
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Throws IndexOutOfBoundsException if the list shrank without the grid being refreshed.
        HashMap<String, VouchersResult> h = list.get(position);
        final VouchersResult left = h.get("left");
        final VouchersResult right = h.get("right");

        holder.codeLeft.setText(left.getVcode());
        // Shows whole numbers without a decimal part: "12.00" parses to 12.0, casts to 12,
        // compares equal and prints "12", while "12.50" fails the comparison and prints "12.5". A
        // non-numeric string throws NumberFormatException.
        double re=Double.parseDouble(left.getResidual());
        int restmp=(int)re;
        String refinal="";
        if(restmp==re){
            refinal=""+restmp;
        }else{
            refinal=""+re;
        }

        holder.residualLeft.setText(refinal);
        // The price goes through the same whole-number check, giving tmpnum; temp is kept too
        // because the discount branch turns it into a rate.
        double temp=Double.parseDouble(left.getPrice());
        int tmp=(int)temp;
        String tmpnum="";
        if(tmp==temp){
            tmpnum=""+tmp;
        }else{
            tmpnum=""+temp;
        }
        // Restores visibility because a recycled row may have hidden this view in an earlier bind
        // with a zero maximum discount.
        holder.priceLeft.setVisibility(View.VISIBLE);
        //如果代金券只能使用一次
        if(left.getAllowcount()>0){
            holder.priceLeft.setText("(该代金券只可使用一次)");;
        }else{
            holder.priceLeft.setText("面值:￥"+tmpnum+"  (可分多次使用)");
        }


        // Drops the last three characters of the expiry string; a value shorter than three
        // characters makes substring throw.
        holder.dataLeft.setText("有效期至："+left.getTimeout().substring(0,left.getTimeout().length()-3));

        // In light theme the status icon is left as the layout defines it; only dark theme shows
        // an icon for expired or used vouchers and hides it for any other status.
        if (!darkTheme) {
        } else {
            holder.statusIconLeft.setVisibility(View.VISIBLE);
            if (left.getVstauts().equals("已过期")) {
                holder.statusIconLeft.setBackground(ReflectResource.getInstance(context).getDrawable("kp_icon_paste_mini"));
            } else if (left.getVstauts().equals("已使用")) {
                holder.statusIconLeft.setBackground(ReflectResource.getInstance(context).getDrawable("kp_icon_used_mini"));
            } else {
                holder.statusIconLeft.setVisibility(View.GONE);
            }
        }

        // The listener captures this bind's voucher and position, and setting it on each bind
        // replaces the one left on a recycled row.
        holder.layoutLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(left, position, "left");
                }
            }
        });

        holder.useExistLeft.setText(String.format("单笔订单满%s元可用", left.getSinglepurchase()));
        // Only the exact string "0.00" hides the minimum-order line; "0" or "0.0" would still show
        // it.
        if ("0.00".equals(left.getSinglepurchase())) {
            holder.useExistLeft.setVisibility(View.GONE);
        } else {
            holder.useExistLeft.setVisibility(View.VISIBLE);
        }

        // Discount voucher: the ￥ icon is hidden and the residual view shows the rate instead of a
        // balance.
        if (left.getVouchertype() == 1) {//折扣券
            holder.iconLeft.setVisibility(View.GONE);
            holder.titleLeft.setText("折扣:");
            holder.typeLeft.setText("折扣券 :");

            // new BigDecimal(double) keeps the exact binary value, so 0.85 becomes 0.8499999…;
            // setScale(2, HALF_UP) gives 0.85, times 10 gives 8.50, and doubleValue 8.5 shows as
            // "8.5折". A price of 0.9 shows as "9.0折".
            final BigDecimal data1 = new BigDecimal(temp);
            final double rate = data1.setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(10)).doubleValue();
            final String s = String.valueOf(rate) + "折";
            final SpannableStringBuilder builder = new SpannableStringBuilder(s);
            // A maximum discount of zero hides the price line entirely; otherwise it states the
            // cap.
            if (Double.parseDouble(left.getMostdiscount()) == 0) {
                holder.priceLeft.setVisibility(View.GONE);
            } else {
                holder.priceLeft.setText(String.format("最多可抵扣%s元", left.getMostdiscount()));
            }

            if (darkTheme) {
                holder.residualLeft.setText(s);
            } else {
                // The color span covers the whole string, from 0 to its length, so the rate and
                // its suffix share one color.
                final ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#00a596"));
                builder.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.residualLeft.setText(builder);
            }
        } else {
            // Amount voucher: the icon is made visible again since a recycled row may have hidden
            // it as a discount voucher.
            holder.iconLeft.setVisibility(View.VISIBLE);
            holder.titleLeft.setText("余额:");
            holder.typeLeft.setText("代金券 :");

            // For single-use vouchers the residual view is overwritten with the face value tmpnum
            // and, in light theme, the amount and the ￥ icon get the same color span; multi-use
            // vouchers keep the residual set earlier.
            if(left.getAllowcount()>0){
                holder.priceLeft.setText("(该代金券只可使用一次)");
                final ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff6550"));
                final SpannableStringBuilder builder = new SpannableStringBuilder(tmpnum);
                if(darkTheme){
                    holder.residualLeft.setText(tmpnum);
                }else{
                    builder.setSpan(span, 0, tmpnum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.residualLeft.setText(builder);
                    final SpannableStringBuilder builder2 = new SpannableStringBuilder("￥");
                    builder2.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.iconLeft.setText(builder2);
                }
            }else{
                // Multi-use vouchers show the face value on the price line and a plain ￥ icon.
                holder.priceLeft.setText(String.format("面值:￥%s(可分多次使用)",tmpnum));
                holder.iconLeft.setText("￥");
            }
        }

        // The right cell follows the same steps as the left, with its own parsed residual and
        // price.
        if (right != null) {
            holder.layoutRight.setVisibility(View.VISIBLE);
            holder.codeRight.setText(right.getVcode());

            double re2=Double.parseDouble(right.getResidual());
            int restmp2=(int)re2;
            String refinal2="";
            if(restmp2==re2){
                refinal2=""+restmp2;
            }else{
                refinal2=""+re2;
            }

            holder.residualRight.setText(refinal2);
            double temp2=Double.parseDouble(right.getPrice());
            int tmp2=(int)temp2;
            String tmpnum2="";
            if(tmp2==temp2){
                tmpnum2=""+tmp2;
            }else{
                tmpnum2=""+temp2;
            }
            holder.priceRight.setVisibility(View.VISIBLE);
        //如果代金券只能使用一次
            if(right.getAllowcount()>0){
                holder.priceRight.setText("(该代金券只可使用一次)");;
            }else{
                holder.priceRight.setText("面值:￥"+tmpnum+"  (可分多次使用)");
            }

            holder.dataRight.setText("有效期至："+right.getTimeout().substring(0,right.getTimeout().length()-3));

            if (!darkTheme) {
            } else {
                holder.statusIconRight.setVisibility(View.VISIBLE);
                if (right.getVstauts().equals("已过期")) {
                    holder.statusIconRight.setBackground(ReflectResource.getInstance(context).getDrawable("kp_icon_paste_mini"));
                } else if (right.getVstauts().equals("已使用")) {
                    holder.statusIconRight.setBackground(ReflectResource.getInstance(context).getDrawable("kp_icon_used_mini"));
                } else {
                    holder.statusIconRight.setVisibility(View.GONE);
                }
            }

            holder.layoutRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(right, position, "right");
                    }
                }
            });

            holder.useExistRight.setText(String.format("单笔订单满%s元可用", right.getSinglepurchase()));
            if ("0.00".equals(right.getSinglepurchase())) {
                holder.useExistRight.setVisibility(View.GONE);
            } else {
                holder.useExistRight.setVisibility(View.VISIBLE);
            }

            if (right.getVouchertype() == 1) {//折扣券
                holder.iconRight.setVisibility(View.GONE);
                holder.titleRight.setText("折扣:");
                holder.typeRight.setText("折扣券 :");

                final BigDecimal data1 = new BigDecimal(temp2);
                final double rate = data1.setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(10)).doubleValue();
                final String s = String.valueOf(rate) + "折";
                final SpannableStringBuilder builder = new SpannableStringBuilder(s);
                if (Double.parseDouble(right.getMostdiscount()) == 0) {
                    holder.priceRight.setVisibility(View.GONE);
                } else {
                    holder.priceRight.setText(String.format("最多可抵扣%s元", right.getMostdiscount()));
                }

                // The span is built in both themes, but only light theme shows the spanned text.
                final ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#00a596"));
                builder.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (darkTheme) {
                    holder.residualRight.setText(s);
                } else {
                    holder.residualRight.setText(builder);
                }
            } else {
                holder.iconRight.setVisibility(View.VISIBLE);
                holder.titleRight.setText("余额:");
                holder.typeRight.setText("代金券 :");

                    // Same single-use handling as the left cell: the face value replaces the
                    // residual.
                    if(right.getAllowcount()>0){
                        holder.priceRight.setText("(该代金券只可使用一次)");
                        final ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff6550"));
                        final SpannableStringBuilder builder = new SpannableStringBuilder(tmpnum2);
                        builder.setSpan(span, 0, tmpnum2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if(darkTheme){
                            holder.residualRight.setText(tmpnum2);
                        }else{
                            holder.residualRight.setText(builder);

                            final SpannableStringBuilder builder2 = new SpannableStringBuilder("￥");
                            builder2.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.iconRight.setText(builder2);
                        }
                    }else{
                        holder.priceRight.setText(String.format("面值:￥%s(可分多次使用)",tmpnum2));
                        holder.iconRight.setText("￥");
                    }
            }
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space so a lone left voucher keeps
            // its column width, and clearing the listener stops taps on a recycled row reaching
            // the earlier voucher.
            holder.layoutRight.setVisibility(View.INVISIBLE);
            holder.layoutRight.setOnClickListener(null);
        }

        // Light-theme boxes: type 1 uses the green set, single-use the red set and others the
        // plain set, each with an "_on" variant when the voucher is selected.
        if (!darkTheme) {
            if (left.isSelectstatus()) {
                if(left.getVouchertype()==1){
                    holder.layoutLeft.setBackground(ReflectResource.getInstance(context).getDrawable("kp_l_djq_box_green_on"));
                }else if(left.getAllowcount()>0){
                    holder.layoutLeft.setBackground(ReflectResource.getInstance(context).getDrawable("kp_l_djq_box_red_on"));
                    }else{
                    holder.layoutLeft.setBackground(ReflectResource.getInstance(context).getDrawable("kp_l_djq_box_on"));
                    }
            } else {
                if(left.getVouchertype()==1){
                    holder.layoutLeft.setBackground(ReflectResource.getInstance(context).getDrawable("kp_l_djq_box_green"));
                }else if(left.getAllowcount()>0){
                    holder.layoutLeft.setBackground(ReflectResource.getInstance(context).getDrawable("kp_l_djq_box_red"));
                }else{
                    holder.layoutLeft.setBackground(ReflectResource.getInstance(context).getDrawable("kp_l_djq_box"));
                }
            }

            // Skipped when there is no right voucher because that cell is invisible.
            if (right != null) {
                if (right.isSelectstatus()) {
                    if(right.getVouchertype()==1){
                        holder.layoutRight.setBackground(ReflectResource.getInstance(context).getDrawable("kp_l_djq_box_green_on"));
                    }else if(right.getAllowcount()>0){
                        holder.layoutRight.setBackground(ReflectResource.getInstance(context).getDrawable("kp_l_djq_box_red_on"));
                    }else{
                        holder.layoutRight.setBackground(ReflectResource.getInstance(context).getDrawable("kp_l_djq_box_on"));
                    }
                } else {
                    if(right.getVouchertype()==1){
                        holder.layoutRight.setBackground(ReflectResource.getInstance(context).getDrawable("kp_l_djq_box_green"));
                    }else if(right.getAllowcount()>0){
                        holder.layoutRight.setBackground(ReflectResource.getInstance(context).getDrawable("kp_l_djq_box_red"));
                    }else{
                        holder.layoutRight.setBackground(ReflectResource.getInstance(context).getDrawable("kp_l_djq_box"));
                    }
                }
            }
        } else {
            // Dark theme gives both cells the gray box whatever their type or selection, including
            // an invisible right cell.
            holder.layoutLeft.setBackground(ReflectResource.getInstance(context).getDrawable("kp_l_djq_box_gray"));
            holder.layoutRight.setBackground(ReflectResource.getInstance(context).getDrawable("kp_l_djq_box_gray"));
        }

        return convertView;
    }

    /**
     * index is the row position, and the String argument is "left" or "right", naming which cell
     * was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(VouchersResult vouchersResult, int index, String position);
    }

    /**
     * Holds the widgets of one inflated row, paired left and right, so binding can reach them
     * without searching the layout again.
     */
    public final class ViewHolder {
        RelativeLayout layoutLeft;
        TextView codeLeft;//代金券编号
        TextView priceLeft;//代金券金额
        TextView dataLeft;//过期时间
        TextView residualLeft;//代金券余额
        ImageView statusIconLeft;
        TextView typeLeft;
        TextView useExistLeft;
        TextView titleLeft;
        TextView iconLeft;

        RelativeLayout layoutRight;
        TextView codeRight;
        TextView priceRight;
        TextView dataRight;
        TextView residualRight;
        ImageView statusIconRight;
        TextView typeRight;
        TextView useExistRight;
        TextView titleRight;
        TextView iconRight;
    }
}
