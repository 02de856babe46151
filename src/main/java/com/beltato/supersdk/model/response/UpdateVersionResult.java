package com.beltato.supersdk.model.response;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 版本更新接口返回数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateVersionResult {
    private String pver;
    private String purl;
    private String pmd5;

    public String getPver() {
        return pver;
    }

    public void setPver(String pver) {
        this.pver = pver;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public String getPmd5() {
        return pmd5;
    }

    public void setPmd5(String pmd5) {
        this.pmd5 = pmd5;
    }
}
