/*
 * Holds one comment row for the ZCComment table as a mutable bean extending DAO, with @Column
 * metadata on each field. Numeric columns are boxed so they can be null, and their getters turn
 * null into 0. Each numeric or date column has a typed setter and a String setter for text input.
 * A String setter clears the field when StringUtil.isNull accepts the text; otherwise it parses
 * the text with the Long or Integer constructor, or with DateUtil.parseDateTime. No setter checks
 * the annotated lengths, mandatory flags or value ranges, and the setters can be called in any
 * order.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.StringUtil;

import java.util.Date;

/**
 * 评论表
 */
@Table("ZCComment")
@Indexes("")
public class ZCComment extends DAO<ZCComment> {
	/**
	 * 唯一标识
	 */
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;
	/**
	 * 业务表的ID
	 */
	@Column(type = 7, mandatory = true)
	protected Long RelaID;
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
	 * 站点ID
	 */
	@Column(type = 7, mandatory = true)
	protected Long SiteID;
	/**
	 * 评论标题
	 */
	@Column(type = 1, length = 100)
	protected String Title;
	/**
	 * 评论内容
	 */
	@Column(type = 10, mandatory = true)
	protected String Content;
	/**
	 * 评分
	 */
	@Column(type = 8)
	protected Integer Score;
	/**
	 * 标签
	 */
	@Column(type = 1, length = 400)
	protected String Tag;
	/**
	 * 添加用户IP
	 */
	@Column(type = 1, length = 50, mandatory = true)
	protected String AddUserIP;
	/**
	 * 审核状态
	 */
	@Column(type = 1, length = 10)
	protected String VerifyFlag;
	/**
	 * 审核人
	 */
	@Column(type = 1, length = 50)
	protected String VerifyUser;
	/**
	 * 审核时间
	 */
	@Column(type = 12)
	protected Date VerifyTime;
	/**
	 * 支持的用户数
	 */
	@Column(type = 7)
	protected Long SupporterCount;
	/**
	 * 反对的用户数
	 */
	@Column(type = 7)
	protected Long AntiCount;
	/**
	 * 支持反对用户IP群
	 */
	@Column(type = 10)
	protected String SupportAntiIP;
	/**
	 * 类型
	 */
	@Column(type = 1, length = 50, mandatory = true)
	protected String Type;
	/**
	 * 关联其他评论ID串
	 */
	@Column(type = 1, length = 500)
	protected String CommentRefererID;
	/**
	 * 自定义字段1
	 */
	@Column(type = 1, length = 50)
	protected String Prop1;
	/**
	 * 自定义字段2
	 */
	@Column(type = 1, length = 50)
	protected String Prop2;
	/**
	 * 自定义字段3
	 */
	@Column(type = 1, length = 200)
	protected String Prop3;
	/**
	 * 自定义字段4
	 */
	@Column(type = 1, length = 200)
	protected String Prop4;
	/**
	 * 会员ID
	 */
	@Column(type = 7)
	protected Long UserID;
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
	 * Returns 0 for an unset ID, so callers cannot tell a missing key from a stored 0; every
	 * numeric getter in this class follows the same null-to-0 rule.
	 */
	public long getID() {
		if (ID == null) {
			return 0l;
		} else {
			return ID;
		}
	}

	/**
	 * Always stores a non-null value; only the String overload can clear the key.
	 */
	public void setID(long iD) {
		ID = new Long(iD);
	}

	/**
	 * The Long constructor parses any text that StringUtil.isNull does not accept. For example,
	 * "1024" becomes 1024, while "10a" or " 5" throws NumberFormatException before the assignment,
	 * so the old value stays.
	 */
	public void setID(String iD) {
		if (StringUtil.isNull(iD)) {
			ID = null;
			return;
		}
		ID = new Long(iD);
	}

	public long getRelaID() {
		if (RelaID == null) {
			return 0l;
		} else {
			return RelaID;
		}
	}

	public void setRelaID(long relaID) {
		RelaID = new Long(relaID);
	}

	/**
	 * Follows the same clear-or-parse rule as setID(String).
	 */
	public void setRelaID(String relaID) {
		if (StringUtil.isNull(relaID)) {
			RelaID = null;
			return;
		}
		RelaID = new Long(relaID);
	}

	public long getCatalogID() {
		if (CatalogID == null) {
			return 0l;
		} else {
			return CatalogID;
		}
	}

	public void setCatalogID(long catalogID) {
		CatalogID = new Long(catalogID);
	}

	public void setCatalogID(String catalogID) {
		if (StringUtil.isNull(catalogID)) {
			CatalogID = null;
			return;
		}
		CatalogID = new Long(catalogID);
	}

	public String getCatalogInnerCode() {
		return CatalogInnerCode;
	}

	public void setCatalogInnerCode(String catalogInnerCode) {
		CatalogInnerCode = catalogInnerCode;
	}

	public String getCatalogType() {
		return CatalogType;
	}

	public void setCatalogType(String catalogType) {
		CatalogType = catalogType;
	}

	public long getSiteID() {
		if (SiteID == null) {
			return 0l;
		} else {
			return SiteID;
		}
	}

	public void setSiteID(long siteID) {
		SiteID = new Long(siteID);
	}

	/**
	 * Can set SiteID to null; the column's mandatory flag is not checked here.
	 */
	public void setSiteID(String siteID) {
		if (StringUtil.isNull(siteID)) {
			SiteID = null;
			return;
		}
		SiteID = new Long(siteID);
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	/**
	 * Score is an Integer, so unlike the long getters this returns an int, giving 0 for an unset
	 * score.
	 */
	public int getScore() {
		if (Score == null) {
			return 0;
		} else {
			return Score;
		}
	}

	public void setScore(int score) {
		Score = new Integer(score);
	}

	/**
	 * Parses with the Integer constructor: "-3" gives -3, while text beyond the int range, such as
	 * "3000000000", throws NumberFormatException.
	 */
	public void setScore(String score) {
		if (StringUtil.isNull(score)) {
			Score = null;
			return;
		}
		Score = new Integer(score);
	}

	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		Tag = tag;
	}

	public String getAddUserIP() {
		return AddUserIP;
	}

	public void setAddUserIP(String addUserIP) {
		AddUserIP = addUserIP;
	}

	public String getVerifyFlag() {
		return VerifyFlag;
	}

	public void setVerifyFlag(String verifyFlag) {
		VerifyFlag = verifyFlag;
	}

	public String getVerifyUser() {
		return VerifyUser;
	}

	public void setVerifyUser(String verifyUser) {
		VerifyUser = verifyUser;
	}

	public Date getVerifyTime() {
		return VerifyTime;
	}

	public void setVerifyTime(Date verifyTime) {
		VerifyTime = verifyTime;
	}

	/**
	 * Clears VerifyTime when StringUtil.isNull accepts the text; any other text goes to
	 * DateUtil.parseDateTime, and whatever that returns is stored.
	 */
	public void setVerifyTime(String verifyTime) {
		if (StringUtil.isNull(verifyTime)) {
			VerifyTime = null;
			return;
		}
		VerifyTime = DateUtil.parseDateTime(verifyTime);
	}

	public long getSupporterCount() {
		if (SupporterCount == null) {
			return 0l;
		} else {
			return SupporterCount;
		}
	}

	public void setSupporterCount(long supporterCount) {
		SupporterCount = new Long(supporterCount);
	}

	/**
	 * No range is checked, so a negative count such as "-1" is stored as -1; setAntiCount(String)
	 * behaves the same.
	 */
	public void setSupporterCount(String supporterCount) {
		if (StringUtil.isNull(supporterCount)) {
			SupporterCount = null;
			return;
		}
		SupporterCount = new Long(supporterCount);
	}

	public long getAntiCount() {
		if (AntiCount == null) {
			return 0l;
		} else {
			return AntiCount;
		}
	}

	public void setAntiCount(long antiCount) {
		AntiCount = new Long(antiCount);
	}

	public void setAntiCount(String antiCount) {
		if (StringUtil.isNull(antiCount)) {
			AntiCount = null;
			return;
		}
		AntiCount = new Long(antiCount);
	}

	public String getSupportAntiIP() {
		return SupportAntiIP;
	}

	public void setSupportAntiIP(String supportAntiIP) {
		SupportAntiIP = supportAntiIP;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getCommentRefererID() {
		return CommentRefererID;
	}

	public void setCommentRefererID(String commentRefererID) {
		CommentRefererID = commentRefererID;
	}

	public String getProp1() {
		return Prop1;
	}

	public void setProp1(String prop1) {
		Prop1 = prop1;
	}

	public String getProp2() {
		return Prop2;
	}

	public void setProp2(String prop2) {
		Prop2 = prop2;
	}

	public String getProp3() {
		return Prop3;
	}

	public void setProp3(String prop3) {
		Prop3 = prop3;
	}

	public String getProp4() {
		return Prop4;
	}

	public void setProp4(String prop4) {
		Prop4 = prop4;
	}

	/**
	 * UserID is optional, so 0 here can mean the column is unset as well as a stored 0.
	 */
	public long getUserID() {
		if (UserID == null) {
			return 0l;
		} else {
			return UserID;
		}
	}

	public void setUserID(long userID) {
		UserID = new Long(userID);
	}

	public void setUserID(String userID) {
		if (StringUtil.isNull(userID)) {
			UserID = null;
			return;
		}
		UserID = new Long(userID);
	}

	public String getAddUser() {
		return AddUser;
	}

	public void setAddUser(String addUser) {
		AddUser = addUser;
	}

	public Date getAddTime() {
		return AddTime;
	}

	public void setAddTime(Date addTime) {
		AddTime = addTime;
	}

	/**
	 * Clears AddTime on text StringUtil.isNull accepts, even though the column is mandatory;
	 * otherwise it stores the result of DateUtil.parseDateTime, like the other date setters.
	 */
	public void setAddTime(String addTime) {
		if (StringUtil.isNull(addTime)) {
			AddTime = null;
			return;
		}
		AddTime = DateUtil.parseDateTime(addTime);
	}

	public String getModifyUser() {
		return ModifyUser;
	}

	public void setModifyUser(String modifyUser) {
		ModifyUser = modifyUser;
	}

	public Date getModifyTime() {
		return ModifyTime;
	}

	/**
	 * Stores the caller's Date object by reference, so later changes to that object show through
	 * getModifyTime; setAddTime(Date) and setVerifyTime(Date) behave the same.
	 */
	public void setModifyTime(Date modifyTime) {
		ModifyTime = modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		if (StringUtil.isNull(modifyTime)) {
			ModifyTime = null;
			return;
		}
		ModifyTime = DateUtil.parseDateTime(modifyTime);
	}
}
