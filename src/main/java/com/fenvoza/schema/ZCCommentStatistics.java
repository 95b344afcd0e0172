/*
 * Maps one row of the ZCCommentStatistics table, which holds the comment count and the score and
 * tag tallies for one content item together with its site, catalog and audit columns. The DAO base
 * class reads and writes the annotated protected fields, and the setters below fill them.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * 评论统计表
 */
@Table("ZCCommentStatistics")
@Indexes("")
public class ZCCommentStatistics extends DAO<ZCCommentStatistics> {
	/**
	 * 唯一标识
	 */
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;
	/**
	 * 站点ID
	 */
	@Column(type = 7, mandatory = true)
	protected Long SiteID;
	/**
	 * 栏目ID
	 */
	@Column(type = 7)
	protected Long CatalogID;
	/**
	 * 栏目InnerCode
	 */
	@Column(type = 1, length = 200)
	protected String CatalogInnerCode;
	/**
	 * 栏目类型
	 */
	@Column(type = 1, length = 50)
	protected String CatalogType;
	/**
	 * 内容ID
	 */
	@Column(type = 7, mandatory = true)
	protected Long ContentID;
	/**
	 * 评论数
	 */
	@Column(type = 7)
	protected Long CommentCount;
	/**
	 * 评分统计
	 */
	@Column(type = 10)
	protected String ScoreStat;
	/**
	 * 标签统计
	 */
	@Column(type = 10)
	protected String TagStat;
	/**
	 * 添加人
	 */
	@Column(type = 1, length = 50, mandatory = true)
	protected String AddUser;
	/**
	 * 添加时间
	 */
	@Column(type = 12, mandatory = true)
	protected Date AddTime;
	/**
	 * 修改人
	 */
	@Column(type = 1, length = 50)
	protected String ModifyUser;
	/**
	 * 修改时间
	 */
	@Column(type = 12)
	protected Date ModifyTime;

	/**
	 * Each long setter wraps its argument in a Long, so a field is non-null once it has been set,
	 * while a column that is never set stays null in the row.
	 */
	public void setID(long iD) {
		ID = new Long(iD);
	}

	public void setSiteID(long siteID) {
		SiteID = new Long(siteID);
	}

	public void setCatalogID(long catalogID) {
		CatalogID = new Long(catalogID);
	}

	public void setCatalogInnerCode(String catalogInnerCode) {
		CatalogInnerCode = catalogInnerCode;
	}

	public void setCatalogType(String catalogType) {
		CatalogType = catalogType;
	}

	public void setContentID(long contentID) {
		ContentID = new Long(contentID);
	}

	/**
	 * A row whose CommentCount was never set or loaded gives 0 instead of null, so callers can add
	 * to it without a check: a new row reads 0, and after setCommentCount(2) it reads 2.
	 */
	public long getCommentCount() {
		if (CommentCount == null) {
			return 0l;
		} else {
			return CommentCount;
		}
	}

	public void setCommentCount(long commentCount) {
		CommentCount = new Long(commentCount);
	}

	/**
	 * As the post tests show, the value is lines of value=count; two comments scored 5 give "5=2".
	 * TagStat uses the same shape, for example "a=2\nb=1".
	 */
	public String getScoreStat() {
		return ScoreStat;
	}

	public void setScoreStat(String scoreStat) {
		ScoreStat = scoreStat;
	}

	public String getTagStat() {
		return TagStat;
	}

	public void setTagStat(String tagStat) {
		TagStat = tagStat;
	}

	/**
	 * AddUser and AddTime are annotated mandatory, so both must be set before the row is inserted.
	 */
	public void setAddUser(String addUser) {
		AddUser = addUser;
	}

	public void setAddTime(Date addTime) {
		AddTime = addTime;
	}

	public void setModifyUser(String modifyUser) {
		ModifyUser = modifyUser;
	}

	public void setModifyTime(Date modifyTime) {
		ModifyTime = modifyTime;
	}
}
