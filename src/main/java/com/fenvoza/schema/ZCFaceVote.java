/*
 * Holds one face-vote row for the ZCFaceVote table as a bean extending DAO, with @Column metadata
 * on each field. Numeric columns are boxed, and their getters return 0 when unset. Each numeric or
 * date column has a typed setter and a String setter. The String setters clear the field on text
 * that StringUtil.isNull accepts; otherwise they parse it with the Long constructor or
 * DateUtil.parseDateTime. The setters are independent and check none of the annotated lengths or
 * mandatory flags.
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
 * 表情投票表
 */
@Table("ZCFaceVote")
@Indexes("")
public class ZCFaceVote extends DAO<ZCFaceVote> {
	/**
	 * 唯一标识
	 */
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;
	/**
	 * 业务表ID
	 */
	@Column(type = 7, mandatory = true)
	protected Long RelaID;
	/**
	 * 栏目InnerCode
	 */
	@Column(type = 1, length = 200)
	protected String CatalogInnerCode;
	/**
	 * 栏目ID
	 */
	@Column(type = 7, mandatory = true)
	protected Long CatalogID;
	/**
	 * 站点ID
	 */
	@Column(type = 7)
	protected Long SiteID;
	/**
	 * 内容类型
	 */
	@Column(type = 1, length = 50)
	protected String ContentType;
	/**
	 * 表情分类ID
	 */
	@Column(type = 7)
	protected Long FaceId;
	/**
	 * 投票结果
	 */
	@Column(type = 7)
	protected Long VoteResult;
	/**
	 * 会员ID
	 */
	@Column(type = 7, mandatory = true)
	protected Long MemberID;
	/**
	 * 会员姓名
	 */
	@Column(type = 1, length = 200, mandatory = true)
	protected String MemberName;
	/**
	 * 添加人
	 */
	@Column(type = 1, length = 50)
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
	 * A null ID reads as 0, the same null-to-0 rule that every long getter here uses.
	 */
	public long getID() {
		if (ID == null) {
			return 0l;
		} else {
			return ID;
		}
	}

	public void setID(long iD) {
		ID = new Long(iD);
	}

	/**
	 * Text accepted by StringUtil.isNull clears the key; "77" becomes 77, and non-numeric text
	 * throws NumberFormatException before the field changes.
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

	public void setRelaID(String relaID) {
		if (StringUtil.isNull(relaID)) {
			RelaID = null;
			return;
		}
		RelaID = new Long(relaID);
	}

	public String getCatalogInnerCode() {
		return CatalogInnerCode;
	}

	public void setCatalogInnerCode(String catalogInnerCode) {
		CatalogInnerCode = catalogInnerCode;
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

	/**
	 * CatalogID is mandatory in this table, unlike in ZCComment, yet this setter can still clear
	 * it.
	 */
	public void setCatalogID(String catalogID) {
		if (StringUtil.isNull(catalogID)) {
			CatalogID = null;
			return;
		}
		CatalogID = new Long(catalogID);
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

	public void setSiteID(String siteID) {
		if (StringUtil.isNull(siteID)) {
			SiteID = null;
			return;
		}
		SiteID = new Long(siteID);
	}

	public String getContentType() {
		return ContentType;
	}

	public void setContentType(String contentType) {
		ContentType = contentType;
	}

	/**
	 * FaceId is a long here, while ZCFaceVoteIP stores its FaceId as text, so values moved between
	 * the two must be converted.
	 */
	public long getFaceId() {
		if (FaceId == null) {
			return 0l;
		} else {
			return FaceId;
		}
	}

	public void setFaceId(long faceId) {
		FaceId = new Long(faceId);
	}

	public void setFaceId(String faceId) {
		if (StringUtil.isNull(faceId)) {
			FaceId = null;
			return;
		}
		FaceId = new Long(faceId);
	}

	/**
	 * No range or set of allowed values is checked, so any parsed number is kept as the vote
	 * result.
	 */
	public long getVoteResult() {
		if (VoteResult == null) {
			return 0l;
		} else {
			return VoteResult;
		}
	}

	public void setVoteResult(long voteResult) {
		VoteResult = new Long(voteResult);
	}

	public void setVoteResult(String voteResult) {
		if (StringUtil.isNull(voteResult)) {
			VoteResult = null;
			return;
		}
		VoteResult = new Long(voteResult);
	}

	public long getMemberID() {
		if (MemberID == null) {
			return 0l;
		} else {
			return MemberID;
		}
	}

	public void setMemberID(long memberID) {
		MemberID = new Long(memberID);
	}

	/**
	 * Clears MemberID on text that StringUtil.isNull accepts, even though the column is mandatory;
	 * any other text must parse as a long.
	 */
	public void setMemberID(String memberID) {
		if (StringUtil.isNull(memberID)) {
			MemberID = null;
			return;
		}
		MemberID = new Long(memberID);
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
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
	 * Passes any text that StringUtil.isNull does not accept to DateUtil.parseDateTime and stores
	 * the result; setModifyTime(String) does the same.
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
	 * Keeps the caller's Date object by reference, as setAddTime(Date) does.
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
