/*
 * Model for card images and submission. requestBankInfo wraps the file at path in an OkHttp
 * multipart part named img, typed multipart/form-data and carrying the file's own name, then
 * returns null; requestSubmit returns null.
 */
package com.galnevex.risehill.ui.mine.model;

import com.galnevex.risehill.ui.mine.bankcard.BankNameContract;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CardUploadModel implements BankNameContract.Model {

    @Override
    public Observable<String> requestBankInfo(String path) {
        //1.创建File
        File file = new File(path);

        //2.创建RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        //3.将RequestBody转换成MultipartBody.Part类型
        MultipartBody.Part part = MultipartBody.Part.createFormData("img", file.getName(), requestBody);

        return null;
    }

    @Override
    public Observable requestSubmit(String realName, String idNo, String bankNo) {
        return null;
    }
}
