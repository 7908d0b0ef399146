/*
 * Declares the Retrofit interface through which the app reaches its back end: banners, articles,
 * symbol settings, funds, bank cards, MT4 accounts, deposits and withdrawals, orders and K-line
 * data, user profiles and update checks. No method fixes a path. Each takes its address as an @Url
 * argument, so the URL string the caller passes, not the method name, decides which endpoint is
 * hit. Every method but downloadFile is a POST that returns an RxJava Observable, which sends
 * nothing until it is subscribed. The reply is wrapped in BaseResponse for one object or
 * BaseListResponse for a list. downloadFile is a streaming GET that returns a Call, and the caller
 * reads and must close its ResponseBody.
 */
package com.galnevex.risehill.net;

import com.galnevex.risehill.bean.AlterOrder;
import com.galnevex.risehill.bean.Article;
import com.galnevex.risehill.bean.ArticleType;
import com.galnevex.risehill.bean.BankBean;
import com.galnevex.risehill.bean.BannerBean;
import com.galnevex.risehill.bean.Bulletin;
import com.galnevex.risehill.bean.CloseOrder;
import com.galnevex.risehill.bean.CloseOrderResult;
import com.galnevex.risehill.bean.DeleteOrder;
import com.galnevex.risehill.bean.DeleteOrderResult;
import com.galnevex.risehill.bean.DepositUrl;
import com.galnevex.risehill.bean.FinanceData;
import com.galnevex.risehill.bean.FundInfo;
import com.galnevex.risehill.bean.GetKData;
import com.galnevex.risehill.bean.GetOrderList;
import com.galnevex.risehill.bean.KData;
import com.galnevex.risehill.bean.MT4Bean;
import com.galnevex.risehill.bean.MtUser;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.OrderList;
import com.galnevex.risehill.bean.OrderQuery;
import com.galnevex.risehill.bean.PayBank;
import com.galnevex.risehill.bean.ProblemBean;
import com.galnevex.risehill.bean.QuestionBean;
import com.galnevex.risehill.bean.Rate;
import com.galnevex.risehill.bean.RecordBean;
import com.galnevex.risehill.bean.RegisterRequest;
import com.galnevex.risehill.bean.RegisterResult;
import com.galnevex.risehill.bean.ResDomain;
import com.galnevex.risehill.bean.SymbolConfig;
import com.galnevex.risehill.bean.TakeOrder;
import com.galnevex.risehill.bean.Time;
import com.galnevex.risehill.bean.UpdateBean;
import com.galnevex.risehill.bean.UserBalance;
import com.galnevex.risehill.bean.UserBankCard;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.bean.UsersBalance;
import com.galnevex.risehill.corelibs.basebean.BaseListResponse;
import com.galnevex.risehill.corelibs.basebean.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * A raw BaseResponse return type declares no payload type, so those calls give callers no typed
 * data object; UserApi reduces such replies to a Boolean with RxHelper.handleBooleanResult.
 */
public interface ApiService {
    //获取banner
    @POST
    Observable<BaseListResponse<BannerBean>> getBanners(@Url String url, @Body RequestBody body);

    //获取文章分类
    @POST
    Observable<BaseListResponse<ArticleType>> getArticleTypes(@Url String url);

    //获取文章
    @POST
    Observable<BaseListResponse<Article>> getArticles(@Url String url, @Body RequestBody body);

    //获取公告
    @POST
    Observable<BaseListResponse<Bulletin>> getBulletins(@Url String url, @Body RequestBody body);

    //获取品种配置
    @POST
    Observable<BaseListResponse<SymbolConfig>> getSymbolConfigs(@Url String url);

    //获取资产信息
    @POST
    Observable<BaseResponse<FundInfo>> getFundInfo(@Url String url);

    //获取服务器时间
    @POST
    Observable<BaseResponse<Time>> getServerTime(@Url String url);

    //获取用户银行卡列表
    @POST
    Observable<BaseListResponse<UserBankCard>> getUserBankCards(@Url String url);

    @POST
    Observable<BaseResponse> saveBankCard(@Url String url, @Body RequestBody body);

    //获取用户mt4账户列表
    @POST
    Observable<BaseListResponse<MT4Bean>> getMT4Accounts(@Url String url);

    //获取汇率
    @POST
    Observable<BaseResponse<Rate>> getRate(@Url String url);

    //获取银行列表
    @POST
    Observable<BaseListResponse<BankBean>> getBanks(@Url String url, @Body RequestBody body);

    //切换杠杆
    @POST
    Observable<BaseResponse> changeLeverage(@Url String url, @Body RequestBody body);

    //转账
    @POST
    Observable<BaseResponse> transferFunds(@Url String url, @Body RequestBody body);

    //获取用户列表
    @POST
    Observable<BaseListResponse<UserBean.User>> getUsers(@Url String url, @Body RequestBody body);

    //搜索
    @POST
    Observable<BaseListResponse<UserBean.User>> searchUsers(@Url String url, @Body RequestBody body);

    //取消提现
    @POST
    Observable<BaseResponse> cancelWithdraw(@Url String url, @Body RequestBody body);

    //申请出金
    @POST
    Observable<BaseResponse<RecordBean>> applyWithdraw(@Url String url, @Body RequestBody body);

    /**
     * Confirms a deposit with whatever body the caller builds, and exposes only the untyped reply.
     */
    @POST
    Observable<BaseResponse> confirmDeposit(@Url String url, @Body RequestBody body);

    /**
     * Has exactly the same signature as updatePassword, so the URL passed in is the only thing
     * telling the two apart.
     */
    @POST
    Observable<BaseResponse> setPassword(@Url String url, @Body RequestBody body);

    //身份验证
    @POST
    Observable<BaseResponse> verifyIdentity(@Url String url, @Body RequestBody body);

    /**
     * Logging out is a POST that carries a body, and the reply is untyped like the other plain
     * status calls.
     */
    @POST
    Observable<BaseResponse> logout(@Url String url, @Body RequestBody body);

    //获取mt4信息
    @POST
    Observable<BaseResponse<MT4Bean>> getMT4Info(@Url String url, @Body RequestBody body);

    /**
     * Returns a list of UsersBalance entries, while getUserBalance below returns a single
     * UserBalance; both take their filter from the body.
     */
    @POST
    Observable<BaseListResponse<UsersBalance>> getUsersBalance(@Url String url, @Body RequestBody body);

    @POST
    Observable<BaseResponse<UserBalance>> getUserBalance(@Url String url, @Body RequestBody body);

    //查询账户订单
    @POST
    Observable<BaseResponse<OrderQuery>> getOrderQuery(@Url String url, @Body RequestBody body);

    /**
     * getUserAccount, getUserInfo and getUser all return a UserBean; only getUserInfo adds an
     * AuthToken header, which UserApi.loadUserProfile fills from App.token, and Retrofit leaves
     * that header out when the value is null.
     */
    @POST
    Observable<BaseResponse<UserBean>> getUserAccount(@Url String url, @Body RequestBody body);


    //获取用户账户信息
    @POST
    Observable<BaseResponse<UserBean>> getUserInfo(@Header("AuthToken") String token,@Url String url, @Body RequestBody body);

    //获取用户信息
    @POST
    Observable<BaseResponse<UserBean>> getUser(@Url String url, @Body RequestBody body);

    /**
     * Takes a RegisterRequest object rather than a RequestBody, so Retrofit must turn it into the
     * body with the converter the client is built with; the same holds for the order and K-line
     * requests below.
     */
    @POST
    Observable<BaseResponse<RegisterResult>> register(@Url String url, @Body RegisterRequest request);

    //检测应用更新
    @POST
    Observable<BaseResponse<UpdateBean>> checkUpdate(@Url String url, @Body RequestBody body);

    //上传文件
    @Multipart
    @POST
    Observable<BaseResponse<String>> uploadFile(@Url String url, @Part MultipartBody.Part file);

    //修改订单
    @POST
    Observable<BaseResponse> alterOrder(@Url String url, @Body AlterOrder request);

    //平仓
    @POST
    Observable<BaseResponse<CloseOrderResult>> closeOrder(@Url String url, @Body CloseOrder request);

    //删除订单
    @POST
    Observable<BaseResponse<DeleteOrderResult>> deleteOrder(@Url String url, @Body DeleteOrder request);

    //获取历史K线数据
    @POST
    Observable<BaseListResponse<KData>> getKData(@Url String url, @Body GetKData request);

    //获取订单列表
    @POST
    Observable<BaseResponse<OrderList>> getOrderList(@Url String url, @Body GetOrderList request);

    //下单
    @POST
    Observable<BaseResponse<OrderItem>> takeOrder(@Url String url, @Body TakeOrder request);

    //获取token
    @POST
    Observable<BaseResponse<String>> getToken(@Url String url);

    /**
     * Sends no body, like getResDomain and getMtUser, so the URL alone selects what comes back.
     */
    @POST
    Observable<BaseListResponse<QuestionBean>> getQuestions(@Url String url);

    @POST
    Observable<BaseResponse<ResDomain>> getResDomain(@Url String url);

    //获取金融数据
    @POST
    Observable<BaseResponse<FinanceData>> getFinanceData(@Url String url, @Body RequestBody body);

    /**
     * List items are the nested ProblemBean.Problem type, not ProblemBean itself.
     */
    @POST
    Observable<BaseListResponse<ProblemBean.Problem>> getProblems(@Url String url, @Body RequestBody body);

    /**
     * The reply wraps a DepositUrl object rather than a bare string.
     */
    @POST
    Observable<BaseResponse<DepositUrl>> getDepositUrl(@Url String url, @Body RequestBody body);

    //获取支付银行
    @POST
    Observable<BaseListResponse<PayBank>> getPayBanks(@Url String url, @Body RequestBody body);

    //提交支付
    @POST
    Observable<BaseResponse> submitPayment(@Url String url, @Body RequestBody body);

    //获取出入金记录
    @POST
    Observable<BaseListResponse<RecordBean>> getRecords(@Url String url, @Body RequestBody body);

    //获取出入金记录
    @POST
    Observable<BaseResponse<RecordBean>> getRecordDetail(@Url String url, @Body RequestBody body);

    //更新密码
    @POST
    Observable<BaseResponse> updatePassword(@Url String url, @Body RequestBody body);

    //更新个人信息
    @POST
    Observable<BaseResponse> updateProfile(@Url String url, @Body RequestBody body);

    //绑定额外账户
    @POST
    Observable<BaseResponse> bindAccount(@Url String url, @Body RequestBody body);

    //投诉建议
    @POST
    Observable<BaseResponse> submitFeedback(@Url String url, @Body RequestBody body);

    //获取MT用户
    @POST
    Observable<BaseResponse<MtUser>> getMtUser(@Url String url);

    /**
     * Besides unbinding accounts, this declaration is used by UserApi.checkVerifyCode with the
     * captcha-checking URL.
     */
    @POST
    Observable<BaseResponse> unbindAccount(@Url String url, @Body RequestBody body);

    /**
     * Shares the plain BaseResponse signature with bindAccount and unbindAccount, so only the URL
     * separates these account operations.
     */
    @POST
    Observable<BaseResponse> resetAccount(@Url String url, @Body RequestBody body);

    //下载文件
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
