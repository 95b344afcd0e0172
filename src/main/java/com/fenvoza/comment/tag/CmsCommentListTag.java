/*
 * Builds one page of comments for a content item. It filters ZCComment rows by the current site
 * and the contentID attribute, optionally by the verified flag and a free condition, and orders
 * them newest first. The full match count is published as PageTotal before a page is fetched. An
 * empty page gets one placeholder row holding a localized message.
 */
package com.fenvoza.comment.tag;

import com.fenvoza.comment.property.CommentVerify;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCComment;
import com.fenvoza.staticize.tag.AbstractListTag;

import java.util.List;

public class CmsCommentListTag extends AbstractListTag{
	/** 前台评论列表标签：显示指定文章的评论列表
	 * 支持参数:
	 * pagesize  int 每页显示条数
	 */
	private long contentID;//ZCContent表的主键
	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = super.getTagAttrs();
		list.add(new TagAttr("contentID",true,1,"@{Comment.ContentID}"));
		return list;
	}
	@Override
	public void prepareData() throws TemplateRuntimeException, ExpressionException{
		item = "Comment";
		long siteID = context.evalLong("Site.ID");
		// Without a site ID no query runs and the tag lists an empty table.
		if(siteID==0){
			LogUtil.info("模板上下文中没有注册当前站点的信息,无法进行标签的解析!请检查模板的注册!");
			data = new DataTable();
			return;
		}
		Q qb = new Q("select * from ZCComment where SiteID=?",new Object[]{siteID});
		qb.append(" and RelaID=?", new Object[]{contentID});
		long catalogID = context.evalLong("Catalog.ID");
		// When comment verification is on for the current catalog, only rows flagged Y are listed.
		if(CommentVerify.getValue(catalogID)){
			qb.append(" and VerifyFlag=?", new Object[]{"Y"});
		}
		if(ObjectUtil.notEmpty(condition)){
			qb.append(" and ").append(condition);
		}
		qb.append(" order by ID desc");
		// 设置默认每页显示5条数据
		String pageSize = attributes.getString("pagesize");
		// An absent pagesize falls back to 5; a non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		if(StringUtil.isNull(pageSize)) {
			pageSize ="5";
		}
		//默认第一页
		int pageIndex = context.evalInt("Request.PageIndex");
		// Request page indexes become zero-based: 1 becomes 0 and 3 becomes 2, while 0 or less
		// passes through unchanged.
		if(pageIndex > 0) {
			pageIndex --;
		}

		// Counted on the whole filtered query before paging, so the total covers every match and
		// not just this page.
		pageTotal = DBUtil.getCount(qb);
		context.addDataVariable("PageTotal", pageTotal);
		data = qb.fetch(Integer.valueOf(pageSize), pageIndex);
		/**
		 * 当前评论状态,如果没有获取到评论信息则提示用户当前模板没有数据
		 */
		if(data !=null && data.getRowCount() == 0) {
			ZCComment schema  = new ZCComment();
			schema.setContent(LangUtil.get("@{Comment.CmsCommentListTagDefault}",context.eval("Site.Language")));//当前没有数据
			data.insertRow(schema.toDataRow());
		}
	}

	@Override
	public int getPageTotal() {
		return pageTotal;
	}

	public String getPrefix() {
		return "cms";
	}

	public String getTagName() {
		return "commentlist";
	}

	public String getDescription() {
		return "@{Comment.CmsCommentListTagDescription}";
	}

	public String getExtendItemName() {
		return "@{Comment.CmsCommentListTagName}";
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

}
