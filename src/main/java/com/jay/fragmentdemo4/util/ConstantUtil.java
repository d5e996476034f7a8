/*
 * Central table of page indices and backend endpoint URLs that the app's HTTP calls read directly,
 * as BaseActivity does when it passes Users to FinalHttp.get. Most URLs are joined at class
 * initialisation from one of three bases: BASEURL and BaseUrl both derive from HOST, while
 * BASEURLShead is a fixed literal. Because each derived field is computed once, reassigning a base
 * later does not change URLs already built from it.
 */
package com.jay.fragmentdemo4.util;

/**
 * 常量工具类
 */

public class ConstantUtil {

    /**
     * Consecutive zero-based page indices, PAGE_ONE = 0 up to PAGE_FIVE = 4, so each value is one
     * less than the page number in its name.
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;
    public static final int PAGE_FIVE = 4;

    // The backend's scheme and host; the system property "fishing.host" points it at another machine.
    public static final String HOST = System.getProperty("fishing.host", "http://203.0.113.10");
    /**
     * HOST is read from the system property only once, when this class is first initialised, so
     * the property must be set before any ConstantUtil field is touched. This icon URL joins HOST
     * directly rather than going through BASEURL.
     */
    public static final String SHUILANICON = HOST + "/app/Public/uploads/shuilanicon.png";
    /**
     * BASEURL ends in index.php/ with no controller prefix; it is mutable, but FishSquare,
     * WeiboTopshow, Topshow and FG_PTActive keep the value captured at class initialisation.
     */
    public static String BASEURL = HOST + "/app/index.php/";
    /**
     * Directory prefix for uploaded images, ending in a slash so a relative file name can be
     * appended directly.
     */
    public static String ImgUrl = HOST + "/app/Public/uploads/";
    /**
     * BaseUrl differs from BASEURL only by case and the trailing connet/ segment, so picking the
     * wrong one changes the path: FishSquare resolves to HOST + /app/index.php/fish/index, while
     * FishSport resolves to HOST + /app/index.php/connet/fish/sindex.
     */
    public static String BaseUrl = HOST + "/app/index.php/connet/";

    /**
     * This base is a fixed literal, not built from HOST, so the fishing.host property does not
     * move the Community, Event, question and ThisFishing URLs below.
     */
    public static String BASEURLShead = "http://fishing-app.example/app/index.php/";
    /**
     * Each of these appends home/bluewater/ plus an action name to BASEURLShead; HKCommunity_info
     * differs from Community_info only in that action name.
     */
    public static String Community_info = BASEURLShead + "home/bluewater/Community_info";
    public static String HKCommunity_info= BASEURLShead + "home/bluewater/Community_hkinfo";
    public static String EventDetail_forever= BASEURLShead + "home/bluewater/EventDetail_forever";
    public static String EventDetails_schedule=BASEURLShead + "home/bluewater/EventDetails_schedule";
    public static String EventDetails=BASEURLShead + "home/bluewater/EventDetails";
    public static String question_info= BASEURLShead + "home/bluewater/question_info";
    public static String ThisFishing= BASEURLShead + "home/bluewater/ThisFishing";

    /**
     * 渔场广场
     */
    public static String FishSquare = BASEURL + "fish/index";//列表
    /**
     * Shares the fish/show action with FishSportDetails, but under BASEURL instead of BaseUrl, so
     * the two reach different paths.
     */
    public static String FishSquareDetails = BASEURL + "fish/show";//详情


    /**
     * 渔场微博
     */
    public static String FishMicroblog = BaseUrl + "weibo/indexall";//列表
    /**
     * HK-prefixed fields mirror their plain counterparts, with hkweibo, hkmessageup, hkmessagere
     * or hkuservalue in place of the controller segment and the same action name.
     */
    public static String HKFishMicroblog = BaseUrl + "hkweibo/indexall";//列表
    public static String FishMovie=BaseUrl + "wbridio/indexall";//渔场播报列表
    public static String FishReport=BaseUrl + "report/indexall";//渔场播报列表
    /**
     * MicroblogbyUserid and SMicroblogbyUserid both sit under the weibo controller and differ only
     * in their action names.
     */
    public static String MicroblogbyUserid=BaseUrl + "weibo/indexbyuseridall";
    public static String SMicroblogbyUserid=BaseUrl + "weibo/sindexinfo";

    public static String FishJingMicroblog = BaseUrl + "weibo/indeximportuser";//精列表
    public static String HKFishJingMicroblog = BaseUrl + "hkweibo/indeximportuser";//精列表
    public static String FishJingMicroblogSearch = BaseUrl + "weibo/indeximportusersearch";//渔场精选列表搜索
    public static String HKFishJingMicroblogSearch = BaseUrl + "hkweibo/indeximportusersearch";//渔场精选列表搜索
    /**
     * Built on BASEURL, so this carousel URL has no connet/ segment, unlike the neighbouring weibo
     * endpoints.
     */
    public static String WeiboTopshow = BASEURL + "weibo/topshow";//轮播
    public static String FishMicroblogDetails = BaseUrl + "weibo/showall";//详情
    public static String HKFishMicroblogDetails = BaseUrl + "hkweibo/showall";//详情
    /**
     * Detail actions follow the controller of their list counterpart: report/show pairs with
     * report/indexall, and wbridio/show with wbridio/indexall.
     */
    public static String FishReportDetails = BaseUrl + "report/show";//播报详情
    public static String FishMicroblogMovieDetails = BaseUrl + "wbridio/show";//播报详情
    /**
     * The s-prefixed actions sshowall here and sinsert and sdelete below form their own weibo
     * action set next to showall, insert and delete.
     */
    public static String SFishMicroblogDetails = BaseUrl + "weibo/sshowall";//详情
    public static String HKSFishMicroblogDetails = BaseUrl + "hkweibo/sshowall";//详情
    public static String FishMicroblogMessageup = BaseUrl + "messageup/show";//点赞列表
    /**
     * 渔场动态
     */
    public static String FishSport = BaseUrl + "fish/sindex";//列表
    /**
     * Same path as FishSquareDetails except for the connet/ segment contributed by BaseUrl.
     */
    public static String FishSportDetails = BaseUrl + "fish/show";//详情



    /**
     * 渔场动态
     */
    public static String FishSportDetails1 = BaseUrl + "area/showall";//详情


    /**
     * 渔具商店
     */
    public static String FishShop = BaseUrl + "shop/index";//列表
    /**
     * Search uses the shop/searchinfo action while the list uses shop/index; both go through
     * BaseUrl.
     */
    public static String SearchFishShop = BaseUrl + "shop/searchinfo";//列表//搜索
    public static String FishShopDetails = BaseUrl + "shop/showall";//详情


    /**
     * 精彩活动
     */
    // 0普通活动
    public static String FG_PTActive=BASEURL+"active/index";
    //抽奖接口
    public static String WinInsert =BaseUrl+"active/winInsert";
    // 1预告活动
    public static String FG_YJActive=BaseUrl+"active/indexbyall";
    // 2我的活动
    public static String Adduser=BaseUrl+"active/adduser";
    // 3参加的活动id
    public static String FG_ActiveDetail=BaseUrl+"active/showallWithUserId";
    //活动变成五分
    public static String Valuefive=BaseUrl+"active/valuefive";
    //挖到宝贝
    public static String winInsert=BaseUrl+"active/winInsert";



    /**
     * 首页
     */
    public static String Home = BaseUrl + "home/index";//列表



    /**
     * 留言
     */
    public static String FishKnow = BaseUrl + "know/indexall";//留言


    /**
     *
     * 留言搜索
     *
     * */
    public static String FishSearchKnow = BaseUrl + "know/indexbywordall";//留言
    /**
     * Resolves to exactly the same URL as FishSearchKnow, know/indexbywordall under BaseUrl.
     */
    public static String FishShangSearchKnow = BaseUrl + "know/indexbywordall";//留言商城

    /**
     * Built on BASEURL, so unlike FishKnow and FishKnowDetail it has no connet/ segment.
     */
    public static String Topshow = BASEURL + "know/topshow";//留言轮播

    public static String FishKnowDetail = BaseUrl + "know/showall";//留言详情


    /**
     * 注册
     * 验证手机号，用户名，邮箱
     */


    public static String Login = BaseUrl + "user/loginphoneaction";//登录接口

    /**
     * Registration and the check in AddUserNameCheck share the user controller and differ only in
     * the userthreeidin and userthreeidcheck actions.
     */
    public static String AddUserName = BaseUrl+"user/userthreeidin";//注册

    public static String AddUserNameCheck = BaseUrl+"user/userthreeidcheck";//海康登录验证//海康会员登录

    /**
     * 发布章法1
     */

    public static String KnowInsert = BaseUrl+"know/insert";//留言 1


    /**
     * Same URL as insertreAdd further down, both uservalue/updateuservalue_reknow.
     */
    public static String KnowInsertAdd = BaseUrl+"uservalue/updateuservalue_reknow";//留言加分 2

    /**
     * 发布信息
     */

    public static String MessageInsert = BaseUrl+"message/insert";//信息接口

    /**
     *
     * 渔场播报
     *
     * */

    public static String ReportInsert = BaseUrl+"report/insert";//渔场播报
    /**
     * Deletion goes to report/delete, under the same controller that ReportInsert posts to.
     */
    public static String Reportdelete = BaseUrl+"report/delete";//删除战报

    public static String WeiboInsert = BaseUrl+"weibo/insert";//渔场微博发布
    public static String HKWeiboInsert = BaseUrl+"hkweibo/insert";//渔场微博发布
    public static String WeiboMovieInsert = BaseUrl+"wbridio/insert";//渔场播报发布
    /**
     * Points-award endpoints live under uservalue, with the HK variant under hkuservalue; they are
     * separate URLs from the content inserts just above.
     */
    public static String WeiboInsertAdd = BaseUrl+"uservalue/updateuservalue_weixin";//微信加分
    public static String HKWeiboInsertAdd = BaseUrl+"hkuservalue/updateuservalue_weixin";//微信加分

    public static String SWeiboInsert = BaseUrl+"weibo/sinsert";//信息
    public static String HKSWeiboInsert = BaseUrl+"hkweibo/sinsert";//信息


    public static String UpImg = BaseUrl+"user/upimg";//图片


    /**
     *
     * 留言我的回答
     * */

    public static String FishKnowAnswer = BaseUrl+"know/indexbyuserid";

    /**
     *
     * 渔场微博我的回答
     * */

    public static String FishMicroblogAnswer = BaseUrl+"weibo/indexbyuserid";

    /**
     *
     * 用户信息
     * */


    public static String Users = BaseUrl+"userup/userInfoWithFull";


    /**
     *
     * 采纳
     * */

    public static String AdoptDate = BaseUrl+"messagere/useragreeadd";

    /**
     *
     * 判断是否采纳
     * */

    public static String IsAdoptDate = BaseUrl+"messagere/useragreefind";

    /**
     *
     * 更改头像
     *
     * */
    public static String updatehead=BaseUrl+"user/updateimg";




    /**
     *
     * 修改用户邮箱
     * */

    public static String UserEmail=BaseUrl+"user/updateuser_email";


    /**
     *
     * 修改用户名
     * */

    public static String UserName=BaseUrl+"user/updateuser_name";


    /**
     *
     * 手机验证登录,如果没有账户注册账户
     * */


    public static String phonecheck=BaseUrl+"user/phonecheck";

    /**
     *
     * 验证手机，当更改手机号和更改密码调用
     * */


    public static String passwordup=BaseUrl+"user/passwordphone";

    /**
     *
     * 注册手机号
     * */


    public static String phonein=BaseUrl+"user/phonein";

    /**
     *
     * 修改手机号
     * */


    public static String updateuser_phone=BaseUrl+"user/updateuser_phone";


    /**
     *
     * 修改个人签名
     * */

    public static String updateuser_cont=BaseUrl+"user/updateuser_cont";

    /**
     *
     * 修改个人性别
     * */

    public static String updateuser_sex=BaseUrl+"user/updateuser_sex";
    /**
     *
     * 列表留言评论
     * */

    public static String listrebyknowid=BaseUrl+"knowre/indexbyknowid";
    /**
     *
     * 发布留言评论
     * */

    public static String insertre=BaseUrl+"knowre/insertre";
    /**
     *
     * 删除留言评论
     * */

    public static String insertredelete=BaseUrl+"knowre/delete";

    //留言评论加分
    public static String insertreAdd=BaseUrl+"uservalue/updateuservalue_reknow";
    //采纳加分
    public static String AdoptDataAddA = BaseUrl+"uservalue/updateuservalue_reknowar";//闯渔号主加分 1
    /**
     * AdoptDataAddA and AdoptDataAddB are two distinct uservalue actions, updateuservalue_reknowar
     * and updateuservalue_other.
     */
    public static String AdoptDataAddB = BaseUrl+"uservalue/updateuservalue_other";//增加 回答者/点赞者 积分：闯渔号

    /**
     *
     * 加关注信息
     * */

    public static String AddAttention = BaseUrl+"userup/add";
    /**
     *
     * 取消关注信息
     * */

    public static String DelAttention= BaseUrl+"userup/del";

    /**
     *
     * 点赞
     * */

    public static String AddSupport = BaseUrl+"messageup/addcheck";
    public static String HKAddSupport = BaseUrl+"hkmessageup/addcheck";
    /**
     *
     * 取消点赞
     * */

    public static String DelSupport= BaseUrl+"messageup/delinfo";

    /**
     *
     * 列表点赞
     * */

    public static String listbyfromuserid= BaseUrl+"messageup/listbyfromuseridall";
    /**
     *
     * 列表用户留言
     * */

    public static String Indexbyuseridall= BaseUrl+"know/indexbyuseridall";

    /**
     *
     * 列表用户留言/点赞总数
     * */

    public static String listrebytouserid= BaseUrl+"knowre/listrebytouseridall";

    /**
     * Lists comments by recipient under the messagere controller, whereas listrebytouserid above
     * uses knowre.
     */
    public static String MessagereListrebytouserid= BaseUrl+"messagere/listweibobytouserid";

    /**
     *
     * 列表用户签到数
     * */

    public static String tolist= BaseUrl+"checkin/tolistinfo";


    /**
     *
     * 按微博id列表评论
     * */

    public static String listrebymessageid= BaseUrl+"messagere/listrebyWeiboidinfo";
    public static String HKlistrebymessageid= BaseUrl+"hkmessagere/listrebyWeiboidinfo";

    /**
     *
     * 关注列表
     * */

    public static String fromlist= BaseUrl+"userup/fromlistall";


    /**
     *
     * 粉丝
     * */

    public static String Tolst= BaseUrl+"userup/tolistall";


    /**
     *
     * 渔场评论
     * */

    public static String MessagereInsertre=BaseUrl+"messagere/insertre";
    public static String HKMessagereInsertre=BaseUrl+"hkmessagere/insertre";
    /**
     *
     * 删除评论
     * */

    public static String MessagereInsertreDelete=BaseUrl+"messagere/delete";
    public static String HKMessagereInsertreDelete=BaseUrl+"hkmessagere/delete";

    /**
     *
     * 收藏
     * */

    public static String Collect=BaseUrl+"checkin/add";

    /**
     *
     * 我要晒鱼
     * */

    public static String MeRelese=BaseUrl+"fish/insert";

    /**
     *
     * 签到入驻
     * */

    public static String mic_checkin=BaseUrl+"checkin/add";


    /**
     *
     * 删除签到
     * */

    public static String del_checkin=BaseUrl+"checkin/del";

    /**
     *
     * 删除渔场播报
     * */

    public static String weibosdelete=BaseUrl+"weibo/sdelete";
    /**
     * weibosdelete, weibodelete and HKweibodelete call the sdelete, delete and hkweibo delete
     * actions respectively.
     */
    public static String weibodelete=BaseUrl+"weibo/delete";
    public static String HKweibodelete=BaseUrl+"hkweibo/delete";
     /**
     *
     * 删除留言
     * */

    public static String Knowdelete=BaseUrl+"know/delete";

     /**
     *
     * 检测是否签到
     * */

    public static String isCheckin=BaseUrl+"checkin/showstateuserid";


    /**
     *
     * 渔场举报
     * */

    public static String WReport= BaseUrl+"weibo/updateback";


    /**
     *
     * 留言举报
     * */

    public static String kReport= BaseUrl+"know/updateback";


     /**
     *
     * 系统信息
     * */

    public static String MeMessageSystem= BaseUrl+"sysinfo/indexall";

    /**
     *
     * 系统信息删除
     * */

    public static String MeMessageDelSystem= BaseUrl+"sysinfo/indexdel";


  /**
     *
     * 我的锁鱼
     * */

    public static String ShowuserId= BaseUrl+"area/showuserid";

    /**
     *
     * 天气

     * */

    public static String weather = System.getProperty("weather.url", "http://apicloud.mob.com/v1/weather/query");

    /**
     *
     * 签到

     * */

    public static String SignIn =BaseUrl+"uservalue/updateuservalue_in";

    /**
     *
     * 查渔币
     * */

    public static String Checknum= BaseUrl+"uservalue/finduservalue";

    /**
     * Checkup belongs to the userup controller, not to uservalue like the surrounding points
     * endpoints.
     */
    public static String Checkup= BaseUrl+"userup/checkup";
    //会员出勤天数
    public static String ADDAttendance= BaseUrl+"uservalue/adduserin";
    public static String Attendance= BaseUrl+"uservalue/searchin";
    /**
     * Resolves to the same URL as SignIn, uservalue/updateuservalue_in. ADDAttendance and
     * Attendance use the separate adduserin and searchin actions.
     */
    public static String Updateuservalue= BaseUrl+"uservalue/updateuservalue_in";
    public static String ShowHome= BaseUrl+"home/showhome";

    //中奖id
    public static String WinList= BaseUrl+"active/winlist";

    /**
     * Like every active endpoint except FG_PTActive, which uses BASEURL, this goes through
     * BaseUrl.
     */
    public static String Lose= BaseUrl+"active/addUserWithU";

    /**
     * Same uservalue controller as the sign-in and points fields, with the
     * updateuservalue_info_add action.
     */
    public static String updateuservalue_info_add= BaseUrl+"uservalue/updateuservalue_info_add";


}
