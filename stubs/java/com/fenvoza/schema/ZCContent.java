// Stand-in for the host's content table: the columns the plugin reads.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

import java.util.Date;

@Table("ZCContent")
public class ZCContent extends DAO<ZCContent> {
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;
	@Column(type = 7, mandatory = true)
	protected Long SiteID;
	@Column(type = 7, mandatory = true)
	protected Long CatalogID;
	@Column(type = 1, length = 100)
	protected String CatalogInnerCode;
	@Column(type = 1, length = 50)
	protected String ContentTypeID;
	@Column(type = 1, length = 200)
	protected String Title;
	@Column(type = 1, length = 2)
	protected String LinkFlag;
	@Column(type = 12)
	protected Date PublishDate;
	@Column(type = 12)
	protected Date DownlineDate;
	@Column(type = 10)
	protected String ConfigProps;

	public long getID() {
		return ID == null ? 0 : ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public long getSiteID() {
		return SiteID == null ? 0 : SiteID;
	}

	public void setSiteID(long siteID) {
		SiteID = siteID;
	}

	public long getCatalogID() {
		return CatalogID == null ? 0 : CatalogID;
	}

	public String getCatalogInnerCode() {
		return CatalogInnerCode;
	}

	public String getContentTypeID() {
		return ContentTypeID;
	}

	public void setContentTypeID(String contentTypeID) {
		ContentTypeID = contentTypeID;
	}

	public String getLinkFlag() {
		return LinkFlag;
	}

	public Date getPublishDate() {
		return PublishDate;
	}

	public Date getDownlineDate() {
		return DownlineDate;
	}

	public String getConfigProps() {
		return ConfigProps;
	}
}
