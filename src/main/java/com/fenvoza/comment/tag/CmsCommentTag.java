/*
 * Renders the front-end comment widget for one content item. onTagStart resolves the content and
 * checks that commenting is enabled. It then gathers the widget settings into a map, writes them
 * as JSON assigned to window.variablesForComment, and follows that with the markup from
 * getComment. getComment either renders the interactive comment template inline through getHtml,
 * or writes it to a per-content include file and returns an SSI include. CommentListUrl must be in
 * the context before getComment runs, because getHtml reads it back from there.
 */
package com.fenvoza.comment.tag;

import com.fenvoza.comment.bl.CommentBL;
import com.fenvoza.comment.property.CommentLogin;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.JSONUtil;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.staticize.tag.SimpleTag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CmsCommentTag extends SimpleTag {

    /**
     * Optional attribute; 0 means take Content.ID from the template context.
     */
    private long contentID;// 可以直接传入ZCContent 的主键
    /**
     * Copied into CheckDisplay; when empty, "true" is used instead.
     */
    private String type;

    public List<TagAttr> getTagAttrs() {

        List<TagAttr> list = new ArrayList<TagAttr>();
        list.add(new TagAttr("contentID", false, 8, "@{Comment.ContentID}"));
        list.add(new TagAttr("type", false, 1, "@{Comment.CommentDisplayType}"));
        return list;
    }

	@Override
	@Interactive("comment/template/comment_comment.template.html")
    public int onTagStart() throws TemplateRuntimeException {
		long siteID = context.evalLong("Site.ID");
		// Without a site, or later without a usable content ID, the tag writes nothing and returns
		// 0.
		if (siteID == 0) {
			LogUtil.info("模板上下文中没有注册当前站点的信息,无法进行标签的解析!请检查模板的注册!");
			return 0;
		}
		if (contentID == 0) {
			contentID = context.evalLong("Content.ID");
		}
		if (contentID == 0) {
			LogUtil.info("标签中没有获取到内容ID!");
			return 0;
		}
		
		long catalogID = context.evalLong("Catalog.ID");
		String configProps = context.eval("ConfigProps");
		ZCContent dao = new ZCContent();
		// For the content being rendered, the context's Content map is reused, so there is no
		// database read and the context's catalog ID and ConfigProps stay. Any other ID is loaded
		// from ZCContent, and that record's own catalog and config props replace them.
		if (contentID == context.evalLong("Content.ID")) {
			dao.setValue(context.evalMap("Content"));
		} else {
			dao.setID(contentID);
			if (!dao.fill()) {
				LogUtil.info("标签中获取到的内容ID没有对应的数据库记录："+contentID);
				return 0;
			}
			catalogID = dao.getCatalogID();
			configProps = dao.getConfigProps();
		}
		// If CommentBL reports comments disabled for this content, nothing is written.
		if(!CommentBL.getContentCommentEnable(dao)){//评论无效
			return 0;
		}
		// Start and end times are read from the content's config props and only passed on to the
		// page.
		String CommentStartTime = PropertyUtil
				.getValue(configProps, "CommentStartTime");
		String CommentEndTime = PropertyUtil
				.getValue(configProps, "CommentEndTime");
		
		String commitUrl = context.eval("FrontAppContext") + "comment/commit";
		// For example, FrontAppContext "/front/" with content 12, site 3 and catalog 7 gives
		// /front/comment/list?ContentID=12&SiteID=3&CatalogID=7.
		String commentListUrl = context.eval("FrontAppContext")+ "comment/list?ContentID="+ contentID+ "&SiteID="+ siteID+ "&CatalogID="+ catalogID;
		//初始化配置变量
		Mapx<String,Object> map = new Mapx<String,Object>(); 
		map.put("IsNeedLogin", CommentLogin.getValue(catalogID));
		// The comment button is shown only while CommentBL does not report the content as expired.
		map.put("isDisplayCommentButton", !CommentBL.isExpired(dao));// 当前评论状态
		map.put("Prefix", context.eval("Prefix"));
		map.put("FrontAppContext", context.eval("FrontAppContext"));
		map.put("ContentID", contentID);
		map.put("CatalogID", catalogID);
		map.put("CommitUrl", commitUrl);// 表单数据提交地址
		map.put("CommentListUrl", commentListUrl);
		map.put("PersonTotal", 0);// 参与人数（目前不统计）
		map.put("CommentTotal", 0);// 评论总数(单篇文档评论总数，目前不统计)
		map.put("CommentStartTime", CommentStartTime);// 评论开始时间
		map.put("CommentEndTime", CommentEndTime);// 评论截止时间
		map.put("Catalog_ContentType", context.eval("Content.ContentTypeID"));
		if (!StringUtil.isEmpty(type)) {
			map.put("CheckDisplay", type);
		} else {
			map.put("CheckDisplay", "true");// 默认只显示评论选项卡
		}

		String params = JSONUtil.toJSON(map);
		// Must come before getComment, because getHtml reads CommentListUrl back from this
		// context.
		context.addDataVariable("CommentListUrl", commentListUrl);
		StringBuffer sb = new StringBuffer();
		sb.append("<script type=\"text/javascript\">\n");
		sb.append("window.variablesForComment=");
		sb.append(params + ";");
		sb.append("</script>\n");
		sb.append(getComment());
		pageContext.getOut().write(sb.toString());
		return 0;
    }

    /**
     * Preview and interactive rendering return the markup inline. Otherwise the markup goes to
     * include/front/comment_{contentID}.shtml under the platform root, one file a content, and an
     * SSI include of that path is returned.
     */
    private String getComment() {
    	if(context.isPreview() || context.isInteractive()){
    		return getHtml();
    	}
    	long siteID = context.evalLong("Site.ID");
    	String platformID = PublishPlatformUtil.getPlatformID(context);
    	String siteRoot = PublishPlatformUtil.getPublishPlatformRoot(siteID, platformID);
    	String fileName = siteRoot + "include/front/comment_" + contentID + ".shtml";
    	File file = new File(fileName);
    	// Cached output is rewritten once it is older than 5000 ms: a file written 3 s ago is
    	// reused, and one written 6 s ago is regenerated.
    	if (!file.exists() || System.currentTimeMillis() - file.lastModified() > 1000*5){// 文件不存在或已超过5秒则重新生成
    		// Parent folders are created first so writeText can create the file.
    		if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
            FileUtil.writeText(fileName, getHtml());
    	}
    	// The include path mirrors the file's path relative to the platform root.
    	return "<!--#include virtual=\"/include/front/comment_" + contentID + ".shtml\"-->";
    	
    }

    // 交互式评论列表：获取前台界面
    private String getHtml() {
        String Prefix = context.eval("Prefix");
        long siteID = context.evalLong("Site.ID");
        InteractiveTemplate clt = new InteractiveTemplate();
        // Builds a fresh interactive template context for the site, in preview mode when the page
        // is. Only CommentListUrl, SiteID and Prefix are copied into it.
        AbstractExecuteContext templateContext = clt.getContext(siteID, null, context.isPreview());
        templateContext.addDataVariable("CommentListUrl", context.eval("CommentListUrl"));
        templateContext.addDataVariable("SiteID", siteID);
        templateContext.addDataVariable("Prefix", Prefix);
        return TemplateUtil.executeInteractiveTemplate(templateContext, new TemplateWriter());
    }

    public boolean isEditEnable() {
        return false;
    }

    public String getPrefix() {
        return "cms";
    }

    public String getTagName() {
        return "comment";
    }

    public String getDescription() {
        return "@{Comment.CmsCommentTagDescription}";
    }

    public String getExtendItemName() {
        return "@{Comment.CmsCommentTagName}";
    }

    public String getPluginID() {
        return "com.fenvoza.comment";
    }

    public long getContentID() {
        return contentID;
    }

    public void setContentID(long contentID) {
        this.contentID = contentID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
