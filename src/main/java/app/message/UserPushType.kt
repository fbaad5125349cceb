/*
 * Declares user message type codes as properties delegated through list, each created with one
 * numeric code. The helper functions test an incoming code against these properties to classify
 * it.
 */
package app.message

import app.delegate.ListHolder
import app.delegate.list

/**
 * 用户消息
 */
object UserPushType : ListHolder<Int>() {
    //审核结果
    val auditResult by list<Int>(12001)
    //注册成功
    val register by list<Int>(50001)
    //账号被禁用
    val disable by list<Int>(50101)
    //账号被冻结
    val freeze by list<Int>(50102)
    //账号永久禁用
    val ban by list<Int>(50103)
    //关注
    val follow by list<Int>(50201)
    //是否为互动类消息（关注、评论点赞、投稿点赞）
    fun isInteraction(dataType: Int): Boolean {
        // True only for the follow, commentLike and storyLike properties, which are declared with
        // 50201, 60003 and 60101. Codes such as privateMsg or commentNew return false. The object
        // is fully initialised before any call, so reading properties declared below this function
        // is fine.
        return dataType == follow || dataType == commentLike || dataType == storyLike
    }
    //私信
    val privateMsg by list<Int>(50202)
    //评论新消息
    val commentNew by list<Int>(60001)
    //评论回复
    val commentReply by list<Int>(60002)
    //评论点赞
    val commentLike by list<Int>(60003)
    //投稿点赞
    val storyLike by list<Int>(60101)
    //用户收藏
    val userFavourite by list<Int>(60102)
    //管理员删除评论
    val adminCommentDelete by list<Int>(60201)
    //管理员删除
    val adminDelete by list<Int>(60202)
    //管理员屏蔽评论
    val shield by list<Int>(60203)
    //参与投票
    val vote by list<Int>(60301)
    //流量事件
    val trafficEvent by list<Int>(60302)
    //意见反馈回复
    val feedbackReply by list<Int>(70001)
    //服务推送
    val servicesPush by list<Int>(100000)
    /**
     * Matches only the servicesPush property, which is declared with 100000. Every other code,
     * including petRemind, returns false.
     */
    fun isServicesPush(dataType: Int): Boolean {
        return dataType == servicesPush
    }
    //宠物提醒
    val petRemind by list<Int>(80001)
}
