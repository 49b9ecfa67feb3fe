package com.elviren.app.locator.api;

import com.elviren.app.locator.model.apimodel.AlarmListApiModel;
import com.elviren.app.locator.model.apimodel.AlarmTypeListApiModel;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.DeviceSettingApiModel;
import com.elviren.app.locator.model.apimodel.EmptyModel;
import com.elviren.app.locator.model.apimodel.FaqListApiModel;
import com.elviren.app.locator.model.apimodel.GeofenceInfoApiModel;
import com.elviren.app.locator.model.apimodel.HistoryTracksApiModel;
import com.elviren.app.locator.model.apimodel.LastReportDataApiModel;
import com.elviren.app.locator.model.apimodel.LoginApiModel;
import com.elviren.app.locator.model.apimodel.MessageListApiModel;
import com.elviren.app.locator.model.apimodel.OnlineTrackerListModel;
import com.elviren.app.locator.model.apimodel.PageGeofenceListApiModel;
import com.elviren.app.locator.model.apimodel.PageTrackerTimeListApiModel;
import com.elviren.app.locator.model.apimodel.RegisterUserApiModel;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.model.apimodel.TrackerInfoApiModel;
import com.elviren.app.locator.model.apimodel.UploadUserIconApiModel;
import com.elviren.app.locator.model.apimodel.UserinfoApiModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface Service {

    /**
     * 用户注册
     *
     * @param userName      String true 用户名
     * @param regUserEmail  String true 用户邮箱
     * @param emailCodes    String true 邮箱验证码
     * @param regPassword   String true 密码
     * @param regPassword_2 String true 再次输入密码
     * @return
     */
    @FormUrlEncoded
    @POST("api/registerUser.json")
    Call<ApiModel<RegisterUserApiModel>> signUp(@Field("locale") String locale,
                                                @Field("userName") String userName,
                                                @Field("userEmail") String regUserEmail,
                                                @Field("emailCodes") String emailCodes,
                                                @Field("password") String regPassword,
                                                @Field("repassword") String regPassword_2);

    /**
     * 登录
     *
     * @param loginName
     * @param password
     * @param locale
     * @param timeZoneOffset
     * @param appType
     * @return
     */
    @FormUrlEncoded
    @POST("api/userLogin.json")
    Call<ApiModel<LoginApiModel>> loginRes(@Field("loginName") String loginName,
                                           @Field("password") String password,
                                           @Field("locale") String locale,
                                           @Field("timeZoneOffset") float timeZoneOffset,
                                           @Field("appType") int appType);


    @Multipart
    @POST("api/uploadUserIcon.json")
    Call<ApiModel<UploadUserIconApiModel>> uploadUserIconRes(@Part MultipartBody.Part file);

    /**
     * 本方法是公共方法, 传入URL，直接请求得到返回数据
     *
     * @param fileUrl
     * @return
     */
    @POST
    Call<ResponseBody> downLoadRes(@Url String fileUrl);

    /**
     * 获取系统提示消息列表
     *
     * @param pageNo   int true 每页开始
     * @param pageSize int true 每页显示多少
     * @return
     */
    @FormUrlEncoded
    @POST("api/getSystemMessageList.json")
    Call<ApiModel<MessageListApiModel>> getSystemMessageListRes(@Field("pageNo") int pageNo,
                                                                @Field("pageSize") int pageSize);

    /**
     * 获取用户消息列表
     *
     * @param pageNo   int true 每页开始
     * @param pageSize int true 每页显示多少
     * @return
     */
    @FormUrlEncoded
    @POST("api/getUserMessageList.json")
    Call<ApiModel<MessageListApiModel>> getUserMessageListRes(@Field("pageNo") int pageNo,
                                                              @Field("pageSize") int pageSize);


    /**
     * 退出登录
     *
     * @return
     */
    @POST("api/logout.json")
    Call<ApiModel<EmptyModel>> loginOutRes();


    /**
     * 发送邮箱验证码
     *
     * @param userEmail String true 用户邮箱
     * @return
     */
    @FormUrlEncoded
    @POST("api/userEmailValidate.json")
    Call<ApiModel<EmptyModel>> sendEmail(@Field("userEmail") String userEmail);


    /**
     * 重置密码
     *
     * @param userEmail    String true 用户邮箱
     * @param emailCodes   String true 邮箱验证码
     * @param new_password String true 新密码
     * @param re_password  String true 确认密码
     * @return
     */
    @FormUrlEncoded
    @POST("api/resetPassword.json")
    Call<ApiModel<EmptyModel>> resetPwdRes(@Field("userEmail") String userEmail,
                                           @Field("emailCodes") String emailCodes,
                                           @Field("newPassword") String new_password,
                                           @Field("newPassword2") String re_password);

    /**
     * 修改密码
     *
     * @param oldPassword String true 旧密码
     * @param newPassword String true 新密码
     * @return
     */
    @FormUrlEncoded
    @POST("api/modifyPassword.json")
    Call<ApiModel<EmptyModel>> modifyPwdRes(@Field("oldPassword") String oldPassword,
                                            @Field("newPassword") String newPassword);

    /**
     * 获取用户信息
     *
     * @param fieldName String true 查询字段名: （userId, userName）
     * @param value     Object true 查询值
     * @return
     */
    @FormUrlEncoded
    @POST("api/userInfo.json")
    Call<ApiModel<UserinfoApiModel>> getUserInfoRes(@Field("fieldName") String fieldName,
                                                    @Field("value") Object value);

    /**
     * 更新用户信息
     *
     * @param userId      int true 用户ID
     * @param userName    String
     * @param userEmail   String
     * @param gender      String
     * @param country     String
     * @param phoneNumber String 手机号
     * @param address     String 地址
     * @param description String 描述
     * @return
     */
    @FormUrlEncoded
    @POST("api/editUser.json")
    Call<ApiModel<TrackerInfoApiModel>> editUserInfoRes(@Field("userId") int userId,
                                                        @Field("userName") String userName,
                                                        @Field("userEmail") String userEmail,
                                                        @Field("gender") String gender,
                                                        @Field("country") String country,
                                                        @Field("phoneNumber") String phoneNumber,
                                                        @Field("address") String address,
                                                        @Field("description") String description);


    /**
     * 获取常见问题列表
     *
     * @return
     */
    @POST("api/getFAQList.json")
    Call<ApiModel<FaqListApiModel>> getFaqListRes();

    /**
     * 获取设备信息
     *
     * @param fieldName 查询字段：trackerIMEI, trackerId
     * @param value     查询值
     * @return
     */
    @FormUrlEncoded
    @POST("api/trackerInfo.json")
    Call<ApiModel<TrackerInfoApiModel>> getTrackerInfoRes(@Field("fieldName") String fieldName,
                                                          @Field("value") Object value);

    /**
     * 分页获取 在线设备列表/离线设备列表
     *
     * @param fieldName     查询字段名: userName
     * @param isAllRelevant : true 获取所有相关账号下的设备（用户可看的） ， false 只获取当前用户的
     * @param pageNo        list的pageNo
     * @param pageSize      list的pageSize
     * @param value         查询值: 用户账号
     * @return
     */
    @FormUrlEncoded
    @POST("api/getPageTrackerList.json")
    Call<ApiModel<TrackListApiModel>> getPageTrackListRes(
            @Field("fieldName") String fieldName,
            @Field("isAllUserChildren") String isAllRelevant,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize,
            @Field("value") String value);

    /**
     * 获取在线追踪器列表
     *
     * @return
     */
    @POST("api/getOnlineTrackerList.json")
    Call<ApiModel<OnlineTrackerListModel>> getOnLineTrackersRes();


    /**
     * 分页返回定位器列表
     *
     * @param pageNo   当前页 int true
     * @param pageSize 页面大小 int true
     * @return
     */
    @FormUrlEncoded
    @POST("api/getPageTrackerTimeList.json")
    Call<ApiModel<PageTrackerTimeListApiModel>> getPageTrackerTimeListRes(
            @Field("expiredDay") int expiredDay,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize);


    /**
     * 更新设备信息
     *
     * @return
     */
    @Multipart
    @POST("api/editTracker.json")
    Call<ApiModel<EmptyModel>> editTrackerInfoRes(
            @Part("trackerId") RequestBody trackerId,
            @Part("trackerName") RequestBody trackerName,
            @Part("trackerIMEI") RequestBody trackerIMEI,
            @Part("userName") RequestBody userName,
            @Part("trackerSIMCard") RequestBody trackerSIMCard,
            @Part("trackerIcon") RequestBody trackerIcon,
            @Part("trackerIconType") RequestBody trackerIconType,
            @Part("isAlarmEmail") RequestBody alarmEmail,
            @Part("isAlarmPush") RequestBody alarmPush,
            @Part("remark") RequestBody remark,
            @Part MultipartBody.Part trackerIconFile);

    /**
     * 编辑追踪器有效时间
     *
     * @param time String true 支付ID
     * @param imei String true 追踪器imei
     * @return
     */
    @FormUrlEncoded
    @POST("api/editTrackerTime.json")
    Call<ApiModel<EmptyModel>> editTrackerTimeRes(@Field("paymentId") String time,
                                                  @Field("trackerIMEI") String imei);


    /**
     * 删除设备
     *
     * @param fieldName String 删除字段 trackerIMEI或者trackerId
     * @param value     Object 删除值
     * @return
     */
    @FormUrlEncoded
    @POST("api/deleteTracker.json")
    Call<ApiModel<EmptyModel>> delTrackerRes(@Field("fieldName") String fieldName,
                                             @Field("value") Object value);


    /**
     * 获取最新上报数据
     *
     * @param imei String true 获取imei设备最新数据
     * @return
     */
    @FormUrlEncoded
    @POST("api/getLastReportData.json")
    Call<ApiModel<LastReportDataApiModel>> getLastReportDataRes(@Field("trackerIMEI") String imei);


    /**
     * 获取报警列表
     *
     * @param trackerIMEI   String 定位器IMEI
     * @param alarmTypeName String 报警类型名
     * @param startTime     String 开始时间
     * @param endTime       String 结束时间
     * @param pageNo        int 获取List的页码
     * @param pageSize      每页需要多少 读取数量
     * @param orderName     String 排序类型：asc 升序（显示旧 --> 新），desc   降序（显示新 --> 旧）
     * @return
     */
    @FormUrlEncoded
    @POST("api/getAlarmList.json")
    Call<ApiModel<AlarmListApiModel>> getAlarmListRes(@Field("trackerIMEI") String trackerIMEI,
                                                      @Field("alarmTypeName") String alarmTypeName,
                                                      @Field("startTime") String startTime,
                                                      @Field("endTime") String endTime,
                                                      @Field("pageNo") int pageNo,
                                                      @Field("pageSize") int pageSize,
                                                      @Field("orderName") String orderName);


    /**
     * 编辑报警信息
     *
     * @param alarmId int true 告警信息ID号
     * @param state   int false 是否已读状态
     * @return
     */
    @FormUrlEncoded
    @POST("api/editAlarm.json")
    Call<ApiModel<EmptyModel>> editAlarmRes(@Field("alarmId") int alarmId,
                                            @Field("state") int state);


    /**
     * 获取所有报警类型码和描述
     *
     * @return
     */
    @POST("api/getAlarmTypeList.json")
    Call<ApiModel<AlarmTypeListApiModel>> getAlarmTypeListRes();

    /**
     * 修改设备配置
     *
     * @param trackerIMEI String 设备IMEI
     * @param hexData     String 16进制内容
     * @return
     */
    @FormUrlEncoded
    @POST("api/deviceSetting.json")
    Call<ApiModel<DeviceSettingApiModel>> deviceSettingRes(@Field("trackerIMEI") String trackerIMEI,
                                                           @Field("hexData") String hexData);

    /**
     * 分页查询追踪器信息对应的围栏信息
     *
     * @param trackerIMEI String true 追踪器imei
     * @param pageNo      int true 当前页
     * @param pageSize    int true 页面大小
     * @param orderName   String false 排序类型：asc 或 desc
     * @return
     */
    @FormUrlEncoded
    @POST("api/getPageGeofenceList.json")
    Call<ApiModel<PageGeofenceListApiModel>> getPageGeofenceListRes(@Field("trackerIMEI") String trackerIMEI,
                                                                    @Field("pageNo") int pageNo,
                                                                    @Field("pageSize") int pageSize,
                                                                    @Field("orderName") String orderName);

    /**
     * 根据围栏id获取围栏信息
     *
     * @param geofenceId int true 围栏id
     * @return
     */
    @FormUrlEncoded
    @POST("api/geofenceInfo.json")
    Call<ApiModel<GeofenceInfoApiModel>> geofenceInfoRes(@Field("geofenceId") int geofenceId);


    /**
     * 修改消息状态
     *
     * @param messageId   int true 消息id
     * @param status      int true 消息状态
     * @param messageType String false 消息类型编号
     * @return
     */
    @FormUrlEncoded
    @POST("api/editMessageStatus.json")
    Call<ApiModel<EmptyModel>> editMessageStatusRes(@Field("userMessageId") int messageId,
                                                    @Field("status") int status,
                                                    @Field("messageType") String messageType);


    /**
     * 查询历史轨迹信息
     *
     * @param trackerIMEI   String true 查询设备IMEI
     * @param tStartTimeStr String false 开始时间
     * @param tEndTimeStr   String false 结束时间
     * @return
     */
    @FormUrlEncoded
    @POST("api/getHistoryTracks.json")
    Call<ApiModel<HistoryTracksApiModel>> getHistoryTracksRes(@Field("trackerIMEI") String trackerIMEI,
                                                              @Field("startTime") String tStartTimeStr,
                                                              @Field("endTime") String tEndTimeStr);


    /**
     * 添加电子围栏
     *
     * @param trackerIMEI  String true 设备IMEI
     * @param geofenceName String true 围栏名称
     * @param range        String true 围栏范围
     * @param condition    String true 围栏行为条件：0 离开时报警  1 进入时报警
     * @param checkSMS     boolean true 是否通过短信验证
     * @param state        int false  0: 禁用，1: 启用
     * @return
     */
    @FormUrlEncoded
    @POST("api/addGenfance.json")
    Call<ApiModel<EmptyModel>> addGenfanceRes(@Field("trackerIMEI") String trackerIMEI,
                                               @Field("geofenceName") String geofenceName,
                                               @Field("range") String range,
                                               @Field("condition") String condition,
                                               @Field("checkSMS") boolean checkSMS,
                                               @Field("state") int state);


    /**
     * 编辑围栏信息,更新围栏信息	同新增围栏
     *
     * @param geofenceId   int true 围栏id
     * @param trackerIMEI  String true
     * @param geofenceName String true 围栏名称
     * @param range        String true 围栏范围
     * @param condition    String true 围栏行为条件：0 离开时报警  1 进入时报警
     * @param checkSMS     boolean true 是否通过短信验证
     * @param state        int false  0: 禁用，1: 启用
     * @return
     */
    @FormUrlEncoded
    @POST("api/editGenfance.json")
    Call<ApiModel<EmptyModel>> editGenfanceRes(@Field("geofenceId") int geofenceId,
                                               @Field("trackerIMEI") String trackerIMEI,
                                               @Field("geofenceName") String geofenceName,
                                               @Field("range") String range,
                                               @Field("condition") String condition,
                                               @Field("checkSMS") boolean checkSMS,
                                               @Field("state") int state);

    /**
     * 删除围栏
     *
     * @param geofenceId int true 围栏id
     * @return
     */
    @FormUrlEncoded
    @POST("api/deleteGeofance.json")
    Call<ApiModel<EmptyModel>> deleteGeofanceRes(@Field("geofenceId") int geofenceId);

    /**
     * 保存本地地址
     *
     * @param addressStr String true 保存地址名
     * @param mapLat     String true 保存位置纬度
     * @param mapLng     String true 保存位置经度
     * @param mapType    String true 保存位置地图类型
     * @return
     */
    @FormUrlEncoded
    @POST("api/saveLocalAddress.json")
    Call<ApiModel<EmptyModel>> saveLocalAddressRes(@Field("lat") String mapLat,
                                                   @Field("lng") String mapLng,
                                                   @Field("mapType") String mapType,
                                                   @Field("address") String addressStr);


    /**
     * 添加追踪器
     *
     * @param trackerName     追踪器名
     * @param trackerIMEI     IMEI
     * @param trackerIcon     追踪器图标
     * @param trackerIconType 追踪器图标类型
     * @param trackerSIMICCID SIM卡
     * @param trackerIconFile 图标文件
     * @return
     */
    @Multipart
    @POST("api/addTracker.json")
    Call<ApiModel<EmptyModel>> addTrackerRes(
            @Part("trackerName") RequestBody trackerName,
            @Part("trackerIMEI") RequestBody trackerIMEI,
            @Part("trackerIcon") RequestBody trackerIcon,
            @Part("trackerIconType") RequestBody trackerIconType,
            @Part("trackerSIMCard") RequestBody trackerSIMICCID,
            @Part MultipartBody.Part trackerIconFile);


}
