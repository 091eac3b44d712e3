/*
 * Stand-in for the maker SDK's picture upload settings (object storage endpoint, bucket, keys).
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class AliOssBean {
    private String endpoint;
    private String bucketName;
    private String accessKeyId;
    private String accessKeySecret;

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }
}
