/*
 * Lists the most-commented content items. It joins ZCContent with ZCCommentStatistics and filters
 * by content type. Depending on listType, it also filters by the current site, or by the current
 * site and catalog. Rows are fetched by descending comment count, and each returned row gains a
 * Url column and a title cut to titlesize characters.
 */
package com.fenvoza.comment.tag;

import com.fenvoza.comment.code.ContentHotListTypeCode;
import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.staticize.tag.AbstractListTag;

import java.util.List;

public class CmsHotContentTag extends AbstractListTag{
	/**
	 * Defaults are Article content and site-wide lists; both are bound from required attributes.
	 */
	private String contentType = "Article";
	private String listType = "site";
	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = super.getTagAttrs();
		list.add(new TagAttr("contentType",true,1,"@{Contentcore.ContentType}"));
		list.add(new TagAttr("listType",true,1,"@{Comment.ListTypeAllowValue}"));
		return list;
	}
	@Override
	public void prepareData() throws TemplateRuntimeException {
		item = "Content";
		Q qb = new Q("select A.*,Comm.CommentCount from ZCContent A,ZCCommentStatistics Comm where A.ID=Comm.ContentID and CatalogType=?",new Object[]{contentType});
		// 1.查询当前站点热点文档
		if(ContentHotListTypeCode.isSite(listType)){
			qb.append(" and Comm.SiteID=?", new Object[]{context.eval("Site.ID")});
		}else if(ContentHotListTypeCode.isCatalog(listType)){
			// 2.查询当前栏目热点文档
			qb.append(" and Comm.SiteID=?", new Object[]{context.eval("Site.ID")});
			qb.append(" and Comm.CatalogID=?", new Object[]{context.eval("Catalog.ID")});		
		}
		if(ObjectUtil.notEmpty(condition)) {
			qb.append(" and ").append(condition);
		}
		qb.append(" order by Comm.CommentCount desc ");
		// The inherited count is the page size and 0 the page index, so only the top rows are
		// read.
		DataTable dtContent = qb.fetch(count,0);
		// 标题长度
		int titleSize = attributes.getInt("titlesize");
		// A missing or non-positive titlesize falls back to 18.
		if (titleSize <= 0) {
			titleSize = 18;
		}
		if(dtContent !=null && dtContent.getRowCount()>0) {
			dtContent.insertColumn("Url");
			for(int i=0;i<dtContent.getRowCount();i++) {
				ZCContent schema = new ZCContent();
				// Each row is loaded into a ZCContent schema so ContentUtil can build its link.
				schema.setValue(dtContent.getDataRow(i));
				dtContent.set(i, "Url", ContentUtil.getContentLink(schema,context));
				// With titlesize 18, a 25-character title becomes its first 18 characters plus
				// "...", 21 in all; titles of 18 or fewer characters stay as they are.
				if(dtContent.getString(i, "Title").length()>titleSize){
					dtContent.set(i, "Title",dtContent.getString(i, "Title").substring(0,titleSize)+"...");
				}
			}
			data = dtContent;
		}else{
			data = new DataTable();
		}
	}

	@Override
	public int getPageTotal() {
		return 0;
	}

	public String getPrefix() {
		return "cms";
	}

	public String getTagName() {
		return "hotcontent";
	}

	public String getDescription() {
		return "@{Comment.CmsHotContentTatDescription}";
	}

	public String getExtendItemName() {
		return "@{Comment.CmsHotContentTagName}";
	}

	public String getPluginID() {
		return "com.fenvoza.comment";
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getListType() {
		return listType;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

}
