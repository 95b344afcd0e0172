/*
 * Renders the comment list of a content item and supplies the data for that template's tags, and
 * also serves paged, approved comments as JSON. show loads the content and fills an interactive
 * template context with the content values, catalog, link, commit URL and totals, then runs the
 * template. getData and getReferData are invoked from tags with that context, reading Site.ID,
 * ContentType, Request.ContentID, Catalog.ID and data.ID from it. Every listing replaces the
 * stored anonymous marker in AddUser with a localized label. When the catalog's CommentRLSWord
 * setting is on, it also passes Content through BadWordBL.
 */
package com.fenvoza.comment.ui;

import com.fenvoza.comment.bl.CommentBL;
import com.fenvoza.comment.property.CommentLinkSensitiveWord;
import com.fenvoza.comment.property.CommentRLSWord;
import com.fenvoza.comment.property.CommentSenPriority;
import com.fenvoza.comment.property.CommentVerify;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCComment;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.wordmanage.bl.BadWordBL;

import java.util.ArrayList;
import java.util.List;

/**
 * 展现评论列表的模板
 */
public class CommentListUI extends UIFacade {

    @Priv(login = false)
    @Alias("comment/list")
    @Interactive("comment/template/comment_list.template.html")
    public void show(ZAction za) {
        // A zero or unknown ContentID is only logged, and no response is written.
        long contentID = $L("ContentID");
        if (contentID == 0) {
            LogUtil.error(Lang.get("Common.InvalidID"));
            return;
        }
        ZCContent content = new ZCContent();
        content.setID(contentID);
        if (!content.fill()) {
            LogUtil.error(Lang.get("Common.InvalidID"));
            return;
        }
        InteractiveTemplate clt = new InteractiveTemplate();
        AbstractExecuteContext context = clt.getContext(content.getSiteID(), null, User.isLogin());
        context.addDataVariable("CommitAction", "comment/commit");
        // A non-positive page index is stored back into the request as 1, so paging starts at the
        // first page.
        if ($I("PageIndex") <= 0) {// 分页索引
            Request.put("PageIndex", 1);
        }
        String link = ContentUtil.getContentLink(content, context); // 获取内容连接
        context.addDataVariable("ContentType", content.getContentTypeID());
        context.addDataVariable("ContentUrl", link);
        IContentType contentType = ContentTypeService.getContentType(content.getContentTypeID());
        // Without a registered content type, the template gets no Content variable.
        if (ObjectUtil.notEmpty(contentType)) {
            IContent ic = contentType.loadContent(content, null);
            context.addDataVariable("Content", ic.getValues());// 设置内容
        }
        ZCCatalog catalog = CatalogUtil.getDAO(content.getCatalogID());
        if (catalog != null) {
            context.addDataVariable("Catalog", catalog.toMapx());// 设置栏目
        }
        // CommitUrl joins FrontAppContext with the CommitAction added earlier, so CommitAction
        // must be set before this eval.
        context.addDataVariable("CommitUrl", context.eval("FrontAppContext") + context.eval("CommitAction"));
        context.addDataVariable("PersonTotal", CommentBL.getCommentPersonTotal(content));
        context.addDataVariable("CommentTotal", CommentBL.getCommentTotal(content));
        TemplateUtil.invokeInteractiveTemplate(context, za);
    }

    @Priv(login = false)
    @Alias("CommentList.getData")
    public DataTable getData(AbstractExecuteContext context) {
        // Each missing site, content type or content ID is logged and yields null, so the tag gets
        // no rows.
        long siteID = context.evalLong("Site.ID");
        if (siteID == 0) {
            LogUtil.info("模板上下文中没有注册当前站点的信息,无法进行标签的解析!请检查模板的注册!");
            return null;
        }
        String contentType = context.eval("ContentType");
        if (StringUtil.isEmpty(contentType)) {
            LogUtil.info("标签中没有填写需要展示评论的内容类型!");
            return null;
        }
        long contentID = context.evalLong("Request.ContentID");
        if (contentID == 0) {
            LogUtil.info("标签中没有填写需要展示评论的内容ID!");
            return null;
        }
        Q qb = new Q("select * from ZCComment where SiteID=?", siteID);
        qb.append(" and CatalogType=?", contentType);
        qb.append(" and RelaID=?", contentID);
        long catalogID = context.evalLong("Catalog.ID");
        // With review on, only comments flagged Y are shown; with review off, every comment not
        // flagged N is shown, including comments not yet reviewed.
        if (CommentVerify.getValue(catalogID)) {
            qb.append(" and VerifyFlag=? ", "Y");
        } else {
            qb.append(" and VerifyFlag<>?", "N");
        }
        qb.append(" order by ID desc");
        // A tag without a page size shows 2 comments per page.
        int pageSize = context.getPageSize();
        if (pageSize <= 0) {
            pageSize = 2;
        }
        // The page total is counted on the full filtered query before any paging.
        context.setPageTotal(DBUtil.getCount(qb));
        // Converts the 1-based request index to the 0-based index that fetch takes, for example 3
        // becomes 2; 0 stays 0.
        int pageIndex = context.evalInt("Request.PageIndex");
        if (pageIndex > 0) {
            pageIndex -= 1;
        }

        boolean flag = CommentRLSWord.getValue(catalogID);
        String priority = CommentSenPriority.getValue(catalogID);
        ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
        String commentLinkSensitiveWord = CommentLinkSensitiveWord.getValue(catalogID);

        DataTable dt = qb.fetch(pageSize, pageIndex);
        if (dt != null) {
            for (int i = 0; i < dt.getRowCount(); i++) {
                // The catalog's site ID, priority and link setting all feed BadWordBL's filtering
                // of each row's text.
                if (flag) {
                    dt.set(i, "Content", BadWordBL.dealContent(dt.getString(i, "Content"), catalog.getSiteID(), priority,
                            commentLinkSensitiveWord));
                }

                if ("_fenvoza_anonymous_".equals(dt.getString(i, "AddUser"))) {
                    dt.set(i, "AddUser", Lang.get("Comment.CommentService.dealCommit.Anonymous"));
                }
            }
            // An empty page gets one placeholder row whose Content is the default text in the
            // site's language, so the tag still shows a message.
            if (dt.getRowCount() == 0) {
                ZCComment schema = new ZCComment();
                schema.setContent(Lang.get(SiteUtil.getDAO(siteID).getLanguage(), "Comment.CmsCommentListTagDefault"));
                dt.insertRow(schema.toDataRow());
            }
            return dt;
        }

        return dt;
    }

    @Priv(login = false)
    @Alias("CommentList.getReferData")
    public DataTable getReferData(AbstractExecuteContext context) {
        long catalogID = context.evalLong("Catalog.ID");
        // data.ID is the comment row the enclosing list tag is currently rendering.
        long commentID = context.evalLong("data.ID");
        if (commentID == 0) {
            LogUtil.info("当前回复的ID没有获取到!");
            return null;
        }
        ZCComment schema = new ZCComment();
        schema.setID(commentID);
        // A failed load is only logged, and the referer check below decides the outcome.
        if (!schema.fill()) {
            LogUtil.info("当前回复的ID没有获取到!");
        }
        // CommentRefererID holds the IDs passed to in(...); the referenced comments pass the same
        // review filter as the list and are returned in ascending ID order.
        if (StringUtil.isNotNull(schema.getCommentRefererID())) {
            boolean flag = CommentRLSWord.getValue(catalogID);
            String priority = CommentSenPriority.getValue(catalogID);
            ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
            String commentLinkSensitiveWord = CommentLinkSensitiveWord.getValue(catalogID);
            Q qb = new Q().select("*").from("ZCComment").where().in("ID", schema.getCommentRefererID());
            if (CommentVerify.getValue(catalogID)) {
                qb.and().eq("VerifyFlag", "Y");
            } else {
                qb.and().ne("VerifyFlag", "N");
            }
            DataTable dt = qb.orderby("ID").fetch();
            for (int i = 0; i < dt.getRowCount(); i++) {
                if (flag) {
                    dt.set(i, "Content", BadWordBL.dealContent(dt.getString(i, "Content"), catalog.getSiteID(), priority,
                            commentLinkSensitiveWord));
                }
                if ("_fenvoza_anonymous_".equals(dt.getString(i, "AddUser"))) {
                    dt.set(i, "AddUser", Lang.get("Comment.CommentService.dealCommit.Anonymous"));
                }
            }
            // The row count is exposed to the template as ReplyConut.
            context.addDataVariable("ReplyConut", dt.getRowCount());
            return dt;
        } else {
            return null;
        }
    }

    @Priv(login = false)
    @Alias("Comment.bindListByRelaID")
    public void getCommentsJSON() {
        long relaID = $L("RelaID");
        long catalogID = $L("CatalogID");
        if (relaID != 0 && catalogID != 0) {
            int pageSize = $I("PageSize");
            int pageIndex = $I("PageIndex");
            // A page size of 0 becomes 20; getComments also turns negative sizes into 20.
            if (pageSize == 0)
                pageSize = 20;
            DataTable dt = getComments(relaID, catalogID, pageSize, pageIndex);
            String json = dataTableToJSON(dt);
            // The total counts all approved comments for the RelaID, not just the current page.
            int total = getCommentsTotal(relaID, catalogID);
            String message = "{\"total\":" + total + ",\"comments\":" + json + "}";
            success(message);
        } else {
            fail(Lang.get("Common.InvalidID"));
        }

    }

    /**
     * Each row becomes a case-insensitive map, and the list is serialised as a JSON array; a null
     * table gives null, which string concatenation writes as null.
     */
    private static String dataTableToJSON(DataTable dt) {
        if (dt == null)
            return null;
        List<Mapx<String, Object>> list = new ArrayList<Mapx<String, Object>>();
        for (DataRow dr : dt) {
            list.add(dr.toCaseIgnoreMapx());
        }
        return JSON.toJSONString(list);
    }

    @Priv(login = false)
    @Alias("comment/getlistbyrelaid")
    public void getCommentsJSON(ZAction za) {
        long relaID = $L("RelaID");
        long catalogID = $L("CatalogID");
        String varName = $V("VarName");
        // 变量名会直接写入脚本输出，只接受合法的标识符
        if (StringUtil.isNull(varName) || !varName.matches("[A-Za-z_$][\\w$.]*"))
            varName = "commentlistjson";
        if (relaID != 0 && catalogID != 0) {
            int pageSize = $I("PageSize");
            int pageIndex = $I("PageIndex");
            if (pageSize == 0)
                pageSize = 20;
            DataTable dt = getComments(relaID, catalogID, pageSize, pageIndex);
            String json = dataTableToJSON(dt);
            int total = getCommentsTotal(relaID, catalogID);
            // The response is a JavaScript assignment of the form name={...}, with result "true",
            // the total and the comments array.
            String message = varName + "={\"result\":\"true\",\"total\":" + total + ",\"comments\":" + json + "}";
            za.writeHTML(message);
        } else {
            za.writeHTML(varName + "={\"result\":\"false\",\"message\":\"" + Lang.get("Common.InvalidID") + "\"}");
        }

    }

    /**
     * Counts every comment whose RelaID matches and whose VerifyFlag is Y.
     */
    private int getCommentsTotal(long relaID, long catalogID) {
        Q qb = new Q("select * from ZCComment where RelaID=? and VerifyFlag = ?", relaID, "Y");
        return DBUtil.getCount(qb);
    }

    /**
     * Returns approved comments for the RelaID, newest first, paged from a 1-based index, for
     * example PageIndex 2 becomes fetch page 1.
     */
    private DataTable getComments(long relaID, long catalogID, int pageSize, int pageIndex) {
        Q qb = new Q("select * from ZCComment where RelaID=? and VerifyFlag = ? order by ID desc", relaID, "Y");
        if (pageSize <= 0) {
            pageSize = 20;
        }
        if (pageIndex > 0) {
            pageIndex -= 1;
        }

        DataTable dt = qb.fetch(pageSize, pageIndex);
        // The filtering uses the site that owns the catalog, together with that catalog's priority
        // and link settings.
        if (CommentRLSWord.getValue(catalogID)) {
            String commentLinkSensitiveWord = CommentLinkSensitiveWord.getValue(catalogID);
            String priority = CommentSenPriority.getValue(catalogID);
            for (DataRow dr : dt) {
                String content = dr.getString("Content");
                dr.set("Content", BadWordBL.dealContent(content, CatalogUtil.getSiteID(catalogID), priority, commentLinkSensitiveWord));
            }
            return dt;
        }
        return dt;
    }
}
