package com.beltato.supersdk.model;

/**
 * 计费点映射信息
 */
public class GoodsInfo {
    private String channelGoodsId;
    private String goodsName;
    private String goodsCount;
    private String goodsPrice;

    public String getChannelGoodsId() {
        return channelGoodsId;
    }

    public void setChannelGoodsId(String channelGoodsId) {
        this.channelGoodsId = channelGoodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
