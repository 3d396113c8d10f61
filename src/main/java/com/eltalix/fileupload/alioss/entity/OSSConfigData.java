/*
 * Network response bean carrying credentials, bucket, endpoint, expiry and file name for an OSS
 * upload, exposed through plain getters and setters. It always reports that no further data
 * follows. It can also check whether enough is present to set up an upload client.
 */
package com.eltalix.fileupload.alioss.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;

public class OSSConfigData extends BaseNetData {
    private String access_key_id;             //oss 账号
    private String access_key_secret;         //密码
    private String expiration;                //过期时间
    private String security_token;            //TOKEN
    private String bucket_name;               //bucket 名称
    private String external_end_point;        //接口地址
    private String file_name;                 //文件名

    public String getAccess_key_id() {
        return access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getExternal_end_point() {
        return external_end_point;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getSecurity_token() {
        return security_token;
    }

    /**
     * Only bucket_name and external_end_point are checked, so a config with empty keys or token
     * still passes.
     */
    public boolean isOSSInitializeAvaliable() {
        return !TextUtils.isEmpty(bucket_name) && !TextUtils.isEmpty(external_end_point);
    }


    /**
     * Returns false unconditionally, so this response never signals that more data follows.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public void setAccess_key_id(String access_key_id) {
        this.access_key_id = access_key_id;
    }

    public void setAccess_key_secret(String access_key_secret) {
        this.access_key_secret = access_key_secret;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setExternal_end_point(String external_end_point) {
        this.external_end_point = external_end_point;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }

    @Override
    public String toString() {
        // Printed under the label FederationTokenData rather than the class name, listing all
        // seven fields with nulls shown as null.
        return "FederationTokenData{" +
                "access_key_id='" + access_key_id + '\'' +
                ", access_key_secret='" + access_key_secret + '\'' +
                ", expiration='" + expiration + '\'' +
                ", security_token='" + security_token + '\'' +
                ", bucket_name='" + bucket_name + '\'' +
                ", external_end_point='" + external_end_point + '\'' +
                ", file_name='" + file_name + '\'' +
                '}';
    }
}
