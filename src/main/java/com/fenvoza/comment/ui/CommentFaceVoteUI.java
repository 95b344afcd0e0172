/*
 * Records a "face" vote on a content item. When the catalog's CommentFaceLimit is on, a client IP
 * that already voted on the item is turned away. Otherwise the per-content, per-face tally row in
 * ZCFaceVote is created or incremented, and one ZCFaceVoteIP row logs the voter, with both writes
 * in a single transaction. The reply is JSON with Status and Message.
 */
package com.fenvoza.comment.ui;

import com.fenvoza.comment.property.CommentFaceLimit;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCFaceVote;
import com.fenvoza.schema.ZCFaceVoteIP;

import java.util.Date;

@Alias("CommentFaceVote")
public class CommentFaceVoteUI extends UIFacade {
    @Priv(login = false)
    public void add(ZAction za) {
        String faceId = $V("faceId");
        String catalogID = $V("CatalogID");
        // Long.parseLong throws when CatalogID is missing or not numeric, so nothing is written in
        // that case.
        boolean commentFaceLimit = CommentFaceLimit.getValue(Long.parseLong(catalogID));
        String cmntCheckbox = $V("CmntCheckbox");
        long contentID = $L("ContentID");
        JSONObject json = new JSONObject();
        if (commentFaceLimit) {
            // This counts every earlier vote from this IP on the content, whatever face it was
            // for, so one vote on any face blocks further votes; the check runs outside the
            // transaction below.
            int countIp = new Q("select count(*) as count from ZCFaceVoteIP where RelaID=? and VoteIP=? ",
                    new Object[]{Long.valueOf(contentID), Request.getClientIP()}).executeInt();
            if (countIp >= 1) {
                json.put("Status", false);
                json.put("Message", Lang.get("Comment.ExistClientIp"));
                za.end(json.toString());
                return;
            }
        }
        long memberID = Member.getUID();
        String memberName = Member.getUserName();
        // Any non-null checkbox value, or having no user name, records the voter under the
        // localized anonymous label.
        if (StringUtil.isNotNull(cmntCheckbox) || StringUtil.isEmpty(memberName)) {
            memberName = Lang.get("Comment.CommentService.dealCommit.Anonymous");
        }
        ZCFaceVote commentFaceVote = new ZCFaceVote();
        Transaction tran = new Transaction();

        // Grouping by ID yields one row per tally record; only the first row is used below.
        DataTable dt = new Q(
                "select ID,count(*),faceid,VoteResult from ZCFaceVote where RelaID=? and faceid =? group by ID,faceid,VoteResult ",
                new Object[]{contentID, faceId}).executeDataTable();
        // With no tally yet, a row is created with VoteResult 1, the catalog's inner code, the
        // other fields copied from the request, and an ID from the NewTableID sequence.
        if (dt.getRowCount() == 0) {
            commentFaceVote.setVoteResult(1L);
            commentFaceVote.setRelaID(contentID);
            commentFaceVote.setCatalogInnerCode(CatalogUtil.getDAO(catalogID).getInnerCode());
            commentFaceVote.setFaceId(faceId);
            commentFaceVote.setValue(Request);
            commentFaceVote.setAddTime(new Date());
            commentFaceVote.setMemberID(memberID);
            commentFaceVote.setMemberName(memberName);
            commentFaceVote.setID(NoUtil.getMaxID("NewTableID"));
            tran.insert(commentFaceVote);
        } else {
            commentFaceVote.setID(dt.getLong(0, "ID"));
            // fill loads the stored columns so the update rewrites the whole record; only
            // VoteResult changes, for example 4 becomes 5, and the stored member fields are kept.
            commentFaceVote.fill();
            commentFaceVote.setVoteResult(dt.getLong(0, "VoteResult") + 1);
            tran.update(commentFaceVote);
        }

        ZCFaceVoteIP faceVoteIP = new ZCFaceVoteIP();
        faceVoteIP.setAddTime(new Date());
        faceVoteIP.setMemberID(memberID);
        faceVoteIP.setMemberName(memberName);
        faceVoteIP.setID(NoUtil.getMaxID("NewTableID"));
        // RelaID is taken again from the raw ContentID string rather than from the parsed
        // contentID.
        faceVoteIP.setRelaID($V("ContentID"));
        faceVoteIP.setContentType($V("ContentType"));
        faceVoteIP.setFaceId(faceId);
        faceVoteIP.setVoteIp(Request.getClientIP());
        tran.insert(faceVoteIP);

        // The tally and the IP log commit together; on failure the transaction's exception text is
        // appended to the message.
        if (tran.commit()) {
            json.put("Status", true);
            json.put("Message", Lang.get("Common.ExecuteSuccess"));
        } else {
            json.put("Status", false);
            json.put("Message", Lang.get("Common.ExecuteFailed") + ":" + tran.getExceptionMessage());
        }
        za.end(json.toString());
    }
}
