/*
 * Holds one row of the ZCFaceVoteIP table, with a vote IP, member id and name, as a bean extending
 * DAO with @Column metadata on its fields. Numeric getters return 0 when the field is unset. These
 * String setters differ from those in ZCComment and ZCFaceVote. They clear a field only on a null
 * argument and pass every other string, empty included, to the Long constructor or
 * DateUtil.parseDateTime.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;

/**
 * 表情投票IP表
 */
@Table("ZCFaceVoteIP")
@Indexes("")
public class ZCFaceVoteIP extends DAO<ZCFaceVoteIP> {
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
	 * 用户投票时的IP
	 */
	@Column(type = 1, length = 50, mandatory = true)
	protected String VoteIp;
	/**
	 * 内容类型
	 */
	@Column(type = 1, length = 400)
	protected String ContentType;
	/**
	 * 表情分类
	 */
	@Column(type = 1, length = 50)
	protected String FaceId;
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
	 * 自定义字段
	 */
	@Column(type = 1, length = 200)
	protected String Prop4;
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
	 * Returns 0 when ID is null, as getRelaID and getMemberID do for their fields.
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
	 * Only null clears the key. An empty string reaches the Long constructor and throws
	 * NumberFormatException, as "12a" does, while "12" becomes 12.
	 */
	public void setID(String iD) {
		if (iD == null) {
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
		if (relaID == null) {
			RelaID = null;
			return;
		}
		RelaID = new Long(relaID);
	}

	public String getVoteIp() {
		return VoteIp;
	}

	public void setVoteIp(String voteIp) {
		VoteIp = voteIp;
	}

	public String getContentType() {
		return ContentType;
	}

	public void setContentType(String contentType) {
		ContentType = contentType;
	}

	/**
	 * FaceId is kept as text here, so a numeric id from ZCFaceVote must be turned into a String
	 * before it is set.
	 */
	public String getFaceId() {
		return FaceId;
	}

	public void setFaceId(String faceId) {
		FaceId = faceId;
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
	 * Same null-only rule as setID(String): "" throws NumberFormatException rather than clearing
	 * MemberID.
	 */
	public void setMemberID(String memberID) {
		if (memberID == null) {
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

	public String getProp4() {
		return Prop4;
	}

	public void setProp4(String prop4) {
		Prop4 = prop4;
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
	 * Every non-null string, "" included, goes to DateUtil.parseDateTime; only null clears
	 * AddTime.
	 */
	public void setAddTime(String addTime) {
		if (addTime == null) {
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

	public void setModifyTime(Date modifyTime) {
		ModifyTime = modifyTime;
	}

	/**
	 * Mirrors setAddTime(String): null clears ModifyTime, and any other text is parsed.
	 */
	public void setModifyTime(String modifyTime) {
		if (modifyTime == null) {
			ModifyTime = null;
			return;
		}
		ModifyTime = DateUtil.parseDateTime(modifyTime);
	}
}
