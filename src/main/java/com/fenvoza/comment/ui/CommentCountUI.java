/*
 * Answers with the number of commenters and the number of comments for the content item given by
 * the contentid parameter, as JSON with PersonTotal and CommentTotal. The two routes differ only
 * in how they write the JSON. Both write a plain "0" through writeHTML when no content row matches
 * the id.
 */
package com.fenvoza.comment.ui;

import com.fenvoza.comment.bl.CommentBL;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.schema.ZCContent;

/**
 * 显示评论统计信息
 */
public class CommentCountUI extends UIFacade {
    @Priv(login = false)
    @Alias("comment/count")
    public void commentCount(ZAction za) {
        ZCContent c = new ZCContent();
        c.setID($L("contentid"));
        // A missing or unknown contentid gives the bare text 0 instead of a JSON object, so
        // callers must handle both shapes.
        if (!c.fill()) {
            za.writeHTML("0");
            return;
        }
        za.end(getCommentCount(c));
    }

    @Priv(login = false)
    @Alias("app/comment/count")
    public void appCommentCount(ZAction za) {
        ZCContent c = new ZCContent();
        c.setID($L("contentid"));
        if (!c.fill()) {
            za.writeHTML("0");
            return;
        }
        za.writeHTML(getCommentCount(c));
    }

    private String getCommentCount(ZCContent content) {
        JSONObject json = new JSONObject();
        json.put("PersonTotal", CommentBL.getCommentPersonTotal(content));
        json.put("CommentTotal", CommentBL.getCommentTotal(content));
        return json.toString();
    }
}
