// Stand-in for the host's member table: the columns the plugin reads.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

@Table("ZCMember")
public class ZCMember extends DAO<ZCMember> {
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;
	@Column(type = 1, length = 100)
	protected String UserName;
	@Column(type = 1, length = 100)
	protected String RealName;
	@Column(type = 1, length = 200)
	protected String LogoFile;

	public long getID() {
		return ID == null ? 0 : ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public String getUserName() {
		return UserName;
	}
}
