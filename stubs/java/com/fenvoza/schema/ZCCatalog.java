// Stand-in for the host's catalog table: the columns the plugin reads.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

@Table("ZCCatalog")
public class ZCCatalog extends DAO<ZCCatalog> {
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;
	@Column(type = 7, mandatory = true)
	protected Long SiteID;
	@Column(type = 1, length = 100)
	protected String Name;
	@Column(type = 1, length = 100)
	protected String InnerCode;
	@Column(type = 1, length = 50)
	protected String ContentType;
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

	public String getName() {
		return Name;
	}

	public String getInnerCode() {
		return InnerCode;
	}

	public void setInnerCode(String innerCode) {
		InnerCode = innerCode;
	}

	public String getContentType() {
		return ContentType;
	}

	public String getConfigProps() {
		return ConfigProps;
	}

	public void setConfigProps(String configProps) {
		ConfigProps = configProps;
	}
}
