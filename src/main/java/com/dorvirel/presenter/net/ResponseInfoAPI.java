/*
 * Declares the HTTP endpoints of the app's server as a Retrofit interface; Retrofit generates the
 * implementation and turns each method into a request. Most methods are form-encoded POSTs to
 * index.php, and the act and op selectors are fixed in the path's query string, so only the
 * annotated fields vary per call. Retrofit resolves each path against the base URL given when it
 * is built. A path starting with "/" replaces the base URL's path, while one without it, such as
 * the study and book paths, is appended to it. Nothing is sent until the returned Call is executed
 * or enqueued.
 */
package com.dorvirel.presenter.net;

import com.dorvirel.presenter.net.bean.AdvertisementInfo;
import com.dorvirel.presenter.net.bean.AuthenticationPhoneCodeInfo;
import com.dorvirel.presenter.net.bean.AuthenticationPhoneInfo;
import com.dorvirel.presenter.net.bean.BookInfo;
import com.dorvirel.presenter.net.bean.ChangeAddressInfo;
import com.dorvirel.presenter.net.bean.ChangeClassNameInfo;
import com.dorvirel.presenter.net.bean.ChangeClassNicknameInfo;
import com.dorvirel.presenter.net.bean.ChangeHeadInfo;
import com.dorvirel.presenter.net.bean.ChangeMessageNotificationInfo;
import com.dorvirel.presenter.net.bean.ChangeNicknameInfo;
import com.dorvirel.presenter.net.bean.ClassSettingInfo;
import com.dorvirel.presenter.net.bean.CreatClassInfo;
import com.dorvirel.presenter.net.bean.DeleteTagInfo;
import com.dorvirel.presenter.net.bean.ForgetPasswordInfo;
import com.dorvirel.presenter.net.bean.ForgetPasswordSecondCodeInfo;
import com.dorvirel.presenter.net.bean.ForgetPasswordSecondInfo;
import com.dorvirel.presenter.net.bean.GetClassCodeInfo;
import com.dorvirel.presenter.net.bean.GroupAnnouncementInfo;
import com.dorvirel.presenter.net.bean.GroupAnnouncementListInfo;
import com.dorvirel.presenter.net.bean.HomeInfo;
import com.dorvirel.presenter.net.bean.JoinClassInfo;
import com.dorvirel.presenter.net.bean.LoginInfo;
import com.dorvirel.presenter.net.bean.MessageNotificationInfo;
import com.dorvirel.presenter.net.bean.MessageNotificationNumberInfo;
import com.dorvirel.presenter.net.bean.MyClassListInfo;
import com.dorvirel.presenter.net.bean.MyTagInfo;
import com.dorvirel.presenter.net.bean.NetTagInfo;
import com.dorvirel.presenter.net.bean.OutClassOrDeleteMembersInfo;
import com.dorvirel.presenter.net.bean.PersonalInformationInfo;
import com.dorvirel.presenter.net.bean.PersonalTabInfo;
import com.dorvirel.presenter.net.bean.RegisterCodeInfo;
import com.dorvirel.presenter.net.bean.RegisterInfo;
import com.dorvirel.presenter.net.bean.ResponseInfo;
import com.dorvirel.presenter.net.bean.SaveBookInfo;
import com.dorvirel.presenter.net.bean.SearchClassInfo;
import com.dorvirel.presenter.net.bean.SetTagInfo;
import com.dorvirel.presenter.net.bean.StudyInfo;
import com.dorvirel.presenter.net.bean.SuggestionInfo;
import com.dorvirel.presenter.net.bean.SystemInformInfo;
import com.dorvirel.presenter.net.bean.ThirdBindInfo;
import com.dorvirel.presenter.net.bean.ThirdPartyBindCheckInfo;
import com.dorvirel.presenter.net.bean.ThirdPartyBindRegisterInfo;
import com.dorvirel.presenter.net.bean.ThirdPartyBindUniteInfo;
import com.dorvirel.presenter.net.bean.ThirdRegisterBindInfo;
import com.dorvirel.presenter.net.bean.ToScoreInfo;
import com.dorvirel.presenter.net.bean.UserAgreementInfo;
import com.dorvirel.presenter.net.bean.VersionUpdateInfo;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * An instance comes from Retrofit.create with this interface. Each Call it returns can run only
 * once, so retrying a request needs a clone of the Call.
 */
public interface ResponseInfoAPI {

    /**
     * Both values go into the URL as query parameters, for example id 5 and cnt 10 become
     * /home/read?id=5&cnt=10. Retrofit leaves out a parameter whose argument is null.
     */
    @GET("/home/read")
    Call<ResponseInfo> getTest(@Query("id") String id, @Query("cnt") String cnt);

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=login&op=index")
    Call<LoginInfo> getLogin(@Field("username") String username, @Field("password") String password, @Field("client") String client);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=login&op=sendsms")
    Call<RegisterCodeInfo> getRegisterCode(@Field("phone") String phone, @Field("type") String type);


    /**
     * 注册接口
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=login&op=register")
    Call<RegisterInfo> getRegister(@Field("phone") String phone, @Field("code") String code, @Field("password") String password, @Field("address") String address, @Field("teacher") int teacher);

    /**
     * 忘记密码接口
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=login&op=forget_password")
    Call<ForgetPasswordInfo> getForgetPassword(@Field("phone") String phone);

    /**
     * 忘记密码第二步接口
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=login&op=reset_password")
    Call<ForgetPasswordSecondInfo> getForgetPasswordSecond(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    /**
     * 忘记密码发送验证码
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=login&op=sendsms")
    Call<ForgetPasswordSecondCodeInfo> getForgetPasswordSecondCode(@Field("phone") String phone, @Field("type") String type);

    /**
     * 验证手机号
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=login&op=verifyphone")
    Call<AuthenticationPhoneInfo> getAuthenticationPhone(@Field("key") String key, @Field("phone") String phone, @Field("code") String code, @Field("teacher") int teacher, @Field("address") ArrayList<String> address);

    /**
     * 验证手机号发送验证码
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=login&op=sendsms")
    Call<AuthenticationPhoneCodeInfo> getAuthenticationPhoneCode(@Field("key") String key, @Field("phone") String phone, @Field("type") String type);


    /**
     * This hits act=member&op=bind, which differs from the act=login&op=bind path used by
     * getThirdPartyBindUnite even though both ops are named bind. Here the four values are sent as
     * form fields, and Retrofit skips any field whose argument is null.
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=member&op=bind")
    Call<ThirdBindInfo> getThirdBind(@Field("key") String key, @Field("client") String client, @Field("type") String type, @Field("data") String data);

    /**
     * 后绑定注册
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=login&op=bind_register")
    Call<ThirdPartyBindRegisterInfo> getThirdPartyBindRegister(@Field("phone") String phone, @Field("code") String code, @Field("client") String client, @Field("type") String type, @Field("data") String data, @Field("address") String address, @Field("teacher") String teacher, @Field("password") String password);


    /**
     * 先判断绑定
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=login&op=party_login")
    Call<ThirdPartyBindCheckInfo> getThirdPartyBindCheck(@Field("client") String client, @Field("type") String type, @Field("data") String data);

    /**
     * 后绑定合一
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=login&op=bind")
    Call<ThirdPartyBindUniteInfo> getThirdPartyBindUnite(@Field("username") String username, @Field("password") String password, @Field("client") String client, @Field("type") String type, @Field("data") String data);

    /**
     * 第三方登录
     *
     * @param img
     * @param loginUid
     * @param type
     * @param nickName
     * @return
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=login&op=party_login")
    Call<ResponseInfo> getThirdPartyLogin(@Field("client") String client, @Field("type") String type, @Field("img") String img, @Field("nickname") String nickName, @Field("id") String loginUid);

    /**
     * 绑定注册
     *
     * @param nickname
     * @param img
     * @param type
     * @param username
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=login&op=b_register")
    Call<ThirdRegisterBindInfo> getThirdRegisterBind(@Field("nickname") String nickname, @Field("img") String img, @Field("id") String id, @Field("type") String type, @Field("username") String username, @Field("password") String password);

    /**
     * 学习页面
     * @return
     */
    @POST("appapi/index.php?act=study&op=index")
    Call<StudyInfo> getStudyInfo();

    /**
     * This sends the request body as-is with the JSON content type from the header.
     * saveBookInfoForm hits the same op=bookcode but posts a form field.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("appapi/index.php?act=study&op=bookcode")
    Call<SaveBookInfo> saveBookInfo(@Body RequestBody jsonStr);


    /**
     * Form encoding sends the whole JSON text as one URL-encoded field named jsonStr, so the
     * server receives jsonStr=... rather than a raw JSON body. Because the path has no leading
     * slash, it is appended to the base URL's path.
     */
    @FormUrlEncoded
    @POST("appapi/index.php?act=study&op=bookcode")
    Call<SaveBookInfo> saveBookInfoForm(@Field("jsonStr") String jsonStr);





    /**
     * 删除标签
     * @param key
     * @return
     */

    @FormUrlEncoded
    @POST("appapi/index.php?act=study&op=delabelist")
    Call<DeleteTagInfo> deleteMyTags(@Field("key") String key, @Field("labelist_id") String labelist_id);


    /**
     * 网络标签
     * @param key
     * @return
     */

    @FormUrlEncoded
    @POST("appapi/index.php?act=study&op=reclabelist")
    Call<NetTagInfo> getNetTags(@Field("key") String key, @Field("attid") String attid);


    /**
     * 我的标签
     *
     * @param key
     */
    @FormUrlEncoded
    @POST("appapi/index.php?act=study&op=selflabelist")
    Call<MyTagInfo> getMyTags(@Field("key") String key, @Field("attid") String attid);

    /**
     * 学习标签
     *
     * @param key
     */
    @FormUrlEncoded
    @POST("appapi/index.php?act=study&op=addlabel")
    Call<SetTagInfo> setMyTags(@Field("key") String key, @Field("book_id") String book_id, @Field("attid") String attid, @Field("startime") String startime, @Field("endtime") String endtime, @Field("title") String title);


    /**
     * 注册协议
     *
     * @return
     */
    @GET("/appapi/index.php?act=login&op=document")
    Call<UserAgreementInfo> getUserAgreement();

    /**
     * 版本更新
     *
     * @param version
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=setting&op=version")
    Call<VersionUpdateInfo> getVersionUpdate(@Field("version") String version);

    /**
     * 获取首页信息
     *
     * @return
     */

    @POST("appapi/index.php?act=index&op=index")
    Call<HomeInfo> getHomeInfo();

    /**
     * 获取个人tab
     *
     * @param key
     * @return
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=member&op=info")
    Call<PersonalTabInfo> getPersonalTab(@Field("key") String key);

    /**
     * 查询图书信息
     *
     * @param bookCode
     * @param key
     * @return
     */

    @FormUrlEncoded
    @POST("book/bookInfo.action")
    Call<BookInfo> getBookInfo(@Field("code") String bookCode, @Field("skey") String key);

    /**
     * 添加班级
     *
     * @param key
     * @return
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=class&op=add")
    Call<JoinClassInfo> getJoinClass(@Field("key") String key, @Field("classcode") String classcode);

    /**
     * 班级查询
     *
     * @param key
     * @return
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=member&op=searchclass")
    Call<SearchClassInfo> getSearchClass(@Field("key") String key, @Field("classcode") String classcode);

    /**
     * 获取班级代码
     *
     * @param key
     * @return
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=class&op=get_code")
    Call<GetClassCodeInfo> getClassCode(@Field("key") String key, @Field("classname") String classname);

    /**
     * 班级创建
     *
     * @param key
     * @return
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=class&op=create")
    Call<CreatClassInfo> getCreatClass(@Field("key") String key, @Field("classcode") String classcode, @Field("classname") String classname);

    /**
     * 个人资料
     *
     * @param key
     * @return
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=member&op=s_info")
    Call<PersonalInformationInfo> getPersonalInformation(@Field("key") String key);

    /**
     * 修改昵称
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=member&op=cnickname")
    Call<ChangeNicknameInfo> getChangeNickname(@Field("key") String key, @Field("newnickname") String newnickname);

    /**
     * 修改班级名称
     *
     * @param key
     * @param classcode
     * @param newclassname
     * @return
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=class&op=uclassname")
    Call<ChangeClassNameInfo> getChangeClassName(@Field("key") String key, @Field("classcode") String classcode, @Field("newclassname") String newclassname);

    /**
     * 修改班级昵称
     *
     * @return
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=class&op=unickname")
    Call<ChangeClassNicknameInfo> getChangeClassNickname(@Field("key") String key, @Field("classcode") String classcode, @Field("newnickname") String newnickname);

    /**
     * 上传图片
     */


    @FormUrlEncoded
    @POST("/appapi/index.php?act=member&op=cavatar")
    Call<ChangeHeadInfo> getChangeHead(@Field("key") String key, @Field("file") String file, @Field("type") String type);

    /**
     * 展示我的班级
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=member&op=classlist")
    Call<MyClassListInfo> getMyClassList(@Field("key") String key);

    /**
     * 班级信息
     *
     * @param key
     * @param classcode
     * @return
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=class&op=info")
    Call<ClassSettingInfo> getClassSetting(@Field("key") String key, @Field("classcode") String classcode);

    /**
     * Retrofit expands the list into one member_id[] field per element. For example, ["3","7"] is
     * sent as two member_id[] entries, and an empty list sends no member_id[] field at all.
     * getAuthenticationPhone sends its address list under a plain name without the brackets.
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=class&op=del")
    Call<OutClassOrDeleteMembersInfo> getOutClassOrDeleteMembers(@Field("key") String key, @Field("classcode") String classcode, @Field("member_id[]") ArrayList<String> member_id);

    /**
     * The three address parts go as separate form fields. A null part is left out of the body, so
     * the server then sees that field as missing rather than empty.
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=member&op=uaddress")
    Call<ChangeAddressInfo> getChangeAddress(@Field("key") String key, @Field("province") String province, @Field("city") String city, @Field("area") String area);

    /**
     * The message text is URL-encoded in the form body, so characters outside ASCII are sent as
     * percent-encoded UTF-8 bytes.
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=setting&op=suggest")
    Call<SuggestionInfo> getSuggestion(@Field("key") String key, @Field("mess") String mess);


    /**
     * Retrofit turns each boolean into the text true or false in the form body. The Java parameter
     * classNotice is sent under the field name class, because class is a reserved word in Java and
     * cannot be a parameter name.
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=setting&op=unotice")
    Call<ChangeMessageNotificationInfo> getChangeMessageNotification(@Field("key") String key,
                                                                     @Field("logistics") boolean logistics, @Field("system") boolean system, @Field("favourable") boolean favourable, @Field("class") boolean classNotice, @Field("assess") boolean assess);


    /**
     * This needs only the session key, so the request body holds a single key field.
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=setting&op=noticeonoff")
    Call<MessageNotificationInfo> getMessageNotification(@Field("key") String key);


    /**
     * Like getMessageNotification, this posts only the key field, but to op=news and into a
     * different response type.
     */
    @FormUrlEncoded
    @POST("/appapi/index.php?act=setting&op=news")
    Call<MessageNotificationNumberInfo> getMessageNotificationNumber(@Field("key") String key);

    @GET("/appapi/index.php?act=setting&op=images")
    Call<AdvertisementInfo> getAdvertisement();

    /**
     * The act and op selectors are the only inputs, and both are fixed in the path. Every call
     * therefore requests the same URL.
     */
    @GET("/appapi/index.php?act=setting&op=score")
    Call<ToScoreInfo> getToScore();


    /**
     * 系统消息
     *
     * @param key
     * @return
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=member&op=message")
    Call<SystemInformInfo> getSystemInform(@Field("key") String key, @Field("type") String type);


    /**
     * 新增加公告
     *
     * @param classcode 班级代码
     * @return
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=class&op=addnotice")
    Call<GroupAnnouncementInfo> getGroupAnnouncement(@Field("key") String key, @Field("message") String message, @Field("title") String title, @Field("classcode") String classcode);

    /**
     * 公告列表
     *
     * @param key
     * @param classcode 班级代码
     * @return
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=class&op=noticelist")
    Call<GroupAnnouncementListInfo> getGroupAnnouncementList(@Field("key") String key, @Field("classcode") String classcode, @Field("date") String date);


    /**
     * 公告删除
     *
     * @param key
     * @param classcode 班级代码
     * @return
     */

    @FormUrlEncoded
    @POST("/appapi/index.php?act=class&op=delnotice")
    Call<ResponseInfo> getGroupAnnouncementDelete(@Field("key") String key, @Field("classcode") String classcode, @Field("notice_id[]") ArrayList<String> notice_id);

}
