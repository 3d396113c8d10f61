/*
 * Maps the integer type codes carried in chat JSON to enum constants, each of which keeps its wire
 * value in protocol. get checks every constant except MESSAGE_UNDEFINED one by one and falls back
 * to MESSAGE_UNDEFINED for any value that does not match. Callers such as the message factory
 * treat that fallback as "drop the message". isC2CMessageProtocol groups the two link-mic
 * constants.
 */
package com.eltalix.yanxishe.modules.tencent.message;

public enum MessageProtocol {
    /**
     * 用户文本消息
     */
    MESSAGE_SHOW_USER_TEXT(1),

    /**
     * 用户图片消息
     */
    MESSAGE_SHOW_USER_IMG(53),

    /**
     * 系统文本消息
     */
    MESSAGE_SHOW_SYSTEM_TEXT(210),

    /**
     * 营地行动
     */
    CHAT_TYPE_CAMP_ACTION(43),

    /**
     * 教官消息
     */
    MESSAGE_SHOW_HOST_MSG(45),

    /**
     * 输入框的情况下，用于检测发言的字段
     */
    MESSAGE_CONTROL_WORDS_CHECK(29),

    /**
     * 全站的公告消息
     */
    MESSAGE_SHOW_SYSTEM_ANNOUNCEMENT(3),

    /**
     * 其他情况
     */
    MESSAGE_UNDEFINED(999999999),

    /**
     * 连麦请求已通过
     */
    MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED(99902),

    /**
     * 关闭连麦
     */
    MESSAGE_C2C_LINKMIC_CLOSE(99904),

    /**
     * 讨论房状态
     */
    MESSAGE_DISCUSS_ROOM_STATUS(501),

    /**
     * 课程结束
     */
    MESSAGE_DISCUSS_ROOM_FINISH(502),

    /**
     * 被踢出教室
     */
    MESSAGE_DISCUSS_ROOM_KICKOUT(503),

    /**
     * 主持人将您拉入教室
     */
    MESSAGE_DISCUSS_ROOM_PULL_IN(504),

    /**
     * 讨论列表赞消息
     */
    MESSAGE_PRAISE(1001),

    /**
     * 话题切换
     */
    TOPIC_CHANGE_MSG(1101),

    /**
     * 组队发起状态改变
     */
    TEAM_STATUS_CHANGE_MSG(2101),

    /**
     * 展示组队消息
     */
    MESSAGE_SHOW_INVITE_JOIN_TEAM(2102),

    /**
     * 直播教室结束
     */
    LIVE_FINISH(22001004),

    /**
     * 用户角色（普通用户和讲师角色）改变
     */
    LIVE_USER_ROLE_CHANGE(22001008),

    /**
     * 连麦成功
     */
    LIVE_IN_CONN_MIKE(22001010),

    /**
     * 申请连麦成功
     */
    LIVE_APPLY_CONN_MIKE(22001011),

    /**
     * 切换课件
     */
    LIVE_COURSE_WARE_CHANGE(22001012),

    /**
     * 直播开始
     */
    LIVE_COURSE_LIVE_START(22001030),

    /**
     * 切换营地
     */
    CHAT_TYPE_SEND_CAMP_MSG(60001),

    /**
     * 切换直播地址
     */
    CHAT_TYPE_CHANGE_LIVE_STREAM_ADDRESS(100),

    /**
     * 讨论房在线人数改变通知
     */
    CHAT_TYPE_ON_LINE_USER_CHANGE_MSG(22001005),

    // 讨论房IM Start
    MESSAGE_DISCUSS_ROOM_V2_KEYWORD_LIST(30000001),
    /**
     * These discuss-room constants have no per-value docs; only their names and codes define them.
     */
    MESSAGE_DISCUSS_ROOM_V2_ECHO(30000002),
    MESSAGE_DISCUSS_ROOM_V2_INSTRUCTION(30000003),
    MESSAGE_DISCUSS_ROOM_V2_TIP_CLOSE(30000004),
    MESSAGE_DISCUSS_ROOM_V2_KEYWORD_ANIM(31000001),
    MESSAGE_DISCUSS_ROOM_V2_EMOTE(31000002),
    // 讨论房IM End

    ;

    /**
     * The wire value compared against the JSON "type" field. All codes in this enum are distinct,
     * so a lookup can match at most one constant.
     */
    public final int protocol;

    MessageProtocol(int protocol) {
        this.protocol = protocol;
    }

    /**
     * 判断给定值是否为C2C连麦扩展消息
     */
    public static boolean isC2CMessageProtocol(MessageProtocol protocol) {
        // Only these two constants count as C2C link-mic messages; any other value, including
        // null, gives false.
        return protocol == MESSAGE_C2C_LINKMIC_CLOSE || protocol == MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED;
    }

    /**
     * A linear chain of comparisons: because the codes are distinct, the check order does not
     * affect the result. A new constant must also get a line here, or its code will decode as
     * MESSAGE_UNDEFINED. For example, get(501) returns MESSAGE_DISCUSS_ROOM_STATUS and get(2)
     * returns MESSAGE_UNDEFINED.
     */
    public static MessageProtocol get(int value) {
        if (value == CHAT_TYPE_CAMP_ACTION.protocol) return CHAT_TYPE_CAMP_ACTION;
        if (value == MESSAGE_SHOW_USER_TEXT.protocol) return MESSAGE_SHOW_USER_TEXT;
        if (value == MESSAGE_SHOW_HOST_MSG.protocol) return MESSAGE_SHOW_HOST_MSG;
        if (value == MESSAGE_SHOW_USER_IMG.protocol) return MESSAGE_SHOW_USER_IMG;
        if (value == MESSAGE_SHOW_SYSTEM_TEXT.protocol) return MESSAGE_SHOW_SYSTEM_TEXT;
        if (value == MESSAGE_SHOW_SYSTEM_ANNOUNCEMENT.protocol)
            return MESSAGE_SHOW_SYSTEM_ANNOUNCEMENT;
        if (value == MESSAGE_DISCUSS_ROOM_KICKOUT.protocol) return MESSAGE_DISCUSS_ROOM_KICKOUT;
        if (value == MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED.protocol)
            return MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED;
        if (value == MESSAGE_C2C_LINKMIC_CLOSE.protocol) return MESSAGE_C2C_LINKMIC_CLOSE;
        if (value == MESSAGE_CONTROL_WORDS_CHECK.protocol) return MESSAGE_CONTROL_WORDS_CHECK;
        if (value == MESSAGE_DISCUSS_ROOM_STATUS.protocol) return MESSAGE_DISCUSS_ROOM_STATUS;
        if (value == MESSAGE_DISCUSS_ROOM_FINISH.protocol) return MESSAGE_DISCUSS_ROOM_FINISH;
        if (value == MESSAGE_DISCUSS_ROOM_PULL_IN.protocol) return MESSAGE_DISCUSS_ROOM_PULL_IN;
        if (value == MESSAGE_PRAISE.protocol) return MESSAGE_PRAISE;
        if (value == TOPIC_CHANGE_MSG.protocol) return TOPIC_CHANGE_MSG;
        if (value == TEAM_STATUS_CHANGE_MSG.protocol) return TEAM_STATUS_CHANGE_MSG;
        if (value == MESSAGE_SHOW_INVITE_JOIN_TEAM.protocol) return MESSAGE_SHOW_INVITE_JOIN_TEAM;
        if (value == LIVE_FINISH.protocol) return LIVE_FINISH;
        if (value == LIVE_USER_ROLE_CHANGE.protocol) return LIVE_USER_ROLE_CHANGE;
        if (value == LIVE_IN_CONN_MIKE.protocol) return LIVE_IN_CONN_MIKE;
        if (value == LIVE_APPLY_CONN_MIKE.protocol) return LIVE_APPLY_CONN_MIKE;
        if (value == LIVE_COURSE_WARE_CHANGE.protocol) return LIVE_COURSE_WARE_CHANGE;
        if (value == LIVE_COURSE_LIVE_START.protocol) return LIVE_COURSE_LIVE_START;
        if (value == CHAT_TYPE_SEND_CAMP_MSG.protocol) return CHAT_TYPE_SEND_CAMP_MSG;
        if (value == CHAT_TYPE_CHANGE_LIVE_STREAM_ADDRESS.protocol)
            return CHAT_TYPE_CHANGE_LIVE_STREAM_ADDRESS;
        if (value == CHAT_TYPE_ON_LINE_USER_CHANGE_MSG.protocol)
            return CHAT_TYPE_ON_LINE_USER_CHANGE_MSG;
        if (value == MESSAGE_DISCUSS_ROOM_V2_KEYWORD_LIST.protocol)
            return MESSAGE_DISCUSS_ROOM_V2_KEYWORD_LIST;
        if (value == MESSAGE_DISCUSS_ROOM_V2_ECHO.protocol)
            return MESSAGE_DISCUSS_ROOM_V2_ECHO;
        if (value == MESSAGE_DISCUSS_ROOM_V2_KEYWORD_ANIM.protocol)
            return MESSAGE_DISCUSS_ROOM_V2_KEYWORD_ANIM;
        if (value == MESSAGE_DISCUSS_ROOM_V2_EMOTE.protocol)
            return MESSAGE_DISCUSS_ROOM_V2_EMOTE;
        if (value == MESSAGE_DISCUSS_ROOM_V2_INSTRUCTION.protocol)
            return MESSAGE_DISCUSS_ROOM_V2_INSTRUCTION;
        if (value == MESSAGE_DISCUSS_ROOM_V2_TIP_CLOSE.protocol)
            return MESSAGE_DISCUSS_ROOM_V2_TIP_CLOSE;
        // Passing MESSAGE_UNDEFINED's own code also lands here, so the result is the same constant
        // either way.
        return MESSAGE_UNDEFINED;
    }
}
