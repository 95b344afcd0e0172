/*
 * Handles front-end submission of comments and replies, where both public endpoints delegate to
 * one private method that returns a JSON object with Status and Message. The input is validated by
 * CommentCheck. A non-zero ParentID makes the comment a reply to an existing comment; otherwise a
 * new top-level comment is added, and both cases use the current transaction. After the commit,
 * the reply message depends on whether the comment's catalog requires review and whether the
 * comment is a reply. Score and level are updated only when no review is required and a member is
 * known. The AfterCommentCommit extension point runs after any successful first commit.
 */
package com.fenvoza.comment.ui;

import com.fenvoza.comment.bl.CommentBL;
import com.fenvoza.comment.bl.CommentCheck;
import com.fenvoza.comment.code.CommentTypeCode;
import com.fenvoza.comment.property.CommentVerify;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.bl.LevelBL;
import com.fenvoza.member.bl.MemberScoreBL;
import com.fenvoza.member.bl.ScoreExecutor;
import com.fenvoza.schema.ZCComment;
import com.fenvoza.schema.ZCMember;

public class CommentCommitUI extends UIFacade {

    @Priv(login = false)
    @Alias("app/comment/commit")
    public void appSaveComment(ZAction za) {
        // The app route sends the same JSON through writeJS, while the comment/commit route below
        // sends it through end.
        za.writeJS(saveComment().toString());
    }

    @Priv(login = false)
    @Alias("comment/commit")
    public void saveComment(ZAction za) {
        za.end(saveComment().toString());
    }

    private JSONObject saveComment() {
        long relaID = $L("ContentID");
        String title = $V("Title");
        String content = $V("CmntContent");
        // Blank content becomes the empty string, so CommentCheck and CommentBL always receive a
        // String.
        if (StringUtil.isEmpty(content)) {
            content = "";
        }
        int score = $I("ContentScore");
        String tag = $V("Tag");
        // Only the exact value "true" marks the comment as anonymous; any other value, or a
        // missing field, gives a named comment.
        boolean isAnonymous = "true".equals($V("CmntCheckbox"));// 是否匿名评论,字符串的"true"在js中代表true
        long parentID = $L("ParentID");
        // 对评论验证
        CommentCheck check = new CommentCheck(relaID, content, Member.getUID());
        // 如果评论不可用
        if (!check.isValid()) {
            // A failed check returns Status false with the checker's own message before anything
            // is written.
            return getMessage(false, check.getMessage());
        }

        String language = check.getLanguage();
        ZCMember m = check.getMember();
        Transaction trans = Current.getTransaction();
        ZCComment comment = null;
        if (parentID != 0) {
            ZCComment parent = new ZCComment();
            parent.setID(parentID);
            // The parent must exist, otherwise the reply is refused with InvalidID in the language
            // chosen by the checker; Title, ContentScore and Tag are not passed on for replies.
            if (!parent.fill()) {
                return getMessage(false, Lang.get(language, "Common.InvalidID"));
            }
            comment = CommentBL.replyComment(parent, content, m, isAnonymous, Request.getClientIP(), trans);
        } else {
            // In this branch parentID is always 0.
            comment = CommentBL.addComment(check.getContent(), parentID, title, content, score, tag, m, Request.getClientIP(),
                    isAnonymous, trans);
        }
        JSONObject result = null;
        if (trans.commit()) {
            // When the catalog requires review, the message tells a top-level commenter to wait
            // for review, and no score or level change is made.
            if (CommentVerify.getValue(comment.getCatalogID())) {
                if (CommentTypeCode.isReply(comment.getType())) {
                    result = getMessage(true, Lang.get(language, "Comment.CommentCommitUI.saveComment.ReplySaveSuccess"));
                } else {
                    // 等待审核提示
                    result = getMessage(true, Lang.get(language, "Comment.CommentService.dealSubmmit.SubmmitSuccessWaitCheck"));
                }
            } else {
                // 评论成功提示
                if (CommentTypeCode.isReply(comment.getType())) {
                    result = getMessage(true, Lang.get(language, "Comment.CommentCommentUI.CommitReplySuccess"));
                } else {
                    result = getMessage(true, Lang.get(language, "Comment.CommentService.dealSubmmit.CommitSuccess"));
                }
                // 修改积分和等级
                if (m != null) {
                    ScoreExecutor se = MemberScoreBL.getScoreExecutor();
                    se.addScoreLog(m.getID(), "AddComment", comment.getSiteID(), comment.getID());
                    LevelBL.changeLevel(m.getID(), "Default", trans);
                    se.commit(trans);
                    trans.commit();
                }
            }
            // 扩展点：评论提交后
            ExtendManager.invoke("com.fenvoza.comment.extend.AfterCommentCommit", new Object[] { Request });

        } else {
            // On a failed commit, the wording still depends on whether the built comment is a
            // reply.
            if (CommentTypeCode.isReply(comment.getType())) {
                result = getMessage(false, Lang.get(language, "Comment.CommentCommitUI.CommitReplayFailed"));
            } else {
                // 评论失败提示
                result = getMessage(false, Lang.get(language, "Comment.CommentService.dealSubmmit.CommitFailed"));
            }
        }
        return result;
    }

    /**
     * Builds the {"Status": ..., "Message": ...} object that every branch of saveComment returns.
     */
    private JSONObject getMessage(boolean status, String message) {
        JSONObject json = new JSONObject();
        json.put("Status", status);
        json.put("Message", message);
        return json;
    }

}
