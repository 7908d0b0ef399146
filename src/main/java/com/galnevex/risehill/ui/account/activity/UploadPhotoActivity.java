/*
 * Lets the user pick or photograph the front and back of an ID card, compress each image, upload
 * it, and submit the two returned URLs to update the profile. Tapping the front or back prompt
 * resets the permission flags and requests storage and camera permission. The Matisse picker opens
 * only once both are granted, with a request code that marks the side. onActivityResult compresses
 * the chosen file on an IO thread, and the matching ready callback records the local path and
 * uploadSide before uploading. A successful upload stores the returned URL in frontUrl or versoUrl
 * and in App.currentUser's ID card, and the commit button submits once both URLs are non-empty.
 */
package com.galnevex.risehill.ui.account.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.galnevex.risehill.R;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ImageLoaderUtils;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.util.GlideImageEngine;
import com.galnevex.risehill.util.ServiceLauncher;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class UploadPhotoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_top_hint)
    TextView tvTopHint;
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.tv_front)
    TextView tvFront;
    @BindView(R.id.iv_verso)
    ImageView ivVerso;
    @BindView(R.id.tv_verso)
    TextView tvVerso;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;

    /**
     * Server-returned URLs of the uploaded front and back images. initView seeds them from the
     * stored card, and commit requires both to be non-empty.
     */
    private String frontUrl;
    private String versoUrl;
    // 0: front side is being uploaded, 1: verso side
    private int uploadSide;
    private RxPermissions permissionHelper;
    Disposable permissionDisposable;
    /**
     * Set by each permission result from requestEach, and whichever grant arrives second opens the
     * picker. Both flags are reset to false before each request so an earlier grant cannot open
     * the picker alone.
     */
    boolean cameraGranted;
    boolean storageGranted;
    /**
     * Local paths of the compressed images, shown in the previews once the matching upload
     * succeeds.
     */
    private String frontImagePath;
	private String versoImagePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_photo;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("身份证图片上传");
        tvTopHint.setText(new SpanUtils()
                .append("请上传您的")
                .append("手持身份证正面照片、身份证反面照片")
                .setForegroundColor(Color.parseColor("#e85844"))
                .create());
        // Assumes App.currentUser is non-null. A stored side hides its add prompt and loads
        // through the decrypt endpoint with the URL as the query parameter. Only when both URLs
        // exist does the button get the resubmit label, which commit treats as a reset.
        UserBean currentUser = App.currentUser;
        UserBean.IDCard idCard = currentUser.getIdCard();
        if (idCard != null) {
            if (!TextUtils.isEmpty(idCard.getFrontUrl())) {
                frontUrl = idCard.getFrontUrl();
                tvFront.setVisibility(View.GONE);
                ImageLoaderUtils.displayForCookie(this, ivFront, ApiEndpoints.DECRYPT_IMAGE_URL + "?Url=" + idCard.getFrontUrl());
                if (!TextUtils.isEmpty(idCard.getVersoUrl())) {
                    btnCommit.setText("重新提交");
                }
            }
            if (!TextUtils.isEmpty(idCard.getVersoUrl())) {
                versoUrl = idCard.getVersoUrl();
                tvVerso.setVisibility(View.GONE);
                ImageLoaderUtils.displayForCookie(this, ivVerso, ApiEndpoints.DECRYPT_IMAGE_URL + "?Url=" + idCard.getVersoUrl());
            }
        }
    }

    @OnClick({R.id.tv_front, R.id.tv_verso, R.id.btn_commit, R.id.iv_back, R.id.iv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                String className = getClass().getSimpleName();
                ServiceLauncher.startCustomerService(this, className, "身份证图片上传");
                break;
            case R.id.tv_front:
                cameraGranted = false;
                storageGranted = false;
                requestPermissions(R.id.iv_front);
                break;
            case R.id.tv_verso:
                cameraGranted = false;
                storageGranted = false;
                requestPermissions(R.id.iv_verso);
                break;
            case R.id.btn_commit:
                App.currentUser.getIdCard();
                // While the button shows the resubmit label, a click only clears both sides and
                // restores the submit label. It never submits, so both images must be uploaded
                // again before a later click can submit.
                if (TextUtils.equals(btnCommit.getText(), "重新提交")) {
                    btnCommit.setText("提交");
                    tvFront.setVisibility(View.VISIBLE);
                    tvVerso.setVisibility(View.VISIBLE);
					ivFront.setImageDrawable(null);
					ivVerso.setImageDrawable(null);
                    frontImagePath = "";
                    versoImagePath = "";
					frontUrl = "";
					versoUrl = "";
                    break;
                }
                // Front is checked first, so with both sides missing only the front prompt shows.
                if (TextUtils.isEmpty(frontUrl)) {
                    ToastUitl.showShort("请上传身份证正面照片");
                    return;
                }
                if (TextUtils.isEmpty(versoUrl)) {
                    ToastUitl.showShort("请上传身份证反面照片");
                    return;
                }
                submitIdCard(frontUrl, versoUrl);
                break;
            default:
                break;
        }
    }

    private void requestPermissions(int viewId) {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        // requestEach emits one Permission per requested name, so handlePermissionResult runs
        // twice for one click. The disposable is kept so that a denial can stop the remaining
        // result.
        permissionDisposable = permissionHelper.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(permission -> handlePermissionResult(viewId, permission));

        mRxManager.add(permissionDisposable);
    }

    /**
     * Example: a storage grant sets storageGranted, then the camera grant sees storageGranted true
     * and opens the picker for viewId. A denial of either permission leaves that flag false, so
     * the picker does not open for this click.
     */
    private void handlePermissionResult(int viewId, Permission permission) throws Exception {
        if (permission.granted) {
            // 用户已经同意该权限
            String name = permission.name;
            if (TextUtils.equals(name, Manifest.permission.CAMERA)) {
                cameraGranted = true;
                if (storageGranted) {
                    openImagePicker(viewId);
                }
            } else if (TextUtils.equals(name, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                storageGranted = true;
                if (cameraGranted) {
                    openImagePicker(viewId);
                }
            }
        } else if (permission.shouldShowRequestPermissionRationale) {
            // 用户拒绝了该权限，没有选中『不再询问』
            ToastUitl.showShort("您已拒绝权限，无法使用相机功能");
            // Disposing stops delivery of any further result from this request.
            permissionDisposable.dispose();
        } else {
            // 用户拒绝了该权限，并且选中『不再询问』
            permissionDisposable.dispose();
            // After a permanent denial, the settings hint is shown only for the storage result.
            String name = permission.name;
            if (TextUtils.equals(name, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUitl.showShort("请在 设置-应用管理 中开启此应用的存储权限和相机权限");
            }
        }
    }

    private void uploadImage(String filePath) {
        // The side is captured now because uploadSide changes if the other side is picked before
        // this response arrives. _onNext restores it just before onUploadSuccess reads it.
        final int side = uploadSide;
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sent as the multipart form field img, using the compressed file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("img", file.getName(), requestFile);
        ApiClient.getService().uploadFile(ApiEndpoints.UPLOAD_IMG_URL, body)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<String>(this, true) {
                    @Override
                    protected void _onNext(String data) {
                        uploadSide = side;
                        onUploadSuccess(data);
                    }

                    @Override
                    protected void _onError(String error) {
                        ToastUitl.showShort(error);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Added to mRxManager so the request is tracked with the activity's other
                        // subscriptions.
                        mRxManager.add(d);
                    }
                });
    }

    /**
     * The side comes from uploadSide, set to the side of the upload this response belongs to
     * before this is called. The URL is also written into App.currentUser before the
     * card is submitted.
     */
    protected void onUploadSuccess(String imgPath) {
		// Creates the card on the user when none exists, so a first upload still has somewhere to
		// store its URL.
		UserBean.IDCard idCard = App.currentUser.getIdCard();
		if (idCard == null) {
			idCard = new UserBean.IDCard();
			App.currentUser.setIdCard(idCard);
		}
        if (uploadSide == 0) {
			idCard.setFrontUrl(imgPath);
            // The preview shows the local compressed file, not the server URL.
            ImageLoaderUtils.display(this, ivFront, this.frontImagePath);
            tvFront.setVisibility(View.GONE);
            frontUrl = imgPath;
        } else {
			idCard.setVersoUrl(imgPath);
            ImageLoaderUtils.display(this, ivVerso, this.versoImagePath);
            tvVerso.setVisibility(View.GONE);
            versoUrl = imgPath;
        }
    }

    /**
     * Opens a single-selection JPEG/PNG picker with a camera entry. Request code 10008 marks the
     * front and 10009 the back, and onActivityResult dispatches on these codes. Any other resId
     * opens nothing.
     */
    public void openImagePicker(int resId) {
        SelectionCreator selectionCreator = Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(1)
                .capture(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .captureStrategy(new CaptureStrategy(true, "com.example.fileprovider"))
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine());
        if (resId == R.id.iv_front) {
            selectionCreator.forResult(10008);
        } else if (resId == R.id.iv_verso) {
            selectionCreator.forResult(10009);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
        	return;
		}
		List<String> paths = Matisse.obtainPathResult(data);
		// Only the first path is used, and a missing or nonexistent file shows the failure toast.
		if (paths == null || paths.size() == 0 || !new File(paths.get(0)).exists()) {
			ToastUitl.showShort("图片选择失败");
			return;
		}
		String rawPath = paths.get(0);
		// compress off the main thread, then upload on the main thread
		if (requestCode == 10008) {
			if (!TextUtils.isEmpty(rawPath)) {
				// Any exception from compression reaches the error consumer and shows the failure
				// toast. The subscription is tracked by mRxManager.
				mRxManager.add(Flowable.just(rawPath)
						.map(this::compressFrontImage)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::onFrontImageReady, throwable -> ToastUitl.showShort("图片选择失败")));
			}
		} else if (requestCode == 10009) {
			if (!TextUtils.isEmpty(rawPath)) {
				mRxManager.add(Flowable.just(rawPath)
						.map(this::compressVersoImage)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::onVersoImageReady, throwable -> ToastUitl.showShort("图片选择失败")));
			}
		}
    }

    /**
     * Luban writes a compressed copy of the source and returns it. Its absolute path becomes both
     * the preview and the upload path.
     */
    private String compressFrontImage(String sourcePath) throws Exception {
        File file = Luban.with(this).get(sourcePath);
        return file.getAbsolutePath();
    }

    private void onFrontImageReady(String filePath) throws Exception {
        this.frontImagePath = filePath;
        // Set before uploadImage, which keeps it for this upload's response.
        uploadSide = 0;
        uploadImage(frontImagePath);
    }

	/**
	 * Same compression as compressFrontImage, used for the back-side request code.
	 */
	private String compressVersoImage(String sourcePath) throws Exception {
		File file = Luban.with(this).get(sourcePath);
		return file.getAbsolutePath();
	}

    /**
     * Mirrors onFrontImageReady for side 1.
     */
    private void onVersoImageReady(String filePath) throws Exception {
        this.versoImagePath = filePath;
        uploadSide = 1;
        uploadImage(versoImagePath);
    }

    /**
     * Sends both URLs as FrontUrl and VersoUrl. handleBooleanResult yields the Boolean passed to
     * onSubmitSuccess, and an error shows a toast while the activity stays open.
     */
    private void submitIdCard(String frontUrl, String versoUrl) {
        RequestParams requestParams = new RequestParams()
                .put("FrontUrl", frontUrl)
                .put("VersoUrl", versoUrl);
        RequestBody body = RequestBodies.buildBody(requestParams);
        ApiClient.getService().updateProfile(ApiEndpoints.UPDATE_ID_CARD_URL, body)
                .compose(RxHelper.handleBooleanResult())
                .subscribe(new RxSubscriber<Boolean>(this, true) {
                    @Override
                    protected void _onNext(Boolean data) {
                        onSubmitSuccess(data);
                    }

                    @Override
                    protected void _onError(String error) {
                        ToastUitl.showShort(error);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManager.add(d);
                    }
                });
    }

    /**
     * RESULT_OK tells the caller the card was submitted. The Boolean value itself is not checked.
     */
    protected void onSubmitSuccess(Boolean data) {
        ToastUitl.showShort("提交成功");
        setResult(RESULT_OK);
        finish();
    }
}
