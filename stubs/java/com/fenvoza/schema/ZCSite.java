// Stand-in for the host's site table: the columns the plugin reads.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

@Table("ZCSite")
public class ZCSite extends DAO<ZCSite> {
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;
	@Column(type = 1, length = 100)
	protected String Name;
	@Column(type = 1, length = 100)
	protected String Path;
	@Column(type = 1, length = 200)
	protected String URL;
	@Column(type = 1, length = 20)
	protected String Language;
	@Column(type = 10)
	protected String ConfigProps;

	public long getID() {
		return ID == null ? 0 : ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public String getPath() {
		return Path;
	}

	public String getURL() {
		return URL;
	}

	public String getLanguage() {
		return Language;
	}

	public String getConfigProps() {
		return ConfigProps;
	}
}
