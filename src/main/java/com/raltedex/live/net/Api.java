/*
 * Builds request URLs from a base domain plus a relative action path and keeps the catalogue of
 * those paths as string constants. getDomain reads the live.api system property. When that
 * property is unset, it builds an https address from the host at apiIndex in hp, on port 8080,
 * with an api/ path. getUrl appends an action path to that base. checkIp can move apiIndex to the
 * first host that answers a ping, so it has to run before URLs are built for its choice to take
 * effect.
 */
package com.raltedex.live.net;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Api {

    /**
     * Index into hp read by getDomain. checkIp moves it forward and resets it to 0 when every host
     * fails, so it stays within the array.
     */
    public static int apiIndex;

    public static boolean sIsInnerApi = true;

    /**
     * Hosts tried by checkIp in array order; with only one entry, apiIndex always ends at 0.
     */
    private static String[] hp = {"api.live-service.example"};


    /**
     * actionUrl is one of the relative constants below, which carry no leading slash because
     * getDomain already ends with one. For example, API_LOGIN yields the domain followed by
     * 1/auth/login.
     */
    public static String getUrl(String actionUrl) {
        return getDomain() + actionUrl;
    }

    /**
     * Setting the live.api system property replaces the whole base, including scheme, host, port
     * and path, so hp and apiIndex no longer matter.
     */
    public static String getDomain() {
        return System.getProperty("live.api", "https://" + hp[apiIndex] + ":8080/api/");
    }


    /**
     * Advances apiIndex past every host whose ping fails and returns true as soon as one answers,
     * leaving apiIndex on it. Traced with the single host: if it answers, the loop body never runs
     * and true comes back with apiIndex 0. If it does not, apiIndex becomes 1, reaches hp.length,
     * is reset to 0, and false comes back. Each failed host can cost up to the 3 second ping
     * timeout, so a call on the main thread stalls the UI that long.
     */
    public static boolean checkIp() {
        while (ping(hp[apiIndex])) {
            apiIndex++;
            if (apiIndex >= hp.length) {
                apiIndex = 0;
                return false;
            }
        }
        return true;
    }


    /**
     * Ping server
     *
     * @param host
     * @return 不通时返回true
     */
    private static final boolean ping(String host) {
        Process process = null;
        try {
            java.lang.Runtime runtime = java.lang.Runtime.getRuntime();
            // "-c 1" ping1次
            // "-w 3" ping超时3秒
            process = runtime.exec("ping -c 1 -w 3 " + host);

            // Draining the command's output before waitFor keeps the child process from blocking
            // on a full output pipe.
            InputStream is = process.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuffer sb = new StringBuffer();

            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            // Exit status 0 means a reply arrived. Any other status, such as a timeout, counts as
            // unreachable.
            int result = process.waitFor();

            // 如果连通，返回false，结束while循环
            if (result != 0) {
                return true;
            }
        } catch (Exception e) {
            // Failing to start or read the command, or being interrupted while waiting, counts the
            // same as an unreachable host, so checkIp moves on to the next one.
            return true;
        }
        return false;
    }

    /**
     * 注册
     */
    public static final String API_REGISTER = "1/auth/register";
    /**
     * 登录
     */
    public static final String API_LOGIN = "1/auth/login";
    /**
     * 设置密码
     */
    public static final String API_RESET_PWORD = "1/auth/reset";
    /**
     * 获取验证码
     */
    public static final String API_SEND_CODE = "1/auth/sendcode";
    /**
     * 验证码登录
     */
    public static final String API_LOGIN_CODE = "1/auth/logincode";
    public static final String LOGIN_SECRET_KEY = "YOUR_LOGIN_SECRET_KEY";
    /**
     * Every action path here follows the pattern 1/module/action. Pass it through getUrl rather
     * than using it alone, since it has no scheme or host.
     */
    public static final String API_AUTH_RPCTOKEN = "1/auth/zootoken";

    /**
     * 版本更新
     */
    public static final String VERSION_UPDATE_ONLINE = "1/version/android";

    /**
     * 关注用户
     */
    public static final String API_MODIFY_FANS = "1/user/fans";
    /**
     * 取消并且删除关注
     */
    public static final String API_DELFANS = "1/user/delfans";
    public static final String API_USER_FOLLOWS = "1/user/follows";
    public static final String API_MY_FOLLOWS = "1/user/centerfols";

    /**
     * 用户信息接口
     */
    public static final String API_USER_HOMEPAGE = "1/user/homepage";
    /**
     * 我关注的直播(用户个人中心)
     */
    public static final String API_SUPLIST = "1/user/suplist";
    /**
     * 修改昵称
     */
    public static final String API_MODIFY_NICKNAME = "1/user/nickname";
    public static final String API_MODIFY_AVATAR = "1/user/avatar";
    /**
     * 默认城市
     */
    public static final String API_USER_CITY = "1/user/city";
    public static final String API_USER_BIRTHDAY = "1/user/birthday";

    public static final String API_MODIFY_SIGNATURE = "1/user/signature";
    public static final String API_MODIFY_SEX = "1/user/sex";
    public static final String API_MODIFY_JOB = "1/user/vocation";

    public static final String API_FORGET_PASSWORD = "";

    /**
     * 用户历史消费
     */
    public static final String API_RECEIVE_LIST = "1/user/userReciveList";
    /**
     * 用户历史充值
     */
    public static final String API_PAY_LIST = "1/user/userPayList";

    /**
     * 主页轮播图
     */
    public static final String API_MAIN_BANNERS = "1/main/banners";
    /**
     * The 1/main module also holds API_MAIN_BANNERS, API_MAIN_INSTALLSTART and API_FEEDBACK.
     */
    public static final String API_MAIN_GETLEVELCONFIG = "1/main/getLevelConfig";


    /**
     * 邀请短信
     */
    public static final String API_INVITE = "1/auth/inviteMsg";

    /**
     * 首页推荐数据:API_ROOM_HOT
     */
    public static final String API_SEARCH_RECOMMEND = "1/room/getrecommend";

    public static final String API_ROOM_LIVE_LIST = "1/room/livelist";

    /**
     * 首页推荐数据:API_ROOM_RECOMMENDTATION
     */
    public static final String API_ROOM_RECOMMEND_LIST = "1/room/recommend";

    public static final String API_GET_FOLLOWS = "1/room/getfollows";

    /**
     * 直播初始化 API_ROOM_INIT_LIVE
     */
    public static final String API_LIVE_SET = "1/live/set";
    public static final String API_LIVE_GET_INFO = "1/live/getInfo";
    public static final String API_LIVE_LIVE = "1/live/live";
    public static final String API_LIVE_LIVEINFO = "1/live/liveinfo";
    public static final String API_LIVE_LIKES = "1/live/likes";

    /**
     * 发起推流
     */
    public static final String API_ROOM_SWITCH = "1/room/switch";
    /**
     * 进入直播间
     */
    public static final String API_ROOM_ENTER = "1/room/enter";
    /**
     * 离开直播间
     */
    public static final String API_ROOM_EXIT = "1/room/exit";
    /**
     * 开播扣费
     */
    public static final String API_ROOM_PAY = "1/pay/minute";
    /**
     * Shares the 1/pay module with API_ROOM_PAY but ends in onceMin instead of minute, so the two
     * reach different actions.
     */
    public static final String API_ROOM_PAY_STEP = "1/pay/onceMin";
    /**
     * 同步直播的直播数
     */
    public static final String API_ROOM_SYCH_LIVEING_LIST = "1/room/sychLivingList";
    /**
     * Same path as API_LIVING_USER_INFO below, so either constant reaches one endpoint.
     */
    public static final String API_ROOM_USERINFOINROOM = "1/room/userinfoinroom";

    /**
     * 举报接口
     */
    public static final String API_REPORT = "1/live/report";

    /**
     * 直播间内弹幕消息
     */
    public static final String API_ROOM_DANMAKU = "1/room/danmaku";

    /**
     * 接口：送现金红包
     */
    public static final String API_SEND_ENVELOPE = "1/live/sendenvelope";

    public static final String API_TOKEN_QINIU = "1/token/qiniu";
    public static final String API_ROOM_GETGIFTLIST = "1/room/getGiftList";
    public static final String API_ROOM_SENDGIFT = "1/room/sendgift";
    public static final String API_TRY_ENVELOPE = "1/live/tryenvelope";
    /**
     * 接口：查询体验红包列表
     */
    public static final String API_TRY_ENVELOPE_LIST = "1/live/getenvelopelist";
    /**
     * 接口：查询体验红包状态，是否已经抢过
     */
    public static final String API_CHECK_ENVELOPE = "1/live/checktriedenvelopelist";

    /**
     * 绑定微博账号已认证
     */
    public static final String API_SINA_WB_VERIFIED = "1/user/bindWeiboVrified";
    /**
     * 解绑微博账号未认证
     */
    public static final String API_SINA_WB_UNVERIFIED = "1/user/unbindWeiboVrified";
    /**
     * 直播间观众列表
     */
    public static final String API_ROOM_AUDIENCE = "1/room/audience";
    /**
     * 绑定手机号
     */
    public static final String API_USER_BINDMOBILE = "1/user/bindmobile";

    public static final String API_LETTER_SEND = "1/letter/send";
    public static final String API_LETTER_GETUSERLIST = "1/letter/getUserList";
    /**
     * This constant and API_LETTER_DELETE_USER hold the same path, so both reach one endpoint and
     * need changing together.
     */
    public static final String API_LETTER_DELETEUSER = "1/letter/deleteUser";
    public static final String API_LETTER_DELETE_USER = "1/letter/deleteUser";

    /**
     * The only path in the 1/service module.
     */
    public static final String API_SERVICE_RANDOM = "1/service/random";


    /**
     * 主播管理（管理员查看所有主播列表）
     */
    public static final String API_LIVING_ANCHOR_MANAGE = "1/live/anchormanage";
    /**
     * 踢人
     */
    public static final String API_LIVING_KICK = "1/live/kick";
    /**
     * 禁言
     */
    public static final String API_LIVING_SILENT = "1/live/silent";
    /**
     * 观众信息
     */
    public static final String API_LIVING_USER_INFO = "1/room/userinfoinroom";
    /**
     * 关闭房间
     */
    public static final String API_LIVING_CLOSE_ROOM = "1/live/closeroom";
    /**
     * 打开房间
     */
    public static final String API_LIVING_OPEN_ROOM = "1/live/openroom";
    /**
     * 封号（禁播）
     */
    public static final String API_LIVING_BAN_ACCOUNT = "1/admin/updateUserAccountStatus";
    /**
     * 结束直播
     */
    public static final String API_LIVING_CLOSE_LIVING = "1/live/closeliving";

    /************************************** 群接口 *****************************************/

    /**
     * 新建群组
     */
    public static final String API_GROUP_ADDGROUP = "1/group/addGroup";
    /**
     * 加入群组
     */
    public static final String API_GROUP_ENTRYGROUP = "1/group/entryGroup";
    /**
     * 退出群组
     */
    public static final String API_GROUP_LEAVEGROUP = "1/group/leaveGroup";
    /**
     * 群详情
     */
    public static final String API_GROUP_GETGROUPMAIN = "1/group/getGroupMain";
    /**
     * 群成员列表
     */
    public static final String API_GROUP_GETGROUPMEMBERLIST = "1/group/getGroupMemberList";
    /**
     * 修改群名称
     */
    public static final String API_GROUP_MODIFYGROUPNAME = "1/group/modifyGroupName";
    /**
     * 修改群公告
     */
    public static final String API_GROUP_MODIFYNOTICE = "1/group/modifyNotice";
    /**
     * 修改用户在本群名字昵称
     */
    public static final String API_GROUP_MODIFYUSERNAME = "1/group/modifyUserName";
    /**
     * 阅读群内公告
     */
    public static final String API_GROUP_READGROUPMSG = "1/group/readGroupMsg";
    /**
     * 添加/移除群管理员
     */
    public static final String API_GROUP_SETADMIN = "1/group/setAdmin";
    /**
     * 踢出用户
     */
    public static final String API_GROUP_KICKMEMBER = "1/group/kickMember";
    /**
     * 设置禁言
     */
    public static final String API_GROUP_SETGAG = "1/group/setGag";
    /**
     * 获取群聊成员聊天状态
     */
    public static final String API_GROUP_GETUSERSTATUS = "1/group/getUserStatus";
    /**
     * 获取加入群列表
     */
    public static final String API_GROUP_GETJOINGROUP = "1/group/getJoinGroup";
    /**
     * 获取可管理的群列表
     */
    public static final String API_GROUP_GETMYGROUP = "1/group/getMyGroup";
    /**
     * 公聊广场会话链接
     */
    public static final String API_SQUARE_ENTRY = "1/square/entry";
    /**
     * 拉取聊天记录
     */
    public static final String API_SQUARE_GETCHATRECORD = "1/square/getChatRecord";
    /**
     * 广场退出
     */
    public static final String API_SQUARE_QUIT = "1/square/quit";
    /**
     * 设置管理员
     */
    public static final String API_GROUP_SETUP = "1/group/setUp";

    /**********************************
     * 提现接口
     *****************************************/
    /**
     * 查询 账户余额
     */
    public static final String API_BALANCE_MONEY = "1/pay/moneyList";
    /**
     * 交易记录
     */
    public static final String API_TXLIST = "1/user/exchangeList";
    /**
     * 绑定银行卡
     */
    public static final String API_USER_BIND_CARD = "1/user/bindBank";
    /**
     * 检查是否绑定银行卡
     */
    public static final String API_BIND_BANK = "1/user/hasBindBank";
    /**
     * 提现
     */
    public static final String API_USER_TIXIAN = "1/user/tixian";
    public static final String API_WITHDRAW = "1/user/withdraw";

    /**
     * 服务
     *****************************************/
    /**
     * 修改push开关状态
     */
    public static final String API_CHANGE_PUSHSTATUS = "1/user/pushswitch";
    /**
     * 检测昵称是否重复
     */
    public static final String API_USER_NAMEVALIDATE = "1/user/nameValidate";
    /**
     * 房间数据接口
     */
    public static final String API_USER_USERDATA = "1/user/userdata";

    /********************************** 点播接口 ********************************************/
    /**
     * 根据省份精确查询
     */
    public static final String API_SEARCH_ALL = "1/search/all";
    /**
     * 按省份匹配出所有老师的当前状态信息
     */
    public static final String API_VOD_GETPROVICELIST = "1/vod/getProviceList";
    /**
     * 好友申请
     */
    public static final String API_VOD_REGISTER = "1/vod/register";
    /**
     * 申请列表
     */
    public static final String API_VOD_GETREGISTERLIST = "1/vod/getRegisterList";
    /**
     * 校友点播
     */
    public static final String API_VOD_CALL = "1/vod/call";
    /**
     * 点播通话记录
     */
    public static final String API_VOD_GETCALLRECORDLIST = "1/vod/getCallRecordList";
    /**
     * 群校友点播
     */
    public static final String API_VOD_GROUPCALL = "1/vod/groupCall";
    /**
     * 获取群打赏记录
     */
    public static final String API_VOD_GETSENDGIFTS = "1/vod/getSendGifts";
    /**
     * 校友点播 发送点赞
     */
    public static final String API_VOD_LIKE = "1/vod/like";
    /**
     * 获取所有赠送记录（群和个人）
     */
    public static final String API_VOD_GETALLSENDGIFTS = "1/vod/getAllSendGifts";
    /**
     * 用户被点播或申请的话获取待接听列表
     */
    public static final String API_WAIT_CALL_LIST = "1/vod/getWaitCallList";


    /**
     * 图片管理
     *****************************************/
    /**
     * 图片管理列表
     */
    public static final String API_PICTURE_PICDATA = "1/picture/picdata";
    /**
     * 增加图片
     */
    public static final String API_PICTURE_ADDPIC = "1/picture/addPic";
    /**
     * 删除图片
     */
    public static final String API_PICTURE_DELPIC = "1/picture/delPic";

    /**************************************** 首次安装上传接口 ********************************************/
    /**
     * 首次安装上传数据
     */
    public static final String API_MAIN_INSTALLSTART = "1/main/installStart";

    /**************************************** 黑名单接口 ********************************************/
    /**
     * 设置黑名单 添加移除
     */
    public static final String API_SET_BLACK = "1/user/setBlack";
    public static final String API_ALL_LIVE_HOT = "1/room/allhot";
    /**
     * 意见反馈
     */
    public static final String API_FEEDBACK = "1/main/feedback";

    /**
     * Another 1/auth path next to API_LOGIN and API_LOGIN_CODE, ending in login3rd.
     */
    public static final String API_AUTH_THIRD_LOGIN = "1/auth/login3rd";
    /**
     * 分享成功
     */
    public static final String API_SHARE = "1/user/shareInfo";

    public static final String API_USER_WEALTH_TOTAL = "1/user/wealthTotal";
}
