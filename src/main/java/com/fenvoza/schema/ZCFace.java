/*
 * Maps a row of the ZCFace table, which holds a named face image for one site with its image path,
 * sort weight and status, plus audit columns. The DAO base class persists the annotated fields,
 * and the setters fill them from numbers, strings and dates.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.StringUtil;

import java.util.Date;

/**
 * 表情表
 */
@Table("ZCFace")
@Indexes("")
public class ZCFace extends DAO<ZCFace> {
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
	 * 表情名称
	 */
	@Column(type = 1, length = 100)
	protected String FaceName;
	/**
	 * 表情图片路径
	 */
	@Column(type = 1, length = 200)
	protected String FacePath;
	/**
	 * 排序权值
	 */
	@Column(type = 7)
	protected Long OrderFlag;
	/**
	 * 状态
	 */
	@Column(type = 1, length = 2)
	protected String Status;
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

	public void setID(long iD) {
		ID = new Long(iD);
	}

	/**
	 * This overload accepts request text: a value that StringUtil treats as null clears the ID
	 * instead of being parsed, "42" gives 42, and non-numeric text makes the Long constructor
	 * throw NumberFormatException.
	 */
	public void setID(String iD) {
		if (StringUtil.isNull(iD)) {
			ID = null;
			return;
		}
		ID = new Long(iD);
	}

	public void setSiteID(long siteID) {
		SiteID = new Long(siteID);
	}

	public void setFaceName(String faceName) {
		FaceName = faceName;
	}

	public void setFacePath(String facePath) {
		FacePath = facePath;
	}

	/**
	 * OrderFlag is the sort weight used to order the faces.
	 */
	public void setOrderFlag(long orderFlag) {
		OrderFlag = new Long(orderFlag);
	}

	public void setAddUser(String addUser) {
		AddUser = addUser;
	}

	public void setAddTime(Date addTime) {
		AddTime = addTime;
	}
}
