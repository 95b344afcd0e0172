// Stand-in for the host's renderer (not rebuilt): the context of a member-centre page.
package com.fenvoza.member.template;

import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.framework.template.AbstractExecuteContext;

public class MemberTemplate {
	public AbstractExecuteContext getContext(long siteID, boolean preview) {
		return new InteractiveTemplate().getContext(siteID, null, preview);
	}
}
