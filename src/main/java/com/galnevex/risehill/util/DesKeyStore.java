/*
 * Stores a username and password in SharedPreferences, encrypted with a Triple DES key that is
 * serialized to a file in the app's external data directory. saveCredentials and loadCredentials
 * get the key from getOrCreateKey, which reads the key file and writes a newly generated key when
 * nothing can be read. The credentials are joined, encrypted with DESede/ECB/PKCS5Padding and
 * Base64-encoded under the key number; loading reverses these steps.
 */
package com.galnevex.risehill.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DesKeyStore {

    //秘钥可存储文件
    private static final String keyFilePath = PathUtils.getExternalAppDataPath()+File.separator+"anncsapo39b3d923b20dwmbrq0dkakxnaiw39.a";


    public static void saveCredentials(Context context,String username,
                                       String password) {


        SecretKey key = getOrCreateKey();
        // The pair is stored as one comma-joined string, and loadCredentials returns that joined
        // string, not the two parts.
        String user_pwdStr=username+","+password;
        String encryptUser =Base64.encodeToString( encryptDes(user_pwdStr,key),Base64.DEFAULT);
        context.getSharedPreferences("user",Context.MODE_PRIVATE).edit().putString("number",encryptUser).apply();



    }

    public static String loadCredentials(Context context){

        SecretKey key=getOrCreateKey();
            String encryptUser=context.getSharedPreferences("user",Context.MODE_PRIVATE).getString("number","");
            // With nothing saved, the stored value is the empty default. Any decryption failure is
            // caught in decryptDes, which then returns null.
            return  decryptDes(Base64.decode(encryptUser,Base64.DEFAULT),key);


    }

    public static void clearCredentials(Context context){

        SharedPreferences sharedPreferences=context.getSharedPreferences("user",Context.MODE_PRIVATE);
            // Only the encrypted value is removed. The key file stays, so later saves reuse the
            // same key.
            sharedPreferences.edit().remove("number").apply();
    }







    /**
     * 获取秘钥：先从文件读取，读取不到时生成新的秘钥并写入文件
     * @return
     */
    private static SecretKey getOrCreateKey(){

        SecretKey key;
        // ensureFileExists creates an empty file when none exists. Reading that empty file fails
        // at the ObjectInputStream header, which returns null and triggers the first key
        // generation.
        key=readKeyFromFile(ensureFileExists(keyFilePath));

        if(key==null){
            key=generateDesKey();
            // If the path cannot be created, both calls get null and fail inside their try blocks.
            // The new key then serves this call only and is not kept.
            writeKeyToFile(key,ensureFileExists(keyFilePath));
        }

        return  key;

    }



    /**
     * 尝试将秘钥写入到当前的文件中
     * @param key
     * @param desKeyFile
     * @return
     */
    public static boolean writeKeyToFile(SecretKey key, String desKeyFile) {
        try {

            // FileOutputStream truncates the file, so any earlier key is replaced.
            FileOutputStream fos = new FileOutputStream(desKeyFile);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(key);
            oos.flush();
            oos.close();
            return true;
        } catch (Exception e) {
            Log.d("测试",e.toString());
            return false;
        }
    }


    /**
     * 读取key秘钥，数据从fileStr
     * @param desKeyFile
     * @return
     */
    public static SecretKey readKeyFromFile(String desKeyFile) {

          SecretKey key =null;

        try {
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(desKeyFile));
           // The cast needs the file to hold a serialized SecretKey. A wrong type or a read error
           // is logged and null is returned.
           key=(SecretKey) ois.readObject();
            ois.close();
            return  key;
        } catch (Exception e) {

            Log.d("测试:读取key:",e.toString());
            return key;
        }
    }



    /**
     * desc: 用于传过来的地址：进行文件判断，
     * 如果地址文件，不存在或者不是文件，则就将其创建
     * 如果无法创建，就返回空，如果创建，就返回地址
     * @return
     */
    public static String ensureFileExists(String fileStr){
        if(TextUtils.isEmpty(fileStr)){
            return null;
        }

        File file=new File(fileStr);

        // A missing parent directory makes createNewFile throw, and null is returned.
        if(!file.exists() || !file.isFile()){

            try {
                file.createNewFile();
            } catch (IOException e) {
            Log.d("测试:文件创建失败：",e.toString());
            return null;
            }
        }

        return file.getPath();
    }




    /**
     * 生产一个Des秘钥
     */
    public static SecretKey generateDesKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("DESede");
            // A 168-bit size selects three-key DESede. The encoded key is then rebuilt into a
            // SecretKey through DESedeKeySpec and the key factory.
            keyGenerator.init(168);
            // 生成密钥
            byte[] desKeySeed = keyGenerator.generateKey().getEncoded();
            DESedeKeySpec dks = new DESedeKeySpec(desKeySeed);
            // 创建一个密匙工厂,然后用它把DESedeKeySpec转换成一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey mSecretKey = keyFactory.generateSecret(dks);
            return mSecretKey;

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("测试", e.toString());
            return null;
        }
    }

    /**
     *
     * @param strPwd 需要加密的字符串
     * @return byte[] 加密后的字节数组
     */
    private static byte[] encryptDes(String strPwd, SecretKey key) {

        try {


            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            //加密
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The input is encoded as UTF-8 here and decoded as UTF-8 in decryptDes, so the two
            // must match.
            return cipher.doFinal(strPwd.getBytes("utf-8"));
        } catch (Exception e) {
            System.out.println("加密出错：" + e.getMessage());
            return null;
        }
    }


    /**
     * desc:用于处理解密过程
     * @param encryptedStr 单字节加密串传递数据
     * @return
     */
    private static String decryptDes(byte[] encryptedStr, SecretKey key) {

        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            //解密
            cipher.init(Cipher.DECRYPT_MODE, key);
            System.out.println(2);
            byte[] result = cipher.doFinal(encryptedStr);
            System.out.println(3);
            String strPwd = new String(result, "utf-8");
            return strPwd;
        } catch (Exception e) {
            System.out.println("解密出错:" + e.getMessage());
        }
        return null;
    }

}
