/*
 * Gathers registration data across several steps in process-wide static state. That state is a
 * RegisterRequest holding the fields the user entered, plus a JSON object into which helper
 * methods write nested objects. Each put and fill method fetches its nested JSONObject, creating
 * and attaching it on first use, then writes values through JsonUtils; the fill methods copy those
 * values from the current request. buildRequest must run after the filling steps, because it
 * serializes the JSON into the request at that moment.
 */
package com.galnevex.risehill.account;

import com.galnevex.risehill.bean.RegisterRequest;
import com.galnevex.risehill.corelibs.commonutils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册信息
 */
public class RegisterInfo {

    public static RegisterRequest request = new RegisterRequest();

    public static JSONObject json = new JSONObject();

    /**
     * Only the request is replaced. json keeps its earlier entries, so a new registration in the
     * same process starts with the old JSON data.
     */
    public static void reset() {
        request = new RegisterRequest();
    }

    public static void putString(String key, String value) {
        JSONObject subJson = JsonUtils.getJSONObject(json, "");
        if (subJson == null) {
            try {
                subJson = new JSONObject();
                json.put("", subJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (subJson != null) {
            JsonUtils.setString(subJson, key, value);
        }
    }

    public static void putBoolean(String key, boolean value) {
        JSONObject subJson = JsonUtils.getJSONObject(json, "");
        if (subJson == null) {
            try {
                subJson = new JSONObject();
                json.put("", subJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (subJson != null) {
            JsonUtils.setBoolean(subJson, key, value);
        }
    }

    /**
     * Writes contact data into a nested object. This includes a JSON array built from the
     * request's province, city and county in that order, the given address, and the request's
     * mobile number. The request's setters for these fields must have run first.
     */
    public static void fillContactInfo(String address) {
        try {
            JSONObject contactInfo = JsonUtils.getJSONObject(json, "");
            if (contactInfo == null) {
                contactInfo = new JSONObject();
                json.put("", contactInfo);
            }
            if (contactInfo != null) {
                JsonUtils.setString(contactInfo, "", "");
                JsonUtils.setJSONArray(contactInfo, "", new JSONArray(new String[] {request.getProvince(), request.getCity(), request.getCounty()}));
                JsonUtils.setString(contactInfo, "", address);
                JsonUtils.setString(contactInfo, "", "");
                JsonUtils.setString(contactInfo, "", request.getMobile());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the real name and ID number from the request into a nested object.
     */
    public static void fillIdentity() {
        JSONObject jsonObject = JsonUtils.getJSONObject(json, "");
        if (jsonObject == null) {
            try {
                jsonObject = new JSONObject();
                json.put("", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject != null) {
            JsonUtils.setString(jsonObject, "", request.getRealname());
            JsonUtils.setString(jsonObject, "", "");
            JsonUtils.setString(jsonObject, "", "");
            JsonUtils.setString(jsonObject, "", request.getIDNO());
            // Joins the ID number's characters 6–9, 10–11 and 12–13, which is the same as
            // substring(6, 14). Example: "123456199001021234" gives "19900102". The ID must have
            // at least 14 characters, or substring throws.
            JsonUtils.setString(jsonObject, "", request.getIDNO()
            .substring(6,10)+""+request.getIDNO()
            .substring(10, 12)+""+request.getIDNO()
            .substring(12,14));
        }
    }

    /**
     * Serializes the whole json object into the request through setQT and returns the shared
     * static request instance itself.
     */
    public static RegisterRequest buildRequest() {
        request.setQT(json.toString());
        return request;
    }

}
