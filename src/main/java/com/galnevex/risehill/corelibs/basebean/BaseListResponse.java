/*
 * Serializable envelope for a list result, with a status Code, a Message and a typed List in Data;
 * success() accepts only Code 0, unlike BaseResponse, which also accepts 1.
 */
package com.galnevex.risehill.corelibs.basebean;

import java.io.Serializable;
import java.util.List;

public class BaseListResponse<T> implements Serializable {

    public int Code;
    public String Message;
    public List<T> Data;

    public boolean success() {
        return Code == 0;
    }

    @Override
    public String toString() {
        return "BaseListResponse{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }
}
