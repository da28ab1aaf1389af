package com.valrinex.quyou.server;

/**
 * 接口返回的统一外层：{"code":"200","message":...,"data":...}
 */
public class ResponseObject {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    /** 保持 Object：Gson 得到 Boolean、String、Double 或 Map，toString() 即为 "true"/"false" 等 */
    public Object data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
