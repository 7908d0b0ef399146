/*
 * Converts between Java objects and JSON text, and reads or writes single values in org.json trees
 * without making callers handle exceptions. The Gson-backed toJson and fromJson share one static
 * Gson instance. The org.json getters turn a null container, a missing key, a wrong type or bad
 * text into a fallback value: "", 0, null, or an empty JSONObject or JSONArray. The
 * empty-container fallbacks let lookups chain, as the two-key getString does through
 * getJSONObject, and the Code/Name array searches scan through the same helper. ObjListToJson and
 * ObjToJson build JSON by hand from an object's getter methods through reflection instead of Gson.
 */
package com.galnevex.risehill.corelibs.commonutils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Gson instances may be used from several threads at once, so one static instance serves every
     * call.
     */
    private static Gson gson = new Gson(); //初始化操作
    /**
     * The class holds only static helpers, and the private constructor keeps it from being
     * instantiated.
     */
    private JsonUtils(){

    }

    /**
     * 把对象转化成JSON字符串
     * @param target type Object
     * @return
     */
    public static String toJson(Object target) {
        String jsonStr;
        // A null target is serialized as JsonNull, so the result is the text "null" rather than a
        // null reference.
        if(target==null){
            jsonStr=gson.toJson(JsonNull.INSTANCE);
            return jsonStr;
        }
        // A JsonSyntaxException during serialization is printed and becomes a null result, so a
        // null target ("null") and a failure (null) come back differently.
        try {
            jsonStr=gson.toJson(target);
            return jsonStr;
        }catch (JsonSyntaxException exception){
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * 把json字符串转为一个类对象
     * @param targetStr type String
     * return T
     */
    public static <T> Object fromJson(String targetStr,Class<T> targetcalss) {
       T target;
        try {
            // The cast to Type selects the Type overload of Gson.fromJson. The result is returned
            // as Object, so callers must cast it, and malformed text yields null after the stack
            // trace is printed.
            target=gson.fromJson(targetStr,(Type) targetcalss);
            return target;
        }catch (JsonSyntaxException exception){
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * json字符串转化为类的对象
     * @param json type String
     * @param clazz type Type
     */
    public static Object fromJson(String json, Type clazz) {
       Object target;
        try {
            // Takes a full Type, so generic targets can be read, and follows the same
            // null-on-syntax-error rule as the Class overload.
            target=gson.fromJson(json,clazz);
            return target;
        }catch (JsonSyntaxException exception){
            exception.printStackTrace();
            return null;
        }
    }

    public static  String getValue(String json, final String key) {
        try {
            String str;
            // Parses the whole text on every call. Any failure is caught and gives null, including
            // null or invalid text, a missing key, or a runtime error.
            JSONObject js = new JSONObject(json);
            str = js.getString(key);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static  String getListValue(String json) {
        try {
            String str;
            JSONObject js = new JSONObject(json);
            // Works like getValue with the fixed key "list".
            str = js.getString("list");
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static  Double getDoubleValue(String json, final String key) {
        try {
            double dou;
            JSONObject js = new JSONObject(json);
            // The primitive double is boxed on return, so the null from the catch is the only
            // signal of a missing key or bad text.
            dou = js.getDouble(key);
            return dou;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static  int getIntValue(String json, final String key) {
        try {
            int num;
            JSONObject js = new JSONObject(json);
            // Returns 0 on any failure, so a missing key cannot be told apart from a stored 0.
            num = js.getInt(key);
            return num;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /***************************************************************************
     * 通过一个json对象和键，获取字符串
     *
     * @param 指定的json对象
     *            json
     * @param 指定的json对象的键
     *            key
     * @return 字符串
     *
     */
    public static String getString(JSONObject json, String key) {
        // Starts as "", so a null object and a missing key both yield an empty string, never null.
        String value = "";
        if (json != null) {
            try {
                value = json.getString(key);
                // A value whose text is "null", as JSONObject.NULL prints, is mapped to "" so
                // callers never see that placeholder.
                if ("null".equals(value)) {
                    value = "";
                }
                return value;
            } catch (JSONException e) {
                return value;
            }
        }
        return value;
    }
    public static String getString(JSONArray json, int position, String key) {
        // getJSONObject(JSONArray,int) returns an empty object for a null array or a bad position,
        // so a missing element ends as "" through the JSONException below. Unlike the JSONObject
        // overload, this one passes the text "null" through unchanged.
        JSONObject jsonObject = getJSONObject(json,position);
        String value = "";
        if (jsonObject != null) {
            try {
                value = jsonObject.getString(key);
                return value;
            } catch (JSONException e) {
                return value;
            }
        }
        return value;
    }

    /***************************************************************************
     * 通过一个json对象和键，获取double
     *
     * @param 指定的json对象
     *            json
     * @param 指定的json对象的键
     *            key
     * @return 对应的double
     *
     */
    public static Double getDouble(JSONObject json, String key) {
        // Falls back to 0 for a null object, a missing key or a non-numeric value. The double is
        // boxed on return, so the result is never null.
        double value = 0;
        if (json != null) {
            try {
                value = json.getDouble(key);
            } catch (JSONException e) {

            }
        }
        return value;
    }
    /**
     * 通过json对象key获取Boolean值
     * @param json
     * @param key
     * @return value
     */
    public static Boolean getBoolean(JSONObject json, String key) {
        // The result is boxed and starts at null, so it has three states: true, false, or null
        // when the object is null or the key is absent or not a boolean.
        Boolean value = null;
        if (json != null) {
            try {
                value = json.getBoolean(key);
            } catch (JSONException e) {

            }
        }
        return value;
    }
    public static int getInt(JSONObject json, String key) {
        // Any failure leaves 0, which is indistinguishable from a stored 0.
        int value = 0;
        if (json != null) {
            try {
                value = json.getInt(key);
            } catch (JSONException e) {

            }
        }
        return value;
    }

    public static long getLong(JSONObject json, String key) {
        // As in getInt, 0 marks both a missing key and a stored 0.
        long value = 0;
        if (json != null) {
            try {
                value = json.getLong(key);
            } catch (JSONException e) {

            }
        }
        return value;
    }

    /***************************************************************************
     * 通过json数组和键下标获取json对象
     *
     * @param 数组
     *            array
     * @param 键下标
     *            position
     * @return 对应的json对象
     */
    public static JSONObject getJSONObject(JSONArray array, int position) {
        // Starts as an empty object so callers always get a non-null JSONObject. A null array
        // returns it silently, and a failed lookup returns it after printing the stack trace.
        JSONObject json = new JSONObject();
        if (array != null) {
            try {
                json = array.getJSONObject(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /***************************************************************************
     * 通过json对象和键，获取json对象
     *
     * @param json
     * @param key
     * @return
     */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        // Returns an empty object on any failure and, unlike the array overload, prints nothing.
        // This is what lets getString(JSONObject,String,String) fall through to "" when the outer
        // key is missing.
        JSONObject jsonObject = new JSONObject();
        if (json != null) {
            try {
                jsonObject = json.getJSONObject(key);
            } catch (JSONException e) {
            }
        }
        return jsonObject;
    }
    /***************************************************************************
     * 通过json对象和键，获取json数组
     *
     * @param json
     * @param key
     * @return
     */
    public static JSONArray getJSONArray(JSONObject json, String key) {
        // A missing or non-array key gives an empty JSONArray, so a loop over the result runs zero
        // times.
        JSONArray jsonArray = new JSONArray();
        if (json != null) {
            try {
                jsonArray = json.getJSONArray(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }


    /***************************************************************************
     * 通过字符串转换成JSONObject
     *
     * @param json
     * @return
     */
    public static JSONObject getJSONObject(String json) {
        JSONObject jsonObject = new JSONObject();
        // TextUtils.isEmpty covers both null and "". Either one skips parsing and returns the
        // empty object, and text that fails to parse also returns it.
        if (!TextUtils.isEmpty(json)) {
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
    /***************************************************************************
     * 通过字符串转换成JSONArray
     *
     * @param json
     * @return
     */
    public static JSONArray getJSONArray(String json) {
        JSONArray jsonArray = new JSONArray();
        // The same fallback rules as getJSONObject(String) apply, with an empty JSONArray as the
        // default.
        if (!TextUtils.isEmpty(json)) {
            try {
                jsonArray = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * @param json 通过json 和 多级key两个对象获取需要的字符串
     * @param key0
     * @param key
     * @return
     */
    public static String getString(JSONObject json, String key0, String key) {
        // Performs a two-level lookup. For {"a":{"b":"x"}}, key0 "a" and key "b" give "x", while a
        // missing "a" gives an empty object and so "".
        JSONObject js0 = getJSONObject(json,key0);
        return getString(js0,key);
    }
    /***************************************************************************
     * 通过json对象和键值，设置String
     * @param json
     * @param key
     * @param value  JSONObject.put(key,value);
     */
    public static void setString(JSONObject json,String key,String value){
        // json must not be null, because put is called on it directly and only JSONException is
        // caught. The same holds for the setters below.
        try {
            json.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /***************************************************************************
     * 通过json对象和键值，设置Double
     * @param json
     * @param key
     * @param value  JSONObject.put(key,value);
     */
    public static void setDouble(JSONObject json,String key,Double value){
        try {
            json.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /***************************************************************************
     * 通过json对象和键值，设置boolean
     * @param json
     * @param key
     * @param value  JSONObject.put(key,value);
     */
    public static void setBoolean(JSONObject json, String key,boolean value){
        try {
            json.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // 设置Json array
    public static void setJsonObject(JSONArray jsonArray, JSONObject json){
        // Appends at the end of the array.
        jsonArray.put(json);
    }
    public static void setJsonObject(JSONArray jsonArray,int position, JSONObject json){
        try {
            // Sets the element at position, replacing any element already there. A JSONException
            // is printed and leaves the array as it was.
            jsonArray.put(position,json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void setJSONArray(JSONObject jsonArray,String key,JSONArray json){
        try {
            // Stores the array under key in the given object.
            jsonArray.put(key,json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //从输入流取得json 数据
    public static JSONObject getRowJson(InputStream raw_data) {
        try {
            // 一般我们会有排版很好的配置文件，为了避免读取时没必要的换行和空格和其他格式信息, 这里不使用readLine
            int length = raw_data.available();
            byte[] buffer = new byte[length];
            // The buffer is sized from available() and filled by a single read call, then decoded
            // as UTF-8.
            raw_data.read(buffer);
            String response = new String(buffer, "utf-8");
            // Parsing goes through getJSONObject(String), so text that is not a JSON object gives
            // an empty object, while an IOException while reading gives null.
            return getJSONObject(response);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getJArrayName(JSONArray jsonArray,String code) {
        try {
            // Scans linearly for the first element whose "Code" equals code and returns its
            // "Name". If nothing matches, or an element lacks either key and throws, code itself
            // is returned. For [{"Code":"01","Name":"Red"}], "01" gives "Red" and "02" gives "02".
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = getJSONObject(jsonArray, i);
                if(temp.getString("Code").equals(code))
                    return temp.getString("Name");
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static String getJArrayCode(JSONArray jsonArray,String Name) {
        try {
            // Mirrors getJArrayName: it matches on "Name" and returns "Code", falling back to the
            // given name.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = getJSONObject(jsonArray, i);
                if(temp.getString("Name").equals(Name))
                    return temp.getString("Code");
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return Name;
    }

    public static int getJArrayPosition(JSONArray jsonArray, String productTypeName) {
        try {
            // Returns the index of the first element whose "Code" matches. No match and a missing
            // "Code" both return 0, the same result as a match at index 0.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = getJSONObject(jsonArray, i);
                if(temp.getString("Code").equals(productTypeName))
                    return i;
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /*********************************************************************************
     * ArrayList<Object> --> Json
     * @param list
     * @return
     *********************************************************************************/
    public static String ObjListToJson(ArrayList<?> list)
    {

        // Writes "[", then each element through ObjToJson, then "]". The separator is empty before
        // the first element and "," after it. An empty list gives "[]", and an element for which
        // ObjToJson returns null is written as the text null.
        StringBuilder json = new StringBuilder();
        Iterator<?> iterator = list.iterator();

        String temp = "";
        json.append("[");
        while (iterator.hasNext()) {

            Object o = iterator.next();
            json.append(temp).append(ObjToJson(o));
            temp = ",";
        }
        json.append("]");
        return json.toString();
    }

    public static String ObjToJson(Object object) {
        StringBuilder json = new StringBuilder();
        json.append("{");
        Class<?> classType = null;
        try {
            // Resolves the runtime class by name. getDeclaredMethods below lists only methods
            // declared on that class, not inherited ones, in no fixed order, so the key order in
            // the output can vary.
            classType = Class.forName(object.getClass().getName());

        } catch (ClassNotFoundException e) {

            e.printStackTrace();
            return null;
        }
        StringBuffer sb = new StringBuffer();//通过StringBuffer拼接出get方法对应的属性名
        Method[] ms = classType.getDeclaredMethods();

        String temp = "";
        for (Method method : ms) {
            String methodName = method.getName();
            // Turns a getter name into a key by dropping the prefix and lowercasing the next
            // letter, so getUserName gives userName and isActive gives active. Every other method
            // is skipped.
            if (methodName.startsWith("get")) {
                sb.append(methodName.substring(3, 4).toLowerCase());
                sb.append(methodName.substring(4));
            } else if(methodName.startsWith("is")){
                sb.append(methodName.substring(2, 3).toLowerCase());
                sb.append(methodName.substring(3));
            }else {
                continue;
            }

            // The key is written before the getter is called. A getter that throws or needs
            // arguments still produces a key, with null as its value, because value stays null.
            json.append(temp).append("\"").append(sb).append("\":");
            Object value = null;
            try {
                value = method.invoke(object);

            } catch (IllegalAccessException e) {

                e.printStackTrace();
            } catch (IllegalArgumentException e) {

                e.printStackTrace();
            } catch (InvocationTargetException e) {

                e.printStackTrace();
            }
            // Booleans, numbers and null are written bare. Anything else, nested objects included,
            // is written as its toString text, quoted and escaped by JSONObject.quote, and never
            // expanded. Example: {"name":"Tom","age":3,"ok":true}.
            if(value!=null&&!(value instanceof Boolean) && !(value instanceof Number)){
                json.append(JSONObject.quote(value.toString()));
            }else {
                json.append(value);
            }
            // Clears the name buffer so the next getter's key starts empty.
            sb.setLength(0);

            temp = ",";
        }
        json.append("}");
        return json.toString();
    }



}
